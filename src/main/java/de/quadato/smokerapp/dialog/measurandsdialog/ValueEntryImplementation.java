package de.quadato.smokerapp.dialog.measurandsdialog;

import androidx.annotation.NonNull;

import de.quadato.common.globalization.Strings;
import de.quadato.common.util.DateUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.devices.MiotyValueLogEntry;
import de.quadato.iotapi.devices.OmsValueLogEntry;
import de.quadato.iotapi.devices.ThsValueLogEntry;
import de.quadato.smokerapp.R;

import java.util.Locale;
import java.util.Objects;

import unnamed.CoreUtils;

/**
 * Implementation of {@link ValueEntry} built from value log entries
 */
final class ValueEntryImplementation implements ValueEntry
{
   /** The UUID of the corresponding log entry */
   public final String uuid;

   /** The formatted date/time of the log entry the value was fetched */
   public final String date;

   /** The string with the value and the unit */
   public final String value;

   /** The description of the log entry */
   public final String description;

   /**
    * creates a view model object for passed {@link OmsValueLogEntry} object
    * @param omsValueLogEntry The value to retrieve some information
    */
   public ValueEntryImplementation(final OmsValueLogEntry omsValueLogEntry)
   {
      super();

      this.uuid = omsValueLogEntry.getUuid();
      this.date = DateUtil.formatDateTimeGerman(omsValueLogEntry.getDate());
      // A value that cannot be parsed becomes NaN and yields an empty value text below.
      final float floatValue = StringUtil.parseNumber(omsValueLogEntry.getValue(), Float.NaN).floatValue();
      this.value = !Float.isNaN(floatValue)
            ? CoreUtils.newBuilderFrom(String.format(Locale.ROOT, "%.3f", floatValue))
                       .append(omsValueLogEntry.getUnit())
                       .toString()
            : "";
      this.description = omsValueLogEntry.getDescription();
   }

   /**
    * creates a view model object for passed {@link MiotyValueLogEntry} object
    * @param miotyValue The value to retrieve some information
    */
   public ValueEntryImplementation(final MiotyValueLogEntry miotyValue)
   {
      super();

      this.uuid = miotyValue.getUuid();
      this.date = DateUtil.formatDateTimeGerman(miotyValue.getTime());
      final float floatValue = StringUtil.parseNumber(miotyValue.getValue(), Float.NaN).floatValue();
      // Unlike OMS entries, an unparsable value is still shown as raw text followed by a space and
      // the unit.
      this.value = !Float.isNaN(floatValue)
            ? CoreUtils.newBuilderFrom(String.format(Locale.ROOT, "%.3f", floatValue)).append(miotyValue.getUnit()).toString()
            : miotyValue.getValue() + " " + miotyValue.getUnit();
      // The name is preferred; the description is used only when the name is blank.
      this.description = StringUtil.isBlank(miotyValue.getName()) ? miotyValue.getDescription() : miotyValue.getName();
   }

   /**
    * creates a view model object for passed {@link ThsValueLogEntry} object
    * @param thsValueLogEntry The value to retrieve some information
    */
   public ValueEntryImplementation(final ThsValueLogEntry thsValueLogEntry)
   {
      super();

      this.uuid = thsValueLogEntry.getUuid();
      this.date = DateUtil.formatDateTimeGerman(thsValueLogEntry.getDate());
      // Temperature and humidity are shown as given, e.g. "21.5°C, 40%".
      this.value = thsValueLogEntry.getTemperature() + "\u00b0C, " + thsValueLogEntry.getHumidity() + "%";
      this.description = Strings.getString(R.string.measurands_ths_value_entry_sensor_data);
   }

   /*--------------------------------------------------------------------------*
    * Implemented interface methods
    *--------------------------------------------------------------------------*/

   /** {@inheritDoc} */
   @Override
   @NonNull
   public String getUuid()
   {
      return this.uuid;
   }

   /** {@inheritDoc} */
   @Override
   @NonNull
   public String getDate()
   {
      return this.date;
   }

   /** {@inheritDoc} */
   @Override
   @NonNull
   public String getDescription()
   {
      return this.description;
   }

   /** {@inheritDoc} */
   @Override
   @NonNull
   public String getValueText()
   {
      return this.value;
   }

   /** {@inheritDoc} */
   @Override
   public int hashCode()
   {
      // Hash uses only the UUID, matching equals, so entries with the same UUID count as
      // duplicates in hashed collections.
      return Objects.hash(this.uuid);
   }

   /** {@inheritDoc} */
   @Override
   public boolean equals(final Object other)
   {
      boolean result = this == other;

      if (!result)
      {
         // Any ValueEntry with the same UUID is equal, even of another class; that class must
         // compare by UUID too or equality will not be symmetric.
         if (other instanceof ValueEntry)
         {
            final String otherUuid = ((ValueEntry) other).getUuid();
            result = Objects.equals(this.uuid, otherUuid);
         }
      }

      return result;
   }
}
