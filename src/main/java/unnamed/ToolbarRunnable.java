/*
 * A Runnable that performs one of two actions on a stored Toolbar, picked by the type index given
 * at construction.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarRunnable implements Runnable {
    public final int type;

    public final Toolbar toolbar;

    public ToolbarRunnable(Toolbar toolbar, int type) {
        this.type = type;
        this.toolbar = toolbar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Type 0 invalidates the menu; any other value, negatives included, collapses the action
        // view.
        switch (this.type) {
            case 0:
                toolbar.invalidateMenu();
                return;
            default:
                toolbar.collapseActionView();
                return;
        }
    }
}
