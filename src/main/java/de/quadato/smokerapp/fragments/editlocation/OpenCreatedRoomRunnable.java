/*
 * Success step after rooms are created: runWith gets the EditLocationFragment, ends its busy
 * state, navigates to the stored room path and then leaves the edit screen.
 */
package de.quadato.smokerapp.fragments.editlocation;

import androidx.annotation.NonNull;

import de.quadato.common.types.WeakRunnable;
import de.quadato.smokerapp.core.model.ViewModel;

final class OpenCreatedRoomRunnable extends WeakRunnable {
    public OpenCreatedRoomRunnable(EditLocationFragment.GotoFirstCreatedRoomRunnable runnable, EditLocationFragment object, String roomPath) {
        super(object);

        this.runnable = runnable;
        this.roomPath = roomPath;
    }
    public final EditLocationFragment.GotoFirstCreatedRoomRunnable runnable;
    public final String roomPath;

    @Override
    public final void runWith(@NonNull Object instance) {
        EditLocationFragment o = (EditLocationFragment) instance;
        // Success path: ends the busy state and opens the newly created room, then leaves the edit
        // screen.
        o.ready = true;
        o.dismissWaitDialog();
        ViewModel viewModel = o.viewModel;
        // With no view model the navigation is skipped, but goBackwards still runs, so the screen
        // closes without opening the room.
        if (viewModel != null) {
            viewModel.getNavigation().navigateToFullPath(this.roomPath);
        }
        o.goBackwards();
    }
}
