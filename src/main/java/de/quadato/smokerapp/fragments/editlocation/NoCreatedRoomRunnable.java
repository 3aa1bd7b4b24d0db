/*
 * Runnable that holds the edit-location fragment weakly and keeps a GotoFirstCreatedRoomRunnable.
 * When run with the fragment, it wraps up the fragment's work instead of opening a room.
 */
package de.quadato.smokerapp.fragments.editlocation;

import androidx.annotation.NonNull;

import de.quadato.common.types.WeakRunnable;
import de.quadato.smokerapp.core.model.ViewModel;

final class NoCreatedRoomRunnable extends WeakRunnable {
    public NoCreatedRoomRunnable(EditLocationFragment.GotoFirstCreatedRoomRunnable runnable, EditLocationFragment object) {
        super(object);

        this.runnable = runnable;
    }
    public final EditLocationFragment.GotoFirstCreatedRoomRunnable runnable;

    @Override
    public final void runWith(@NonNull Object instance) {
        EditLocationFragment o = (EditLocationFragment) instance;
        // Fallback when no new room was found: ends the busy state, refreshes alarms and leaves.
        o.ready = true;
        // goBackwards runs last, after the wait dialog is closed and, when a view model exists,
        // after the alarm change has been announced.
        o.dismissWaitDialog();
        ViewModel viewModel = o.viewModel;
        if (viewModel != null) {
            viewModel.notifyAlarmsChanged();
        }
        o.goBackwards();
    }
}
