/*
 * Base class for the app's fragments that routes navigation and UI helpers through the hosting
 * activity. onAttach requires the host context to be an OnFragmentInteractionListener, keeps it as
 * listener, and registers a FocusListener on the window's view tree. onDetach unregisters and
 * disposes that FocusListener before clearing the listener. Interactions are posted through
 * FragmentInteractionInvoker, which holds the fragment via WeakRunnable and, when run, forwards
 * the action and parameter to the listener. Back handling first defers to a parent fragment, then
 * asks the activity whether going back is allowed, and if so posts "GoBackwards". Orientation,
 * splash screen and MFA queries go to the activity when it implements the matching interface, and
 * otherwise give false or null.
 */
package de.quadato.smokerapp.core;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.AnyThread;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import de.quadato.activity.SplashScreenProvider;
import de.quadato.common.navigation.Fragment;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.types.WeakRunnable;
import de.quadato.common.util.StringUtil;
import de.quadato.smokerapp.core.userpool.OnMfaHandler;
import de.quadato.views.textbox.TextBox;

import java.io.Serializable;
import java.lang.ref.WeakReference;

@SuppressWarnings("Convert2Diamond")
public abstract class BaseFragment extends Fragment implements FragmentInteraction.OnBackKeyListener, OrientationProvider, OnUnhandledTouchListener, SplashScreenProvider {

    public static boolean sHandlesBack;
    public static boolean sSplashVisible;
    /**
     * Set in onAttach and cleared in onDetach. Invokers check it for null, so interactions that
     * run after detach are dropped.
     */
    public FragmentInteraction.OnFragmentInteractionListener listener;
    /**
     * Created only when the activity, window and view tree observer are all available during
     * onAttach. Otherwise it stays null, and onDetach skips the cleanup.
     */
    public FocusListener focusListener;

    @Override
    public final boolean isLandscape() {
        FragmentActivity fa = getActivity();

        // Returns false when the fragment is not attached or the activity does not implement
        // OrientationProvider.
        return fa instanceof OrientationProvider && ((OrientationProvider) fa).isLandscape();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Hosting in a context that does not implement OnFragmentInteractionListener fails
        // immediately with a RuntimeException.
        if (context instanceof FragmentInteraction.OnFragmentInteractionListener) {
            listener = (FragmentInteraction.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
        Activity activity = getActivity();
        Window window = activity != null ? activity.getWindow() : null;
        ViewTreeObserver ovs = null != window ? window.getDecorView().getViewTreeObserver() : null;
        // A null at any step from activity to window to observer skips registration, leaving
        // focusListener null.
        if (null != ovs)
            ovs.addOnGlobalFocusChangeListener(focusListener = new FocusListener(this));
    }

    public final void hideKeyboardFromFocus() {
        Activity activity = getActivity();
        Window window = activity != null ? activity.getWindow() : null;
        View focusedView = window != null ? window.getCurrentFocus() : null;

        // AppCompatEditText is a subclass of EditText, so it is tested first to reach its own
        // overload. Any other focused view, or no focus at all, leaves the keyboard alone.
        if (focusedView instanceof AppCompatEditText)
            hideKeyboardFor((AppCompatEditText) focusedView);
        else if (focusedView instanceof EditText)
            hideKeyboardFor((EditText) focusedView);
    }

    @Override
    public final void onDetach() {
        // The listener is removed from the view tree before it is disposed, and the interaction
        // listener is cleared only after super.onDetach returns.
        if (null != this.focusListener) {
            Activity activity = getActivity();
            Window window = activity != null ? activity.getWindow() : null;
            ViewTreeObserver ovs = null != window ? window.getDecorView().getViewTreeObserver() : null;
            if (null != ovs)
                ovs.removeOnGlobalFocusChangeListener(this.focusListener);
            focusListener.dispose();
            focusListener = null;
        }
        super.onDetach();
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Hides the soft keyboard for the view's window token with no flags, then clears focus, even
     * when the activity is gone.
     */
    private void hideKeyboardFor(@Nullable AppCompatEditText editText) {
        if (null != editText) {
            FragmentActivity activity = getActivity();

            if (null != activity) {
                InputMethodManager imm = ContextCompat.getSystemService(activity, InputMethodManager.class);

                if (null != imm)
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }

            editText.clearFocus();
        }
    }

    /**
     * Uses the TextBox's editor window token and skips the keyboard call when that token is null.
     * Focus is still cleared.
     */
    public final void hideKeyboardFor(@Nullable TextBox editText) {
        if (null != editText) {
            FragmentActivity activity = getActivity();

            if (null != activity) {
                InputMethodManager imm = ContextCompat.getSystemService(activity, InputMethodManager.class);
                final IBinder windowToken = editText.getEditorWindowToken();

                if (null != imm && null != windowToken)
                    imm.hideSoftInputFromWindow(windowToken, 0);
            }

            editText.clearFocus();
        }
    }

    private void hideKeyboardFor(@Nullable EditText editText) {
        if (null != editText) {
            FragmentActivity activity = getActivity();

            if (null != activity) {
                InputMethodManager imm = ContextCompat.getSystemService(activity, InputMethodManager.class);

                if (null != imm)
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }

            editText.clearFocus();
        }
    }

    /**
     * Safe to call from any thread: the work is wrapped in an invoker and handed to runOnUiThread,
     * so the listener is called later, not before this returns.
     */
    @AnyThread
    public final void postInteractionWithParameter(Serializable parameter, String action) {
        runOnUiThread(new FragmentInteractionInvoker(this, action, parameter));
    }

    @Nullable
    public final OnMfaHandler getMfaHandler() {
        FragmentActivity activity = getActivity();

        return activity instanceof MfaHandlerProvider ?
                ((MfaHandlerProvider) activity).getMfaHandler()
                : null;
    }

    @AnyThread
    public final void postInteraction(String action) {
        // The invoker turns the null parameter into its marker and back again, so the listener
        // receives onInteractionWithParameter(null, action) instead of onInteraction.
        runOnUiThread(new FragmentInteractionInvoker(this, action, null));
    }

    @Override
    public boolean onBackKeyPressed() {
        // A parent fragment that handles back keys takes over completely, and this fragment's own
        // check is skipped.
        androidx.fragment.app.Fragment parent = getParentFragment();

        if (parent instanceof FragmentInteraction.OnBackKeyListener)
            return ((FragmentInteraction.OnBackKeyListener) parent).onBackKeyPressed();

        // Going back is only posted, so true is returned before the navigation actually happens.
        boolean result = canNavigateBack();
        if (result)
            goBackwards();
        return result;
    }

    @Override
    public final void hideSplashScreen() {
        FragmentActivity activity = getActivity();
        if (activity instanceof SplashScreenProvider)
            ((SplashScreenProvider) activity).hideSplashScreen();
    }

    @Override
    public final boolean isSplashScreenVisible() {
        FragmentActivity activity = getActivity();
        return activity instanceof SplashScreenProvider && ((SplashScreenProvider) activity).isSplashScreenVisible();
    }

    @AnyThread
    public boolean canNavigateBack() {
        FragmentActivity fa = getActivity();

        // An activity that is an interaction listener decides only through onBackRequested, even
        // if it also holds a back stack. Otherwise a back stack of size 2 allows going back and a
        // size of 1 does not.
        if (fa instanceof FragmentInteraction.OnFragmentInteractionListener)
            return ((FragmentInteraction.OnFragmentInteractionListener) fa).onBackRequested();

        return fa instanceof FragmentInteraction.BackStackHolder
                && ((FragmentInteraction.BackStackHolder) fa).getBackStack().size() > 1;
    }

    @AnyThread
    public void goBackwards() {
        postInteraction("GoBackwards");
    }

    @Override
    public final boolean isOrientationFixed() {
        FragmentActivity fa = getActivity();

        return fa instanceof OrientationProvider && ((OrientationProvider) fa).isOrientationFixed();
    }

    @Nullable
    public final <T extends View> T findChildView(@IdRes int id) {
        View view = getView();
        // Returns null before the view is created or after it is destroyed; the result type is
        // inferred at the call site.
        return view != null ? view.findViewById(id) : null;
    }

    @Override
    public final void onUnhandledTouch() {

    }

    /**
     * Cancel and close both behave exactly like a back key press.
     */
    public void onCancel() {
        onBackKeyPressed();
    }

    public void onClose() {
        onBackKeyPressed();
    }

    /**
     * Keeps its owner through WeakRunnable, so a posted interaction does not keep the fragment
     * itself reachable.
     */
    public static final class FragmentInteractionInvoker extends WeakRunnable {

        public final Object parameter;
        public final String action;

        public FragmentInteractionInvoker(BaseFragment owner, String action, Serializable parameter) {
            super(owner);
            this.action = action;
            // A null parameter is stored as the marker string "NullParameter", so this field is
            // never null.
            this.parameter = null == parameter ? "NullParameter" : parameter;
        }

        @Override
        public final void runWith(@NonNull Object instance) {
            BaseFragment that = (BaseFragment) instance;

            // The interaction is dropped if the fragment has been detached or the action has no
            // text.
            if (null != that.listener && StringUtil.hasText(this.action)) {

                if (null == this.parameter)
                    that.listener.onInteraction(this.action);
                else {
                    // The marker is mapped back to null, so a caller that passes the literal
                    // string "NullParameter" also arrives as null.
                    Object parameter = "NullParameter".equals(this.parameter) ? null : this.parameter;
                    that.listener.onInteractionWithParameter(parameter, this.action);
                }
            }
        }
    }

    /**
     * Keeps a weak reference to the most recently focused view for as long as the fragment is its
     * referent.
     */
    public static final class FocusListener
            extends DisposableCallback<BaseFragment>
            implements ViewTreeObserver.OnGlobalFocusChangeListener {

        public WeakReference<View> focusedView;

        public FocusListener(BaseFragment referent) {
            super(referent);
        }

        @Override
        public final void dispose() {

            // Clears the tracked view before the base disposal runs, so no reference to it stays
            // in the listener.
            if (null != this.focusedView) {
                this.focusedView.clear();
                this.focusedView = null;
            }

            super.dispose();
        }

        @Override
        public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
            BaseFragment that = getReferent();

            if (null != that) {
                View prevFocus = null == this.focusedView ? null : this.focusedView.get();

                // A newly focused view replaces the previous reference, and losing focus entirely
                // drops it. Changes are ignored once no fragment is available.
                if (null != newFocus) {

                    if (null != this.focusedView)
                        this.focusedView.clear();

                    this.focusedView = new WeakReference<>(newFocus);
                } else if (null != this.focusedView) {
                    this.focusedView.clear();
                    this.focusedView = null;
                }
            }
        }
    }
}
