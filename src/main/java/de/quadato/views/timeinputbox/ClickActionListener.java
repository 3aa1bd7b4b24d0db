/*
 * Routes a click to one of two targets chosen by an integer action code. Code 0 treats the target
 * as the time dialog and dismisses it without marking it cancelled, so its dismiss handler reports
 * the picked time. Any other code treats the target as the time box and opens a fresh dialog bound
 * to it, with the box as the result listener.
 */
package de.quadato.views.timeinputbox;

import android.view.KeyEvent;
import android.view.View;

import java.lang.ref.WeakReference;

public final class ClickActionListener implements View.OnClickListener {
    public final int action;
    public final KeyEvent.Callback target;
    public ClickActionListener(KeyEvent.Callback target,int action){
        this.action=action;
        this.target=target;
    }
    @Override
    public final void onClick(View v) {
        switch (action)
        {
            case 0:/*    TimeInputBox.InternalDialog    */{
                TimeInputBox.InternalDialog dialog=(TimeInputBox.InternalDialog)target;
                int result = TimeInputBox.InternalDialog.DEFAULT_RESULT;
                dialog.dismiss();
                break;
            }
            default:/*    TimeInputBox    */{
                TimeInputBox box=(TimeInputBox)target;
                int FLAG_NO_FOCUS = TimeInputBox.NO_FLAG;
                // Without a view there is no context to build the dialog from, so the click does
                // nothing.
                if (v != null) {
                    box.dialog = new TimeInputBox.InternalDialog(v.getContext(), box);
                    box.dialog.listenerRef = new WeakReference<>(box);
                    box.dialog.show();
                }
                break;
            }
        }
    }
}
