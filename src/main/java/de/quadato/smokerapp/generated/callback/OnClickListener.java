package de.quadato.smokerapp.generated.callback;

/**
 * Forwards every click to one shared listener, tagged with the source id given at construction, so a
 * single handler can tell which view was clicked.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    public final Listener mListener;
    public final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    public interface Listener {
        void onClicked(int sourceId, android.view.View view);
    }

    @Override
    public final void onClick(android.view.View view) {
        // The source id passed on is the one fixed in the constructor, not the clicked view's
        // own id.
        mListener.onClicked(mSourceId, view);
    }
}
