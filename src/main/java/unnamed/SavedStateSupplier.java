/*
 * Supplies a Bundle to the SavedStateRegistry when state is saved, taken from a static helper on
 * FragmentActivity or FragmentManager.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.savedstate.SavedStateRegistry;

public final class SavedStateSupplier implements SavedStateRegistry.SavedStateProvider {
    public final int kind;
    public final Object owner;

    public SavedStateSupplier(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override // androidx.savedstate.SavedStateRegistry.SavedStateProvider
    public final Bundle saveState() {
        // Kind 0 requires owner to be a FragmentActivity, and every other kind a FragmentManager;
        // a mismatch throws ClassCastException only when state is saved.
        switch (this.kind) {
            case 0:
                return FragmentActivity.y((FragmentActivity) this.owner);
            default:
                return FragmentManager.e((FragmentManager) this.owner);
        }
    }
}
