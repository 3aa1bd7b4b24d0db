/*
 * Performs one deferred action on the single stored target when run is called, the action being
 * chosen by the kind fixed at construction. Most listed kinds pass the target, sometimes after a
 * null or with an extra argument, to PrivateMembers.invoke together with a library class and a
 * member name. The rest call a method directly: starting an intent from the application context,
 * clearing a tree view, restoring a list selection, refreshing a fragment or continuing a
 * multi-factor authentication task. Each case returns right after its action, so one action runs
 * per call.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.constraintlayout.helper.widget.Carousel;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.room.InvalidationTracker;
import androidx.work.CoroutineWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.google.firebase.installations.FirebaseInstallations;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.smokerapp.dialog.choosefiledialog.ChooserDialog;
import de.quadato.smokerapp.fragments.revoke.RevokePermissionsFragment;
import de.quadato.views.treeview.TreeView;


public final class DeferredActionRunnable implements Runnable {
    /**
     * There is no case 8: kind 8, like any value outside 0 to 14, reaches the default branch and
     * casts the target to MultiFactorAuthenticationContinuation.
     */
    public final int kind;
    /**
     * Its required type depends on kind; in the branches that cast it, a mismatch throws
     * ClassCastException.
     */
    public final Object target;

    public DeferredActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PrivateMembers.invoke(Carousel.class, "lambda$updateItems$0", this.target);
                return;
            case 1:
                // Kinds 1, 3, 4 and 5 pass null before the target, while kinds 0, 2, 6, 7 and 10
                // pass the target first.
                PrivateMembers.invoke(ProcessLifecycleOwner.class, "delayedPauseRunnable$lambda$0", null, this.target);
                return;
            case 2:
                InvalidationTracker tracker = (InvalidationTracker)this.target;
                PrivateMembers.invoke(InvalidationTracker.class, "onAutoCloseCallback", tracker);
                return;
            case 3:
                PrivateMembers.invoke(CoroutineWorker.class, "_init_$lambda$0", null, this.target);
                return;
            case 4:
                PrivateMembers.invoke(ConstraintTrackingWorker.class, "startWork$lambda$0", null, this.target);
                return;
            case 5:
                PrivateMembers.invoke(ConstraintTrackingWorker.class, "setupAndRunConstraintTrackingWork$lambda$1", null, this.target);
                return;
            case 6:
                WorkInitializer initializer = (WorkInitializer)this.target;
                // getClass throws NullPointerException on a null target before the member is
                // invoked.
                initializer.getClass();
                // Runs the initializer's critical section that schedules every active context.
                PrivateMembers.invoke(WorkInitializer.class, "lambda$ensureContextsScheduled$1", initializer);
                return;
            case 7:
                PrivateMembers.invoke(CarouselLayoutManager.class, "refreshKeylineState", this.target);
                return;
            case 9:
                // Deferred start of listening for back callbacks.
                ((MaterialBackOrchestrator)this.target).startListeningForBackCallbacksWithPriorityOverlay();
                return;
            case 10:
                FirebaseInstallations installations = (FirebaseInstallations)this.target;
                // The false is passed as a second argument after the installations instance.
                PrivateMembers.invoke(FirebaseInstallations.class, "doRegistrationOrRefresh", installations, false);
                return;
            case 11:
                // Deferred start of the intent from the application context.
                Intent intent = (Intent)this.target;
                // The application context is read when run is called; when none is available the
                // intent is dropped without an error.
                final Context context = ApplicationContextProvider.getAppContext();
                if (context != null) {
                    context.startActivity(intent);
                }

                return;
            case 12:
                TreeView treeView = (TreeView) this.target;
                treeView.removeAllChildren();
                return;
            case 13:
                // Deferred restore of the selection.
                ChooserDialog dialog = (ChooserDialog)this.target;
                // Uses the dialog's currentPosition as it is at run time, so a change made between
                // posting and running is what gets selected.
                dialog.listView.setSelection(dialog.currentPosition);
                return;
            case 14:
                ((RevokePermissionsFragment)this.target).refresh();
                return;
            default:
                ((MultiFactorAuthenticationContinuation)this.target).continueTask();
        }
    }
}
