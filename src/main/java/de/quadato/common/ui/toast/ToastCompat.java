/*
 * Reorders the arguments of Toast.makeText; the toast is only built, so the caller still has to
 * call show.
 */
package de.quadato.common.ui.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts with the duration given before the text.
 */
public final class ToastCompat {
    public static Toast makeText(Context context, int duration, CharSequence text) {
        return Toast.makeText(context, text, duration);
    }
}
