package de.quadato.common.navigation;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import de.quadato.common.application.ApplicationContextProvider;

/**
 * Internal helper class, which holds a fragment context, where this fragment is used.
 *
 * @see ContextWrapper
 */
final class FragmentContextWrapper extends ContextWrapper {
    @Override
    public Resources getResources() {
        // This ignores the base context's resources and always returns the application's. It
        // assumes appContext is set before any fragment is inflated.
        return ApplicationContextProvider.appContext.getResources();
    }

    protected FragmentContextWrapper(Context base) {
        super(base);
    }
}
