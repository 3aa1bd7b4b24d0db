/*
 * Forwards every layout change of a view, with all old and new bounds, to CarouselLayoutManager.b
 * along with the stored layout manager.
 */
package unnamed;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutChangeListener implements View.OnLayoutChangeListener {

    public final int mode;
    public final CarouselLayoutManager layoutManager;

    public CarouselLayoutChangeListener(CarouselLayoutManager carouselLayoutManager, int i) {
        this.mode = i;
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // Both branches make the identical call, so the mode value does not change behaviour.
        switch (this.mode) {
            case 0:
                CarouselLayoutManager.b(this.layoutManager, view, i, i2, i3, i4, i5, i6, i7, i8);
                return;
            default:
                CarouselLayoutManager.b(this.layoutManager, view, i, i2, i3, i4, i5, i6, i7, i8);
                return;
        }
    }
}
