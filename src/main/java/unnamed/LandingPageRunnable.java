package unnamed;

import de.quadato.smokerapp.fragments.dashboard.DashboardFragment;

/**
 * Posts the landing page interaction to the dashboard fragment.
 */
public final class LandingPageRunnable implements Runnable {
    public final int kind;
    public final DashboardFragment fragment;

    public LandingPageRunnable(DashboardFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Both branches do the same thing, so every kind value behaves identically.
        switch (this.kind) {
            case 0:
                // Deferred display of the landing page.
                // Passing TRUE with the "LandingPage" key asks the fragment to show that page.
                this.fragment.postInteractionWithParameter(Boolean.TRUE, "LandingPage");
                break;
            default:
                this.fragment.postInteractionWithParameter(Boolean.TRUE, "LandingPage");
        }
    }
}
