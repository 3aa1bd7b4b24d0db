package de.quadato.common.application;

import android.view.View;

/**
 * Provides the root of an inflated view.
 */
public interface ViewRootProvider {
    /**
     * Returns the root view of the inflated layout.
     */
    View getRootView();
}
