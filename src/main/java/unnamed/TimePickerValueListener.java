/*
 * Forwards number picker changes to the time picker, with the picker and the old and new values.
 * Type 0 sends them to the hour handler and any other type to the minute handler.
 */
package unnamed;

import de.quadato.views.numberpicker.NumberPicker;
import de.quadato.views.timepicker.TimePicker;

public final class TimePickerValueListener implements NumberPicker.OnValueChangeListener {
    public final int type;
    public final TimePicker timePicker;

    public TimePickerValueListener(TimePicker timePicker, int i) {
        this.type = i;
        this.timePicker = timePicker;
    }

    @Override
    public final void onValueChanged(NumberPicker numberPicker, int oldValue, int newValue) {
        switch (this.type) {
            case 0:
                TimePicker.onHourChanged(this.timePicker, numberPicker, oldValue, newValue);
                return;
            default:
                TimePicker.onMinuteChanged(this.timePicker, numberPicker, oldValue, newValue);
                return;
        }
    }
}
