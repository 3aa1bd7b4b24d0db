/*
 * Supplies a scaled fling velocity from a ViewConfiguration on demand, boxed as an Integer. Type 0
 * yields the minimum velocity, and any other type the maximum.
 */
package unnamed;

import android.view.ViewConfiguration;

import androidx.core.util.Supplier;

public final class FlingVelocitySupplier implements Supplier {
    public final int type;
    public final ViewConfiguration configuration;

    public FlingVelocitySupplier(ViewConfiguration configuration, int type) {
        this.type = type;
        this.configuration = configuration;
    }

    @Override
    public final Object get() {
        int velocity;
        switch (this.type) {
            case 0:
                // The value is read afresh on every get call and is never cached.
                velocity = this.configuration.getScaledMinimumFlingVelocity();
                break;
            default:
                velocity = this.configuration.getScaledMaximumFlingVelocity();
                break;
        }
        return Integer.valueOf(velocity);
    }
}
