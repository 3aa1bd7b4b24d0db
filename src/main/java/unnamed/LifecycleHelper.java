/*
 * Static helper that returns the Lifecycle of a LifecycleRegistryOwner through its own
 * getLifecycle().
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistryOwner;

/*  Lifecycle compat helper.  */
public final class LifecycleHelper
{
    @NonNull
    public static Lifecycle getLifecycle(LifecycleRegistryOwner owner) {
        return owner.getLifecycle();
    }
}
