/*
 * Packs many small deferred actions into one Runnable. The constructor stores a selector and two
 * operands, and run() switches on the selector to decide how to cast and use them. Several cases
 * call library lambda bodies by name through PrivateMembers, and others call public library
 * methods directly. A few have their own logic: running a task under a temporary thread name,
 * deleting a file and reporting the outcome through an AtomicBoolean, focusing a view inside a
 * ScrollView, and waiting on a future before passing its Integer on. Each operand must have the
 * type its case casts to, or run() fails with ClassCastException.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.lifecycle.DispatchQueue;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.TransactionExecutor;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.background.greedy.TimeLimiter;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.utils.WorkForegroundRunnable;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.ListenableFuture;

import de.quadato.common.io.FileSystemUtil;
import de.quadato.common.threading.SerialExecutor;
import de.quadato.common.types.ParametrizedRunnable;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.types.Automation;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DispatchRunnable implements Runnable {
    /**
     * Values 0 to 18 have their own cases in run(); every other value takes the default branch.
     */
    public final int selector;
    /**
     * Its expected type depends on selector, and run() casts it without checking.
     */
    public final Object first;
    public final Object second;

    public DispatchRunnable(final int selector, final Object first, final Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Only cases 15 and 17 read this flag. It starts true and is cleared when the file delete
        // fails or when the view is not inside the scroll view.
        boolean result = true;
        switch (selector) {
            case 0: {
                // The lambda is found by its name string, so the string must match the library
                // member name exactly.
                PrivateMembers.invoke(ViewTransition.class, "lambda$applyTransition$0", first, second);
                return;
            }
            case 1: {
                ((ResourcesCompat.FontCallback)first).onFontRetrieved((Typeface)second);
                return;
            }
            case 2: {
                ((FragmentStrictMode.Policy)first).getListener$fragment_release().onViolation((Violation)second);
                return;
            }
            case 3: {
                PrivateMembers.invoke(FragmentStrictMode.class, "handlePolicyViolation$lambda$1", null, first, second);
                return;
            }
            case 4: {
                PrivateMembers.invoke(DispatchQueue.class, "dispatchAndEnqueue$lambda$2$lambda$1", null, first, second);
                return;
            }
            case 5: {
                PrivateMembers.invoke(ProfileInstallerInitializer.class, "lambda$delayAfterFirstFrame$0", first, second);
                return;
            }
            case 6: {
                ((MultiInstanceInvalidationClient)first).getInvalidationTracker().notifyObserversByTableNames((String[])second);
                return;
            }
            case 7: {
                // Because of the finally block, scheduleNext runs even when the task throws, so
                // one failing task does not stall the executor's queue; the exception still leaves
                // run().
                try {
                    ((Runnable)first).run();
                } finally {
                    ((TransactionExecutor)second).scheduleNext();
                }
                return;
            }
            case 8: {
                PrivateMembers.invoke(WorkerWrapper.class, "lambda$runWorker$0", first, second);
                return;
            }
            case 9: {
                PrivateMembers.invoke(TimeLimiter.class, "track$lambda$0", null, first, second);
                return;
            }
            case 10: {
                PrivateMembers.invoke(ConstraintTracker.class, "_set_state_$lambda$4$lambda$3", null, first, second);
                return;
            }
            case 11: {
                PrivateMembers.invoke(WorkForegroundRunnable.class, "lambda$run$0", first, second);
                return;
            }
            case 12: {
                PrivateMembers.invoke(ConstraintTrackingWorker.class, "setupAndRunConstraintTrackingWork$lambda$3", null, first, second);
                return;
            }
            case 13: {
                final JobService service = (JobInfoSchedulerService)first;
                final JobParameters parameters = (JobParameters)second;
                // The false argument tells JobScheduler that the job does not need to be
                // rescheduled.
                service.jobFinished(parameters, false);
                return;
            }
            case 14: {
                final Supplier supplier = (Supplier)first;
                final Runnable runnable = (Runnable)second;
                final Thread thread = Thread.currentThread();
                final String oldName = thread.getName();
                // run with the thread temporarily renamed, restoring the old name afterwards
                boolean renamed;
                try {
                    // If the rename is refused with a SecurityException, the task still runs under
                    // the old name, and the restore step is skipped.
                    thread.setName((String)supplier.get());
                    renamed = true;
                } catch (SecurityException e) {
                    renamed = false;
                }
                try {
                    runnable.run();
                }
                finally {
                    if (renamed) {
                        try {
                            // A SecurityException during the restore is ignored, so the thread
                            // keeps the supplier's name.
                            thread.setName(oldName);
                        } catch (SecurityException e) {
                        }
                    }
                }
                return;
            }
            case 15: {
                final String s = (String)first;
                final AtomicBoolean atomicBoolean = (AtomicBoolean)second;
                final String appName = FileSystemUtil.appName;
                try {
                    final File file = new File(s);
                    // A missing file leaves the flag untouched, so the caller sees whatever value
                    // it set beforehand. An exception from exists or delete is printed and also
                    // leaves the flag untouched.
                    if (file.exists()) {
                        if (file.delete()) {
                            file.getAbsolutePath();
                        }
                        else {
                            file.getAbsolutePath();
                            result = false;
                        }
                        // Stores true after a successful delete and false after a failed one.
                        atomicBoolean.set(result);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }
            case 16: {
                final SerialExecutor serialExecutor = (SerialExecutor)first;
                final Runnable runnable = (Runnable)second;
                serialExecutor.getClass();
                try {
                    runnable.run();
                }
                finally {
                    // Follows the same ordering rule as case 7: scheduleNext runs in finally, so
                    // the serial queue keeps moving after a failure.
                    serialExecutor.scheduleNext();
                }
                return;
            }
            case 17: {
                final View view = (View)first;
                final ScrollView scrollView = (ScrollView)second;
                // only request focus when the view lies inside the scroll view
                if (view != null && scrollView != null && view != scrollView) {
                    ViewParent parent;
                    // Walks up from the view's parent until it reaches the scroll view or runs out
                    // of parents. Example: for view → LinearLayout → scrollView, the loop stops at
                    // scrollView and focus is requested. For a view outside the scroll view, the
                    // loop ends at null and nothing happens.
                    for (parent = view.getParent(); parent != null && parent != scrollView; parent = parent.getParent()) {
                    }
                    if (parent == null) {
                        result = false;
                    }
                }
                else {
                    // A null operand, or a view that is the scroll view itself, also skips the
                    // focus request.
                    result = false;
                }
                if (result) {
                    scrollView.requestChildFocus(view, view);
                }
                return;
            }
            case 18: {
                ((Automation)first).handle((ViewModel)second);
                return;
            }
            default: {
                final Future future = (ListenableFuture)first;
                final ParametrizedRunnable runnable = (ParametrizedRunnable)second;
                // Stays null when get() fails with anything other than an interruption, such as an
                // ExecutionException, so the handler then receives null.
                Integer value = null;
                Exception error;
                // wait again whenever the wait is interrupted
                do {
                    try {
                        value = (Integer)future.get();
                        error = null;
                    }
                    catch (Exception ex) {
                        error = ex;
                    }
                } while (error instanceof InterruptedException);
                // The handler runs on this thread once the future has settled. It gets either the
                // Integer or null and never the failure itself.
                runnable.handle(value);
                return;
            }
        }
    }
}
