/*
 * Data-binding adapters for image buttons set a content description from a string resource or an
 * arm state, and pick a lock icon from the arm state. Non-editable buttons show a tinted copy of
 * the icon, built once per drawable id and then reused from the static drawableCache.
 */
package de.quadato.smokerapp.core.model.converter;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.BindingAdapter;

import de.quadato.common.globalization.Strings;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.location.ArmState;
import de.quadato.smokerapp.R;

public final class ImageButtonBindingAdapter {

	/**
	 * Keyed by drawable resource id and kept for the life of the process; bindArmStateImage hands
	 * the same Drawable instance to every non-editable button, and the tint colour comes from the
	 * context of the first button that requested it.
	 */
	public static final SparseArray<Drawable> drawableCache = new SparseArray<>();

	@BindingAdapter(value = "contentDescription")
	public static void bindContentDescriptionResource(AppCompatImageButton imageButton, @StringRes int resId) {
		if (imageButton != null) {
			// A missing description counts as the empty string, so a resource resolving to "" does
			// not cause a redundant set.
			String current = imageButton.getContentDescription() == null ? "" : imageButton.getContentDescription().toString();
			String text = Strings.getString(resId);
			if (!StringUtil.equalsNullSafe(current, text)) {
				imageButton.setContentDescription(text);
			}
		}
	}

	@BindingAdapter(value = "contentDescription")
	public static void bindArmStateDescription(AppCompatImageButton imageButton, ArmState value) {
		if (imageButton != null && value != null) {
			// Here a missing description stays null, and the arm state's toString() becomes the
			// description text.
			String current = imageButton.getContentDescription() == null ? null : String.valueOf(imageButton.getContentDescription());
			String newValue = value.toString();
			if (!StringUtil.equalsNullSafe(current, newValue)) {
				imageButton.setContentDescription(newValue);
			}
		}
	}

	@BindingAdapter(value = {"srcCompat", "editable"})
	public static void bindArmStateImage(AppCompatImageButton imageButton, ArmState value, boolean editable) {
		if (imageButton != null && value != null) {
			int drawableResId;
			// Disarmed shows the open lock, Armed the closed lock, and any other state the gray
			// open lock.
			switch (value) {
				case Disarmed:
					drawableResId = R.drawable.lock_open;
					break;
				case Armed:
					drawableResId = R.drawable.lock_closed;
					break;
				default:
					drawableResId = R.drawable.lock_open_gray;
			}
			if (editable) {
				imageButton.setImageResource(drawableResId);
			} else {
				// Tinted drawables for the non-editable state are cached per resource id
				Drawable drawable = drawableCache.get(drawableResId);
				if (drawable == null) {
					Drawable backing = ContextCompat.getDrawable(imageButton.getContext(), drawableResId);
					// If the drawable cannot be loaded nothing is cached, and setImageDrawable
					// receives null, which clears the image.
					if (backing != null) {
						// mutate() gives this drawable its own state, so the tint does not carry
						// over to other users of the same resource.
						drawable = backing.mutate();
						DrawableCompat.setTint(drawable, ContextCompat.getColor(imageButton.getContext(), R.color.disabled));
						drawableCache.put(drawableResId, drawable);
					}
				}
				imageButton.setImageDrawable(drawable);
			}
		}
	}
}
