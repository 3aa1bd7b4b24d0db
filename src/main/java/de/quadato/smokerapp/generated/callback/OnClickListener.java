package de.quadato.smokerapp.generated.callback;

/**
 * Forwards every click to one shared listener, tagged with the view id given at construction, so a
 * single handler can tell which view was clicked.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    public final Listener mListener;
    public final int mViewId;

    public OnClickListener(Listener listener, int viewId) {
        mListener = listener;
        mViewId = viewId;
    }

    public interface Listener {
        void onClicked(int viewId, android.view.View view);
    }

    @Override
    public final void onClick(android.view.View view) {
        // The view id passed on is the one fixed in the constructor, not the clicked view's own
        // id.
        mListener.onClicked(mViewId, view);
    }
}
