/*
 * A Runnable that applies one of two fixed actions to a stored View, chosen by the type index
 * given at construction.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarRunnable implements Runnable {
    public final int type;

    public final View view;

    public BottomAppBarRunnable(int i, View view) {
        this.type = i;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        View view = this.view;
        // Type 0 hands the view to BottomAppBar.a; every other value, negatives included, goes to
        // KeyboardUtils.requestFocusAndShowKeyboard.
        switch (i) {
            case 0:
                BottomAppBar.a(view);
                return;
            default:
                KeyboardUtils.requestFocusAndShowKeyboard(view);
                return;
        }
    }
}
