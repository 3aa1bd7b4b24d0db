package unnamed;

import android.view.ViewConfiguration;

import androidx.core.util.Supplier;

public final class FlingVelocitySupplier implements Supplier {
    public final int type;
    public final ViewConfiguration configuration;

    public FlingVelocitySupplier(ViewConfiguration viewConfiguration, int i) {
        this.type = i;
        this.configuration = viewConfiguration;
    }

    @Override
    public final Object get() {
        int maximumFlingVelocity;
        switch (this.type) {
            case 0:
                maximumFlingVelocity = this.configuration.getScaledMinimumFlingVelocity();
                break;
            default:
                maximumFlingVelocity = this.configuration.getScaledMaximumFlingVelocity();
                break;
        }
        return Integer.valueOf(maximumFlingVelocity);
    }
}
