/*
 * Holder that cannot be instantiated and groups the interfaces linking fragments to their host.
 * The interaction listener receives actions, with or without a parameter, and decides through
 * onBackRequested whether going back is allowed. BackStackHolder exposes the BackStackList.
 * OnBackKeyListener reports whether a back press was handled.
 */
package de.quadato.smokerapp.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentInteraction {
    private FragmentInteraction() {
    }

    public interface ChildFragment {
    }

    public interface FragmentProvider {
        @Nullable
        BaseFragment getFragment();
    }

    public interface OnFragmentInteractionListener {
        void onInteraction(@FragmentAction @NonNull String actionType);

        @SuppressWarnings("BooleanMethodIsAlwaysInverted")
        boolean onBackRequested();

        void onInteractionWithParameter(Object parameter, @FragmentAction @NonNull String actionType);
    }

    public interface BackStackHolder {
        @NonNull
        BackStackList getBackStack();
    }

    public interface OnBackKeyListener {
        boolean onBackKeyPressed();
    }

    public interface OnFragmentInteractionInterceptionListener {
    }
}
