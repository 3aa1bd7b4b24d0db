/*
 * Exercises the input views the app's forms rely on: TextBox validation rules, ComboBox picks, and
 * time input through TimeInputBox and TimePicker. Before each test a fresh Activity is built with
 * a LinearLayout as its content. Views are attached through shown, which idles the main looper so
 * they are laid out. Text goes in through type, which idles again so rules triggered on value
 * changes have run before any assertion. Expected errors are taken from the app's string
 * resources, so the assertions follow whatever wording those resources hold.
 */
package de.quadato.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.quadato.common.ui.validation.ValidationTriggers.Trigger;
import de.quadato.common.util.StringUtil;
import de.quadato.views.combobox.ComboBox;
import de.quadato.views.textbox.TextBox;
import de.quadato.views.textbox.TextBoxValidationRule;
import de.quadato.views.timeinputbox.TimeInputBox;
import de.quadato.views.timepicker.TimePicker;

/** The rules of the input views that the app's forms rest on: text box validation, combo box picks, time input. */
@RunWith(RobolectricTestRunner.class)
public class ViewsInputRulesTest {
    private Activity activity;
    private LinearLayout content;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = new LinearLayout(activity);
        activity.setContentView(content);
    }

    /**
     * Attaches the view to the activity's content and runs pending main-looper work, so the view
     * is laid out before use.
     */
    private <V extends View> V shown(V view) {
        content.addView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * Idling after setText lets rules triggered on value changes run, so getError already reflects
     * the new text.
     */
    private void type(TextBox box, String text) {
        box.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void textBoxShowsTheFirstFailingRuleWhileTypingAndClearsItWhenValid() {
        // the confirmation code box of the sign-up
        final TextBox box = shown(new TextBox(activity, null));
        final TextBoxValidationRule.Builder rules = new TextBoxValidationRule.Builder();
        // nonEmpty fires only on the Explicit trigger, while minLength and the digit rule also
        // fire on ValueChanged; this split drives the empty-text case below.
        rules.nonEmpty(de.quadato.smokerapp.R.string.userdata_txbConfirmationCode_nonEmpty_validation, Trigger.Explicit);
        rules.minLength(6, de.quadato.smokerapp.R.string.userdata_txbConfirmationCode_minLength_validation, Trigger.Explicit, Trigger.ValueChanged);
        rules.allowedCharacters((List) StringUtil.getDigits(), Trigger.Explicit, Trigger.ValueChanged);
        box.setTriggers(Trigger.Explicit, Trigger.ValueChanged);
        box.addValidations(rules.rules);

        // "12a" breaks both the length rule (3 < 6) and the digit rule, and the minimum-length
        // message shows, so the first failing rule wins.
        type(box, "12a");
        assertEquals(activity.getString(de.quadato.smokerapp.R.string.userdata_txbConfirmationCode_minLength_validation), box.getError());
        assertTrue(box.editText.isActivated());
        assertEquals(box.getError(), box.errorText.getText().toString());
        // "12345a" meets the six-character minimum, so the character rule's message is the one
        // left.
        type(box, "12345a");
        assertEquals(activity.getString(de.quadato.smokerapp.R.string.userdata_txbConfirmationCode_chars_validation), box.getError());
        type(box, "123456");
        assertFalse(box.hasError());
        assertFalse(box.editText.isActivated());

        // the empty text only fails the minimum while typing; the explicit check (the form's submit) asks for a value
        type(box, "");
        // Typing raises only ValueChanged, so nonEmpty is skipped and the minimum still fails; the
        // Explicit check then reports the nonEmpty message instead.
        assertEquals(activity.getString(de.quadato.smokerapp.R.string.userdata_txbConfirmationCode_minLength_validation), box.getError());
        TextBox.validateForTrigger(box, Trigger.Explicit);
        assertEquals(activity.getString(de.quadato.smokerapp.R.string.userdata_txbConfirmationCode_nonEmpty_validation), box.getError());
    }

    @Test
    public void numberRangeRuleTakesSignedWholeNumbersUpToItsMaximum() {
        // the device number box of the add-device dialog
        final TextBox box = shown(new TextBox(activity, null));
        // The lower bound is null (none), and the upper bound of ten nines needs a long. Valid
        // text makes validate return null; invalid text makes it return the message.
        box.addValidations(new TextBoxValidationRule.Builder()
                .range(null, 9999999999L, de.quadato.smokerapp.R.string.add_device_dialog_txbDeviceNumber_validation, Trigger.Explicit).rules);
        for (String valid : new String[]{"0", "9999999999", "-42"}) {
            type(box, valid);
            assertNull(valid, box.validate());
        }
        // The cases are one past the maximum, a decimal, a letter, and a minus sign not in front.
        for (String invalid : new String[]{"10000000000", "12.5", "12a", "1-2"}) {
            type(box, invalid);
            assertEquals(invalid, activity.getString(de.quadato.smokerapp.R.string.add_device_dialog_txbDeviceNumber_validation), box.validate());
        }
    }

    @Test
    public void hexRuleTakesHexDigitsOfEitherCaseAndRefusesAnEmptyKey() {
        // the key box of a SWAN device
        final TextBox box = shown(new TextBox(activity, null));
        box.addValidations(new TextBoxValidationRule.Builder()
                .hexString(de.quadato.smokerapp.R.string.add_swan_device_txbKey_invalid_key_error, Trigger.Explicit).rules);
        // Surrounding spaces and mixed-case hex digits pass; a non-hex digit and the empty string
        // fail.
        type(box, " 0aF9 ");
        assertNull(box.validate());
        for (String invalid : new String[]{"0G", ""}) {
            type(box, invalid);
            assertEquals(invalid, activity.getString(de.quadato.smokerapp.R.string.add_swan_device_txbKey_invalid_key_error), box.validate());
        }
    }

    @Test
    public void comboBoxPicksTheTappedRowOfAListThatLeavesOutTheSelectedItem() {
        final ComboBox box = shown(new ComboBox(activity, null));
        box.setItems(Arrays.asList("Cellar", "Ground floor", "Roof"));
        final int[] changes = {0};
        box.setOnSelectionChangedListener(() -> changes[0]++);

        tapRow(box, 1);
        assertEquals("Ground floor", box.getSelection());
        assertEquals(1, box.getSelectedIndex());
        // the list now shows Cellar and Roof
        tapRow(box, 1);
        assertEquals("Roof", box.getSelection());
        assertEquals("Roof", box.getText());
        assertEquals(2, changes[0]);

        // Selecting the index that is already selected is expected not to fire the listener, so
        // the count stays at 2.
        box.setSelectedIndex(2);
        assertEquals(2, changes[0]);
        box.setItems(Arrays.asList("A", "B"));
        // Replacing the items is expected to clear the selection.
        assertNull(box.getSelection());
    }

    private void tapRow(ComboBox box, int row) {
        // An ACTION_UP on the spinner opens its popup; the row index counts the rows as shown in
        // the popup, not the position in the items.
        final MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
        box.spinner.onTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(box.spinner.popupWindow.isShowing());
        box.spinner.popupWindow.performItemClick(row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void timeInputBoxKeepsTheTimeOnItsIntervalsAndTakesThePickedTimeOnlyOnOk() {
        // the start time of an automation, in quarter hours
        final TimeInputBox box = shown(new TimeInputBox(activity, null));
        box.setMinuteInterval(15);
        box.setHour(7);
        box.setMinute(47);
        // With a 15-minute interval the minute drops to the interval at or below it: 47 becomes
        // 45.
        assertEquals(45, box.getMinute());
        assertEquals("07 : 45", box.timeText.getText().toString());

        box.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(45, box.dialog.picker.getCurrentMinute());
        box.dialog.picker.setCurrentHour(21);
        box.dialog.picker.setCurrentMinute(35);
        // Two levels up from the picker is the dialog content, whose second child is the OK
        // button.
        final ViewGroup dialogContent = (ViewGroup) box.dialog.picker.getParent().getParent();
        dialogContent.getChildAt(1).performClick(); // OK
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(21, box.getHour());
        // The picked 21:35 is kept to the interval on OK and becomes 21:30.
        assertEquals(30, box.getMinute());
        assertEquals("21 : 30", box.timeText.getText().toString());

        box.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final TimePicker picker = box.dialog.picker;
        box.dialog.picker.setCurrentHour(5);
        box.dialog.cancel(); // back
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling drops the hour picked in the dialog, so the box keeps 21.
        assertEquals(21, box.getHour());

        // a picker's bindings of hour and minute hear a time set on it
        final int[] heard = {0, 0};
        TimePicker.SetHourListener(picker, () -> heard[0]++);
        TimePicker.SetMinuteListener(picker, () -> heard[1]++);
        // setTimeSilently notifies neither listener, and setTime notifies each once, which gives
        // [1, 1].
        picker.setTimeSilently(3, 0);
        picker.setTime(4, 15);
        assertEquals("[1, 1]", Arrays.toString(heard));
    }
}
