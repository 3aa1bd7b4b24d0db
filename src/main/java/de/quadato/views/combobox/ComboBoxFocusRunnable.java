/*
 * When run, asks the watcher for its combo box and, if one comes back, updates that box's state
 * and then its colours.
 */
package de.quadato.views.combobox;

public final class ComboBoxFocusRunnable implements Runnable{
    public final ComboBox.FocusWatcher watcher;

    public ComboBoxFocusRunnable(final ComboBox.FocusWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public final void run() {
        //Update when still in memory
        final ComboBox comboBox = this.watcher.getReferent();
        // A null referent ends the run without touching anything.
        if (comboBox != null) {
            int defaultIndex = ComboBox.DEFAULT_INDEX;
            comboBox.updateState();
            comboBox.updateColors();
        }
    }
}
