/*
 * A Fraction whose color and thickness can change after construction. The getters prefer override
 * fields over the immutable base values. The setters act only while the weakly held
 * FractionRingView is still reachable and the new value differs; they then store the override and
 * notify the view. Once dispose drops the view reference, the setters do nothing.
 */
package de.quadato.views.fractionring;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.types.Disposable;
import de.quadato.common.ui.Dimension;

import java.lang.ref.WeakReference;

final class EditableFractionObject extends Fraction implements EditableColoredFraction, Disposable {
    //region Properties/Fields
    public Integer colorOverride;
    public Float valueOverride;
    public Dimension thicknessOverride;
    public WeakReference<FractionRingView> view;

    @NonNull
    @Override
    public final Dimension getThickness() {
        // Hands out a clone of whichever thickness is in effect.
        return thicknessOverride != null ? thicknessOverride.clone() : super.getThickness();
    }

    //endregion
    //region Override
    @Override
    public final void setThickness(Dimension value) {
        final FractionRingView view =
                this.view == null ? null : this.view.get();
        // A missing view or an unchanged value returns early, so no override is stored and the
        // view is not notified.
        if (view == null || getThickness().equals(value)) {
            return;
        }
        thicknessOverride = value.clone();
        // The override is stored before the view is called, so the view reads the new thickness
        // through getThickness.
        view.setThicknessInternal(this);
    }

    @Override
    @ColorInt
    public final int getColor() {
        return colorOverride == null ? super.getColor() : colorOverride;
    }

    //endregion
    //region Methods
    public EditableFractionObject(
            FractionRingView view, float value, int color, int thickness, @Nullable Object tag) {
        super(value, color, new Dimension(thickness, 0), tag);
        this.view = new WeakReference<>(view);
    }

    @Override
    public final void dispose() {
        // The null check lets dispose be called more than once.
        if (this.view != null) {
            this.view.clear();
            this.view = null;
        }
    }

    @Override
    @FloatRange(from = 0.0, to = 1.0)
    public final float getValue() {
        // valueOverride is never assigned in this class, so the base value applies unless the
        // public field is set from outside.
        return valueOverride == null ? super.getValue() : valueOverride;
    }

    @Override
    public final void setColor(@ColorInt int value) {
        final FractionRingView view =
                this.view == null ? null : this.view.get();

        if (view == null || getColor() == value) {
            return;
        }

        colorOverride = value;
        // As with thickness, the override is set first so the view sees the new color.
        view.setColorInternal(this);
    }
    //endregion
}
