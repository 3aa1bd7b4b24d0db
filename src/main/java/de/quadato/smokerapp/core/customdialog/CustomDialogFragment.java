/*
 * Runs a fragment as a modal dialog through the default EventBus. showDialog posts a
 * ShowCustomDialogEvent, and closing ends in notifyDismissed, which posts a
 * DismissCustomDialogEvent. Back presses and outside touches go through cancel, which closes only
 * while cancelable is set. Between onStart and onStop an EventReceiver tracks orientation events,
 * and onViewCreated sets up either full width or outside-touch cancelling, which onDestroyView
 * tears down.
 */
package de.quadato.smokerapp.core.customdialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.types.DisposableCallback;
import de.quadato.common.types.callbacks.WeakOnTouchListener;
import de.quadato.common.ui.ViewUtil;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.FragmentInteraction;
import de.quadato.smokerapp.core.customdialog.events.DismissCustomDialogEvent;
import de.quadato.smokerapp.core.customdialog.events.ShowCustomDialogEvent;
import de.quadato.views.buttonlayout.RelativeButtonLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base class for fragments to present content within custom dialogs.
 * Such a fragment is shown by posting a {@link ShowCustomDialogEvent}.
 */
public abstract class CustomDialogFragment extends BaseFragment implements CustomDialogInterface,
        FragmentInteraction.ChildFragment {

    public static final int DEFAULT_ID = 0;

    /**
     * The fragment arrives as the referent argument of handleTouch, which may be null and is
     * checked before use.
     */
    public static final class OutsideTouchListener extends WeakOnTouchListener {

        public OutsideTouchListener(final CustomDialogFragment fragment) {
            super(fragment);
        }

        /**
         * Cancels the dialog when a single-pointer touch is released outside its root view.
         */
        @Override
        public final boolean handleTouch(@NonNull final View view, @NonNull final MotionEvent event,
                                         @Nullable final Object referent) {
            final CustomDialogFragment  fragment  = (CustomDialogFragment)referent;
            // Cancels only when all of these hold: the fragment is reachable, cancelOnTouchOutside
            // and cancelable are both set, exactly one pointer is lifted (ACTION_UP), and the
            // touched view is not inside rootView. A two-finger lift or an ACTION_DOWN never
            // cancels. Both casts require the listened view and rootView to be ViewGroups.
            if (fragment != null && fragment.cancelOnTouchOutside && fragment.cancelable && (event.getPointerCount() == 1) &&
                (event.getActionMasked() == MotionEvent.ACTION_UP) &&
                !ViewUtil.containsView(ViewUtil.findTouchedView((ViewGroup)view, event), (ViewGroup)fragment.rootView))
                fragment.cancel();

            // Returning true consumes every touch that reaches this listener, including ones that
            // do not cancel, so the layout's own onTouchEvent is skipped for them.
            return true;
        }
    }

    /**
     * Registering in the constructor and unregistering in dispose ties the EventBus subscription
     * to this receiver's life, which onStart and onStop control. The isRegistered checks avoid a
     * second register, which EventBus rejects with an exception.
     */
    public static final class EventReceiver extends DisposableCallback<CustomDialogFragment> {

        public EventReceiver(final CustomDialogFragment fragment) {
            super(fragment);
            if(!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        }

        @Override
        public final void dispose() {
            if(EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);

            super.dispose();
        }

        /**
         * Updates the layout state of the dialog when the orientation changes.
         */
        @Subscribe(threadMode = ThreadMode.POSTING)
        public void handleOrientationChangedEvent(@NonNull final OrientationChangedEvent event) {
            // Runs on the posting thread. A null referent means the event is ignored.
            final CustomDialogFragment  fragment = this.getReferent();
            if (fragment != null) {
                final boolean wideLayout = fragment.isOrientationFixed();
                // onLayoutChanged fires only on an actual flip. For example, if wideLayout is
                // false and isOrientationFixed() still returns false, nothing happens.
                if (fragment.wideLayout != wideLayout) {
                    fragment.wideLayout = wideLayout;
                    fragment.onLayoutChanged();
                }
            }
        }
    }

    /**
     * @param fragment Fragment to show as a custom dialog.
     */
    @NonNull
    public static void showDialog(@NonNull final CustomDialogFragment fragment) { EventBus.getDefault().post(new ShowCustomDialogEvent(fragment)); }

    public EventReceiver eventReceiver;
    public boolean cancelable        = true;

    /**
     * Has an effect only together with cancelable, and only when the outside-touch listener is
     * installed, which is not the case in fullWidth mode.
     */
    public boolean cancelOnTouchOutside        = true;
    /**
     * Set by notifyDismissed. It makes dismiss notify at most once, but notifyDismissed itself
     * does not check it.
     */
    public boolean dismissed             = false;
    public boolean wideLayout;
    /**
     * Whether to expand to the parent's width
     */
    public boolean fullWidth;
    /**
     * Exists only between onViewCreated, when there is a RelativeButtonLayout ancestor and the
     * dialog is not fullWidth, and onDestroyView.
     */
    public OutsideTouchListener outsideTouchListener;
    public View rootView;
    public DialogInterface.OnDismissListener dismissListener;

    public boolean hasPendingState;

    @Override
    public final boolean canNavigateBack() { return cancelable; }

    /**
     * Dismisses the dialog if it is cancelable.
     */
    @Override
    public final void cancel() {
        if (cancelable)
            this.dismiss();
    }

    /**
     * Dismisses the dialog unless it has already been dismissed.
     */
    @Override
    public final void dismiss() {
        if (!dismissed)
            notifyDismissed();
    }

    /**
     * Marks the dialog as dismissed, notifies the dismiss listener and posts a {@link DismissCustomDialogEvent}.
     */
    public void notifyDismissed() {
        // The flag is set before the listener runs, so a listener that calls dismiss() again does
        // not notify twice.
        dismissed = true;
        if (this.dismissListener != null)
            this.dismissListener.onDismiss(this);

        EventBus.getDefault().post(new DismissCustomDialogEvent());
    }

    /**
     * Allows deriving classes to respond to a change of layout.
     */
    public void onLayoutChanged() { }

    @Override
    public void onDestroyView() {
        // Disposing here releases the listener's link to the fragment. A later onViewCreated
        // installs a new one.
        if (this.outsideTouchListener != null) {
            this.outsideTouchListener.dispose();
            this.outsideTouchListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onHiddenChanged(final boolean hidden) { super.onHiddenChanged(hidden); }

    /**
     * Starts listening to notifications about orientation changes.
     */
    @Override
    public void onStart() {
        // The null check prevents a second receiver, and so a second subscription, if onStart runs
        // twice without an onStop between them.
        if (this.eventReceiver == null)
            this.eventReceiver = new EventReceiver(this);

        super.onStart();
    }

    /**
     * Ends listening to notifications about orientation changes.
     */
    @Override
    public void onStop() {
        // Orientation events that arrive while stopped are missed. wideLayout is recomputed only
        // in onViewCreated or on a later event.
        if (this.eventReceiver != null) {
            this.eventReceiver.dispose();
            this.eventReceiver = null;
        }
        super.onStop();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.rootView = view;
        // Sets the starting state, so the first OrientationChangedEvent calls onLayoutChanged only
        // if the state really differs.
        this.wideLayout  = this.isOrientationFixed();
        // When no RelativeButtonLayout ancestor is found, neither full width nor outside-touch
        // cancelling is set up.
        final View buttonLayout = ViewUtil.findAncestorOfClassWithin(RelativeButtonLayout.class, view, -1);
        if (buttonLayout != null)
            if (this.fullWidth) {
                // Full-width dialogs get no outside-touch listener, so touching beside them never
                // cancels.
                final ViewGroup.LayoutParams params = this.rootView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                this.rootView.setLayoutParams(params);
            } else
                buttonLayout.setOnTouchListener(this.outsideTouchListener = new OutsideTouchListener(this));
    }

    @Override
    public boolean onBackKeyPressed() {
        // Returning true reports the back press as handled. A non-cancelable dialog returns false
        // and leaves it to the caller.
        if (this.cancelable) {
            this.dismiss();
            return true;
        } else
            return false;
    }
}
