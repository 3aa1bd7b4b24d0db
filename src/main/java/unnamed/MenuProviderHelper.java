package unnamed;

import android.view.Menu;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;

/**
 * Both handlers are empty, so the provider gets no callbacks through these calls.
 */
public final class MenuProviderHelper {
    public static void handleCreateMenu(MenuProvider menuProvider, @NonNull Menu menu) {
    }

    public static void handlePrepareMenu(MenuProvider menuProvider, @NonNull Menu menu) {
    }
}
