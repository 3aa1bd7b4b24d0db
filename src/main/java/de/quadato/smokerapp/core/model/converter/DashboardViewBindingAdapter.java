/*
 * Binds dashboard alarm and layout state onto views through data-binding adapters, and offers a
 * helper that opens one alarm. bindAlarms and bindAlarmIndexer both read an alarm collection. The
 * first sets the alarm button's label and leading icon. The second shows a "current / total"
 * counter driven by the shared static alarmIndex, which it clamps to the collection size.
 * bindEmptyState toggles an empty-state panel from the view mode, device statistics and add
 * permission, and bindItemLayout sizes a navigation item's layout in pixels.
 */
package de.quadato.smokerapp.core.model.converter;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

import de.quadato.common.globalization.Strings;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.iotapi.AlarmCollection;
import de.quadato.iotapi.location.DeviceAlarm;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.Navigation;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.core.model.ObservableAlarmCollection;
import de.quadato.smokerapp.core.model.ObservableDeviceStatistics;
import de.quadato.smokerapp.core.model.ViewMode;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.relativelayout.RelativeLayout;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class DashboardViewBindingAdapter {

	/**
	 * Shared zero-based position of the alarm being shown in the counter; a negative value
	 * suppresses the counter text, and bindAlarmIndexer writes it back when the collection no
	 * longer reaches it.
	 */
	public static final AtomicInteger alarmIndex = new AtomicInteger(0);

	/**
	 * Does nothing for a null alarm or when the view model has no navigation; otherwise hands the
	 * alarm to the navigation's device-alarm route.
	 */
	public static void openAlarm(DeviceAlarm alarm) {
		if (alarm != null) {
			Navigation navigation = ViewModel.select(m -> m.getNavigation());
			if (navigation != null) {
				navigation.navigateToDeviceAlarm(alarm);
			}
		}
	}

	/**
	 * Runs only for a non-empty collection, so a collection that becomes empty leaves the button's
	 * previous text and icon in place. Each alarm kind present overwrites the label, and the last
	 * match in the order smoke, motion, temperature, other, panic wins. With two or more kinds
	 * present the generic alarm label replaces them, e.g. 3 alarms mixing smoke and motion give
	 * "3" plus the generic plural string.
	 */
	@BindingAdapter(value = "alarms")
	public static void bindAlarms(AutoSizeImageButton imageButton, AlarmCollection alarms) {
		if (imageButton != null && alarms != null && alarms.getSize() > 0) {
			String text = "";
			@DrawableRes int drawableResId = 0;
			if (alarms.getSize() > 0) {
				int i = 0;
				if (alarms.hasAlarms()) {
					// The number prefixed is the whole collection size, not the count of this
					// kind, and the plural string is chosen when that size exceeds 1.
					text = alarms.getSize() + Strings.getString(alarms.getSize() > 1 ? R.string.alarm_smoke_alarms : R.string.alarm_smoke_alarm);
					++i;
				}
				if (alarms.hasMotionAlarms()) {
					++i;
					text = alarms.getSize() + Strings.getString(alarms.getSize() > 1 ? R.string.alarm_motion_alarms : R.string.alarm_motion_alarm);
				}
				if (alarms.hasTemperatureAlarms()) {
					++i;
					text = alarms.getSize() + Strings.getString(alarms.getSize() > 1 ? R.string.alarm_temperature_alarms : R.string.alarm_temperature_alarm);
				}
				if (alarms.hasOtherAlarms()) {
					++i;
					text = alarms.getSize() + Strings.getString((alarms.getSize() > 1 ? R.string.alarm_humidity_alarms : R.string.alarm_humidity_alarm));
				}
				if (alarms.hasPanicAlarms()) {
					++i;
					text = alarms.getSize() + Strings.getString((alarms.getSize() > 1 ? R.string.alarm_panic_alarms : R.string.alarm_panic_alarm));
				}

				if (i > 1) {
					text = alarms.getSize() + Strings.getString((alarms.getSize() > 1 ? R.string.alarm_alarms : R.string.alarm_alarm));
				}
			}
			// Wraps the chosen label in the button's format string; the content description is
			// updated only when the text actually changed, which keeps the two in step.
			String newText = Strings.getFormattedString(R.string.dashboard_btnAlarms_text_fmt, text);
			if (MiscUtil.setTextIfChanged(imageButton, newText)) imageButton.setContentDescription(newText);

			// Picks the icon with the same precedence as the label: later kinds override earlier
			// ones, and any mix of two or more kinds uses the multiple-alarms icon, which a panic
			// alarm alone also gets.
			if (!alarms.isEmpty()) {
				int i = 0;
				drawableResId = 0;
				if (alarms.hasAlarms()) {
					++i;
					drawableResId = R.drawable.fire_icon;
				}
				if (alarms.hasMotionAlarms()) {
					++i;
					drawableResId = R.drawable.motion_icon;
				}
				if (alarms.hasTemperatureAlarms()) {
					++i;
					drawableResId = R.drawable.temperature_icon;
				}
				if (alarms.hasOtherAlarms()) {
					++i;
					drawableResId = R.drawable.humidity_icon;
				}
				if (alarms.hasPanicAlarms()) {
					++i;
					drawableResId = R.drawable.multiple_alarms_icon;
				}
				if (i > 1) drawableResId = R.drawable.multiple_alarms_icon;
			}
			// Only the left compound drawable is replaced; top, right and bottom are read back and
			// passed through unchanged.
			if (drawableResId != 0) {
				Drawable drawable = ContextCompat.getDrawable(imageButton.getContext(), drawableResId);
				Drawable[] drawables = imageButton.getCompoundDrawables();
				imageButton.setCompoundDrawablesWithIntrinsicBounds(drawable, drawables[1], drawables[2], drawables[3]);
			} else {
				String.valueOf(alarms);
			}
		}
	}

	/**
	 * Shows index + 1 over size, e.g. index 1 of 4 alarms gives "2 / 4" when small and "Alarm 2 /
	 * 4" otherwise; Locale.ROOT keeps the digits unlocalised.
	 */
	@BindingAdapter(value = {"alarmIndexer", "small"})
	public static void bindAlarmIndexer(AutoSizeTextView autoSizeTextView, ObservableAlarmCollection alarms, boolean small) {
		if (autoSizeTextView != null && alarms != null && alarms.getSize() > 0) {
			// Clamps the shared index when the collection shrank to it or below it.
			if (alarms.getSize() <= alarmIndex.get()) {
				// An index of 5 with only 3 alarms left becomes 2, the last valid position.
				alarmIndex.set(alarms.isEmpty() ? -1 : alarms.getSize() - 1);
			}
			if (alarmIndex.get() >= 0) {
				String text = small ? "%d / %d" : "Alarm %d / %d";
				String newText = String.format(Locale.ROOT, text, alarmIndex.get() + 1, alarms.getSize());
				MiscUtil.setTextIfChanged(autoSizeTextView, newText);
			}
		}
	}


	/**
	 * Shows the panel when there are no devices, devices may be added and the view is not the map,
	 * or when the tiles view is active and the selected item has no children; any null argument
	 * leaves visibility untouched.
	 */
	@BindingAdapter({"navigationItem", "viewMode", "statistics", "canAddDevices"})
	public static void bindEmptyState(RelativeLayout emptyState, NavigationItem selectedNavigationItem, ViewMode viewMode,
									  ObservableDeviceStatistics statistics, Boolean canAddDevices) {
		if (emptyState != null && selectedNavigationItem != null && viewMode != null && statistics != null && canAddDevices != null) {
			MiscUtil.setVisibilityByFlag(emptyState, (statistics.isEmpty() && canAddDevices && viewMode != ViewMode.Map) || (viewMode == ViewMode.Tiles && selectedNavigationItem.getChildren().isEmpty()));
		}
	}

	/**
	 * Base heights are 222 dp when expanded, 111 dp when collapsed on a tablet or in portrait, and
	 * otherwise 60 dp. An item with alarms gets 20 dp more, a further 20 px after conversion and a
	 * bottom padding of 20; without alarms the padding is reset to 0. For example, collapsed
	 * portrait with alarms gives 131 dp converted to px, plus 20 px. The layout must already have
	 * layout params.
	 */
	@BindingAdapter(value = {"item", "isExpanded", "isPortrait", "isTablet"})
	public static void bindItemLayout(android.widget.RelativeLayout layout, NavigationItem item, boolean isExpanded, boolean isPortrait, boolean isTablet) {
		if (layout != null) {
			float dp;
			if (isExpanded) {
				dp = 222f;
			} else {
				if (isTablet || isPortrait) {
					dp = 111f;
				} else dp = 60f;
			}
			if (item != null && item.hasAlarms()) {
				dp += 20f;
				ViewBindingAdapter.setPaddingBottom(layout, 20f);
			} else {
				ViewBindingAdapter.setPaddingBottom(layout, 0f);
			}

			int px = ViewUtil.dpToPx(layout.getContext(), dp);
			if (item != null && item.hasAlarms()) {
				//noinspection MagicNumber
				px += 20;
			}

			// The computed height is applied to the layout
			int height = layout.getLayoutParams().height;
			// Writing the height and requesting layout only on change avoids a layout pass on
			// every rebind with equal values.
			if (height != px) {
				layout.getLayoutParams().height = px;
				layout.requestLayout();
			}
		}
	}
}
