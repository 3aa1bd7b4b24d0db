package de.quadato.common.navigation;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentActivity;

import de.quadato.common.globalization.localizable.Localizable;
import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.navigation.waitdialog.WaitDialogProvider;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.MiscUtil;

import java.util.ArrayList;

import unnamed.OperationAdapter;
import unnamed.SafeDisposingRunnable;

/**
 * Base-implementation of a fragment, which can hold different functionalities for such fragments.
 *
 * @see androidx.fragment.app.Fragment
 */
public abstract class Fragment extends androidx.fragment.app.Fragment implements Localizable {
    public static final int DEFAULT_VALUE;
    public WaitDialog waitDialog;
    public boolean waitDialogEnabled;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Wait dialogs are enabled by default.
     */
    public Fragment() {
        waitDialogEnabled = true;
    }

    /**
     * Closes all opened wait-dialogs, which have been triggered from this fragment.
     *
     * @see WaitDialog
     *
     * @see #showWaitDialog(String)
     */
    public void dismissWaitDialog() {
        // The dialog is fetched lazily from the hosting activity, and only if it implements
        // WaitDialogProvider.
        if(waitDialog == null) {
            FragmentActivity activity = getActivity();
            if(activity instanceof WaitDialogProvider)
                waitDialog = ((WaitDialogProvider) activity).getWaitDialog();
        }

        if(waitDialog != null)
            waitDialog.dismiss();
    }

    /**
     * This method may be used to check, if a Wait-Dialog is visible now.
     *
     * @return true, if wait-dialog is visible now.
     */
    public final boolean isWaitDialogShowing()
    {
        if(waitDialog == null) {
            FragmentActivity activity = getActivity();
            if(activity instanceof WaitDialogProvider)
                waitDialog = ((WaitDialogProvider) activity).getWaitDialog();
        }

        if(waitDialog != null)
            return waitDialog.isShowing();

        return false;
    }

    /**
     * An action kept for the next resume, when the fragment is in the foreground again.
     */
    @Nullable
    public Runnable pendingAction;

    public final boolean hasPendingAction() {
        return pendingAction != null;
    }

    public final void runPendingAction() {
        final Runnable action = pendingAction;
        pendingAction = null;
        action.run();
    }

    /**
     * This method may be used, if you need to execute a
     * section code in UI-loop
     * on specific conditions.
     *
     * @param code Task, which should be executed in UI-loop.
     */
    public final void runOnUiThread(Runnable code)  {
        View view = getView();
        if(view != null) {
            // A view that is not attached has no handler, so the task is dropped silently rather
            // than queued.
            Handler handler = view.getHandler();
            if(handler != null)
                handler.post(new SafeDisposingRunnable(1, code));
        }
    }

    /**
     * This method may be used, if you need to execute a
     * section code in UI-loop with a time delay after
     * on specific conditions.
     *
     * @param code Task, which should be executed in UI-loop.
     */
    public final void runOnUiThreadDelayed(int delayMillis, Runnable code)  {
        View view = getView();
        if(view != null) {
            Handler handler = view.getHandler();
            if(handler != null)
                handler.postDelayed(new SafeDisposingRunnable(2, code), delayMillis);
        }
    }

    /**
     * Shows a wait-dialog for this fragment.
     *
     * @param message Displaying text of the wait-dialog within it's boundaries.
     *
     * @see #dismissWaitDialog()
     * @see WaitDialog
     *
     * @return A printable wait dialog object.
     */
    public final @Nullable
    WaitDialog showWaitDialog(@NonNull String message) {
        // On the first call the provider creates the dialog with the message, and this method does
        // not show it. Later calls reuse the dialog and show it.
        if(this.waitDialog == null) {
            FragmentActivity activity = getActivity();
            if(activity instanceof WaitDialogProvider)
                waitDialog = ((WaitDialogProvider) activity).createWaitDialog(message);
        }
        else {
            // The title is cleared so that an earlier title does not stay alongside the new
            // message.
            waitDialog.setTitle(null);
            // Touches MiscUtil so that its static state is set up.
            ArrayList defaultItems = MiscUtil.defaultItems;
            // Null is turned into an empty string despite @NonNull, to guard callers that ignore
            // the annotation.
            waitDialog.setMessage(message == null ? "" : message);
            waitDialog.show();
        }

        return waitDialog;
    }

    /**
     * This method may be called for localizing contents all
     * of views into the fragment.
     */
    @UiThread
    @Override
    public final void localize() {
        // A fragment that is detached or has no view is skipped, because there is nothing to
        // localize.
        if(isAdded()) {
            View contentView = getView();
            if (contentView != null)
                ViewUtil.forEachView(contentView, new OperationAdapter(27));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is rebuilt over a wrapper context so that fragment views resolve resources
        // through the application context.
        return super.onCreateView(LayoutInflater.from(new FragmentContextWrapper(inflater.getContext())), container, savedInstanceState);
    }
}
