package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.android.material.internal.ViewUtils;

public final class KeyboardUtils {

    /**
     * The false argument is passed straight through to the Material helper.
     */
    public static void requestFocusAndShowKeyboard(final View view) {
        ViewUtils.requestFocusAndShowKeyboard(view, false);
    }

    /**
     * Registers listeners that hide the keyboard once none of the specified
     * {@link EditText}s has the focus any more.
     *
     * @param editTexts One or more EditText views to observe.
     */
    public static void hideKeyboardOnFocusLoss(@NonNull EditText... editTexts) {
        // Without at least one field there is no view to post the delayed step on.
        if (editTexts.length == 0) return;

        // A single shared listener checks every field, so moving focus between them keeps the
        // keyboard open.
        View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
            boolean anyFocused = false;
            for (EditText editText : editTexts) {
                if (editText.hasFocus()) {
                    anyFocused = true;
                    break;
                }
            }

            if (!anyFocused) {
                ViewUtils.hideKeyboard(v, false);
            }
        };

        for (EditText editText : editTexts) {
            // This replaces any focus listener already set on each field.
            editText.setOnFocusChangeListener(focusChangeListener);
        }

        final View startingView = editTexts[0];
        // The 100 ms delay lets the view settle before the follow-up step runs.
        startingView.postDelayed(new BottomAppBarRunnable(1, startingView), 100);
    }
}
