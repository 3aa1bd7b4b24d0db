/*
 * A switch that can look enabled while ignoring touches. The logical state lives in enabled and is
 * what isEnabled reports, while the superclass's own enabled flag drives the look. When keepColor
 * is set and the switch is logically disabled, the underlying view stays enabled so its colors
 * don't change, and onTouchEvent swallows every event instead. updateState brings the two flags
 * and touchBlocked back in line, and each setter calls it after changing a value.
 */
package de.quadato.views.customswitch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import de.quadato.views.R;

public class CustomSwitch extends SwitchCompat {

    public boolean keepColor = false;
    public boolean enabled = true;
    public boolean touchBlocked = false;

    public CustomSwitch(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Field initializers run after the superclass constructor, so take over the state it applied.
        enabled = super.isEnabled();

        // keepColor comes from XML and defaults to false; a failure while reading is only printed,
        // and the array is recycled either way.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomSwitch);
        try {
            setKeepColor(a.getBoolean(R.styleable.CustomSwitch_keepColor, false));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }

        // Still needed when keepColor stays false, because setKeepColor only calls updateState
        // when the value actually changes.
        updateState();
    }

    public final void updateState() {
        // Touches are blocked only in the combined case, for example enabled false and keepColor
        // true; a plainly disabled switch relies on the superclass instead.
        touchBlocked = !enabled && keepColor;

        if (keepColor) {
            if (!super.isEnabled()) {
                super.setEnabled(true);
            }
        } else if (enabled != super.isEnabled()) {
            super.setEnabled(enabled);
        }
    }

    public boolean getKeepColor() {
        return keepColor;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouchEvent(MotionEvent event) {
        if (touchBlocked) {
            // Block the whole touch event, do not even call super!
            return true;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Repeated calls with the same value do nothing, so updateState runs only on a real
        // change.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            updateState();
        }
    }

    public void setKeepColor(boolean keepColor) {
        if (keepColor != this.keepColor) {
            this.keepColor = keepColor;
            updateState();
        }
    }
}
