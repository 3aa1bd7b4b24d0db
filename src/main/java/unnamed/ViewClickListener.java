/*
 * One click listener shared by several views; type picks both the action and the class target is
 * cast to. 0 runs the date picker's header toggle handler, 1 shows the map legend dialog and 2
 * switches the time-span dialog into range selection. 3 hands the click to the calendar header,
 * and any other value to the time picker's AM/PM handler. A target of the wrong class fails with
 * ClassCastException.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;

import de.quadato.cloud.R;
import de.quadato.common.globalization.Strings;
import de.quadato.smokerapp.core.customdialog.events.ShowCustomDialogEvent;
import de.quadato.smokerapp.datasetviews.mapsview.BuildingMapView;
import de.quadato.smokerapp.datasetviews.mapsview.LegendDialog;
import de.quadato.smokerapp.dialog.timespandialog.TimeSpanDialog;
import de.quadato.views.calendarview.CalendarView;
import de.quadato.views.timepicker.TimePicker;

import org.greenrobot.eventbus.EventBus;

public final class ViewClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ViewClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // The handler is reached by name through PrivateMembers, with target and the
                // clicked view as its arguments.
                PrivateMembers.invoke(MaterialDatePicker.class, "lambda$initHeaderToggle$0", this.target, view);
                return;
            case 1:
                {
                    BuildingMapView buildingMapView = (BuildingMapView) this.target;
                    // The legend is shown by posting an event that carries a new LegendDialog, not
                    // by the map view itself.
                    EventBus.getDefault().post(new ShowCustomDialogEvent(new LegendDialog()));
                    return;
                }
            case 2:
                {
                    TimeSpanDialog timeSpanDialog = (TimeSpanDialog) this.target;
                    String prompt = Strings.getString(R.string.timespan_dialog_prompt_select_begin);
                    // Entering range mode resets the dialog. The prompt asks for the begin date,
                    // any old validation message is cleared and the start calendar switches to
                    // range selection. Finally submit is disabled and rangeMode is set.
                    timeSpanDialog.promptText.set(prompt);
                    timeSpanDialog.validationMessage.set("");
                    timeSpanDialog.binding.startCalendar.setSelectionMode(CalendarView.SELECTION_MODE_RANGE);
                    timeSpanDialog.submitEnabled.set(false);
                    timeSpanDialog.rangeMode.set(true);
                    return;
                }
            case 3:
                CalendarView.onHeaderClicked((CalendarView) this.target, view);
                return;
            default:
                ((TimePicker) this.target).onAmPmClick(view);
                return;
        }
    }
}
