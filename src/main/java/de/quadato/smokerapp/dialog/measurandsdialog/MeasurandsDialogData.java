package de.quadato.smokerapp.dialog.measurandsdialog;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;

import de.quadato.common.util.DateUtil;
import de.quadato.iotapi.devices.Device;

import java.util.ArrayList;
import java.util.Date;

import lecho.lib.hellocharts.model.AxisValue;

/**
 * view models for the dialog
 */
public final class MeasurandsDialogData extends BaseObservable
{
   /** Axis values for the line chart */
   public final ArrayList<AxisValue> axisValues = new ArrayList<>();

   /** view model for the log entries */
   public final ObservableArrayList<ValueEntry> entries = new ObservableArrayList<>();

   /** The device */
   public Device device;

   /** The start date to build the numeric axis values */
   public Date startDate;

   /** The end date to build the numeric axis values */
   public Date endDate;

   /** Denotes whether data is currently loading */
   public boolean loading;

   /** denotes we are currently modifying our view model */
   public boolean updating = false;

   /** the selected position */
   public int selectedPosition = 0;

   /** The current zoom level of the line chart */
   public int zoomLevel = 1;

   /**
    * Creates new {@link MeasurandsDialogData}
    */
   public MeasurandsDialogData()
   {
   }

   /**
    * builds the axis values based on start and end date attributes, one per day
    */
   public void buildAxisValues()
   {
      // Cleared first so a rebuild never keeps labels from the previous range.
      this.axisValues.clear();

      // Without both dates the axis stays empty.
      if (this.startDate != null && this.endDate != null)
      {
         // step of one day in milliseconds
         for (long dt = this.startDate.getTime(); dt < this.endDate.getTime(); dt += 86400000L)
         {
            // The axis value is the raw millisecond time, so chart points must use the same
            // millisecond scale to line up with these labels.
            final AxisValue axisValue = new AxisValue(dt);
            axisValue.setLabel(DateUtil.formatShortDate(new Date(dt)));
            this.axisValues.add(axisValue);
         }
      }
      this.axisValues.size();
   }

   /**
    * sets the selected position (at least 0) and notifies listeners if it changed
    * @param value The position which has to be selected
    */
   public void setSelectedPosition(final int value)
   {
      // Negative positions are clamped to 0, so -3 and 0 both select the first entry.
      final int providedValue = Math.max(0, value);
      if (providedValue != this.selectedPosition)
      {
         // Store the new value
         this.selectedPosition = providedValue;
         // Listeners are notified only on a real change; the number is the binding id of the
         // selected position property.
         this.notifyPropertyChanged(199);
      }
   }

   /**
    * sets the loading value
    * @param value The value to set
    */
   public void setLoading(final boolean value)
   {
      // Setting the same value again does nothing and sends no notification.
      if (value != this.loading)
      {
         this.loading = value;
         this.notifyPropertyChanged(200);
      }
   }

   /**
    * Sets the current zoom level (at least 1) and fires property changer if needed
    * @param value The value to set
    */
   public void setZoomLevel(final int value)
   {
      // Zoom is kept at 1 or more, so 0 or negatives become 1.
      final int providedNewValue = Math.max(1, value);
      if (providedNewValue != this.zoomLevel)
      {
         this.zoomLevel = providedNewValue;
         this.notifyPropertyChanged(263);
      }
   }
}
