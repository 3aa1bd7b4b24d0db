package de.quadato.smokerapp.core.customdialog.events;

import androidx.annotation.NonNull;

/**
 * Requests dismissal of the current custom dialog.
 */
public final class DismissCustomDialogEvent {

    /**
     * A fixed name with no fields, convenient for logging event bus traffic.
     */
    @Override
    @NonNull
    public final String toString() { return "DismissCustomDialogEvent"; }
}
