/*
 * Dashboard tile that shows a device's name and latest temperature, or a question-mark image when
 * no device is known. The constructor inflates the tile layout into this view and keeps its
 * binding. setTileDefinition puts the definition on the image's tag and into the binding. The
 * static bindState adapter receives a history object, finds the enclosing tile view and writes the
 * name, value and image through that tile's binding. Only tiles whose action is None are updated.
 */
package de.quadato.smokerapp.fragments.dashboard.tiles;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.globalization.Strings;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.devices.Device;
import de.quadato.iotapi.devices.DeviceEventsHistory;
import de.quadato.iotapi.devices.DeviceHistory;
import de.quadato.iotapi.devices.DeviceType;
import de.quadato.iotapi.devices.HeartbeatEvent;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.TileAction;
import de.quadato.smokerapp.core.model.TileDefinition;
import de.quadato.smokerapp.core.model.converter.TextViewBindingAdapter;
import de.quadato.smokerapp.databinding.StatusTileViewBinding;
import de.quadato.smokerapp.fragments.dashboard.EditTileAction;
import de.quadato.smokerapp.fragments.dashboard.TileView;
import de.quadato.views.autosizeimageview.AutoSizeImageView;
import de.quadato.views.autosizetextview.AutoSizeTextView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import unnamed.TileClickListener;
import unnamed.TypeSwitchAdapter;

public class StatusTileView extends TileView {

	public static final int DEFAULT_STATE = 0;

	/**
	 * Inflated layout owned by this tile; bindState reaches it through the enclosing tile view
	 * rather than through the layout it is called with.
	 */
	public final StatusTileViewBinding binding;

	public StatusTileView(final @NonNull Context context, @Nullable final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);

		final LayoutInflater layoutInflater = LayoutInflater.from(context);
		// attachToRoot true makes the inflated layout a child of this tile, so every bound view
		// has this tile as an ancestor.
		binding = DataBindingUtil.inflate(layoutInflater, R.layout.status_tile_view, this, /*attachToRoot*/ true);

		binding.btnContextMenu.setOnClickListener(new TileClickListener(3));
	}

	/**
	 * Returns without change unless the layout is non-null and carries a TileDefinition tag; any
	 * action other than None is ignored.
	 */
	@BindingAdapter(value = {"state"})
	public static void bindState(final @Nullable ConstraintLayout layout, final Object history) {

		if (layout == null || !(layout.getTag() instanceof TileDefinition)) return;

		final TileDefinition tileDefinition = (TileDefinition)layout.getTag();
		TileAction action = tileDefinition.getAction();
		switch (action) {
			case None:
				// Finds the enclosing StatusTileView whose binding gets written; when none is
				// found nothing changes.
				final StatusTileView tileView = ViewUtil.findAncestorOfClassWithin(StatusTileView.class, layout, -1);
				if (tileView != null) {
					Device device = null;
					HeartbeatEvent heartbeat = null;

					if(history instanceof DeviceHistory) {
						final DeviceHistory deviceHistory = (DeviceHistory)history;
						device = deviceHistory.getDevice();
						final ReadOnlyCollection events = deviceHistory.getEvents();

						if (device.getDeviceType() == DeviceType.SmokeDetector) {
							// last event of the history
							final ArrayList list = (events != null) ? CollectionsUtil.copyToList(events) : null;
							// An empty or null event collection leaves heartbeat null, which later
							// shows the dash placeholder.
							heartbeat = (list != null && list.size() > 0) ? (HeartbeatEvent)list.get(list.size() - 1) : null;
						} else if (device.getDeviceType() == DeviceType.TemperatureHumiditySensor) {
							// last event accepted by the filter, searching from the end as in the
							// DeviceEventsHistory branch.
							final TypeSwitchAdapter filter = new TypeSwitchAdapter(17);
							Object found = null;
							if (events != null) {
								final ArrayList list = CollectionsUtil.copyToList(events);
								// Walks from the newest entry backwards: with events [a, b, c]
								// where only a and b pass the filter, b is chosen. If none pass,
								// heartbeat stays null.
								for (int i = list.size() - 1; i >= 0; i--) {
									if (filter.test(list.get(i))) {
										found = list.get(i);
										break;
									}
								}
							}
							heartbeat = (HeartbeatEvent)found;
						}
					}
					// Handled like DeviceHistory but with its own filter. If history matches
					// neither type, device stays null and the unknown image is shown.
					if(history instanceof DeviceEventsHistory) {
						final DeviceEventsHistory devicesHistory = (DeviceEventsHistory)history;
						device = devicesHistory.getDevice();
						final ReadOnlyCollection<HeartbeatEvent> events = devicesHistory.getEvents();

						if (device.getDeviceType() == DeviceType.SmokeDetector) {
							// last event of the history
							final ArrayList list = (events != null) ? CollectionsUtil.copyToList(events) : null;
							heartbeat = (list != null && list.size() > 0) ? (HeartbeatEvent)list.get(list.size() - 1) : null;
						} else if (device.getDeviceType() == DeviceType.TemperatureHumiditySensor) {
							// last event accepted by the filter
							final TypeSwitchAdapter filter = new TypeSwitchAdapter(18);
							Object found = null;
							if (events != null) {
								final ArrayList list = CollectionsUtil.copyToList(events);
								for (int i = list.size() - 1; i >= 0; i--) {
									if (filter.test(list.get(i))) {
										found = list.get(i);
										break;
									}
								}
							}
							heartbeat = (HeartbeatEvent)found;
						}
					}

					StatusTileViewBinding binding = tileView.binding;

					if (device != null) {
						//showing the gathered device and data.
						TextViewBindingAdapter.setTextFromDevice(binding.txtName, device);


						// While a device is known the image is hidden and the text value takes its
						// place.
						MiscUtil.setVisibilityIfChanged(View.INVISIBLE, binding.imgContent);

						final AutoSizeTextView txtValue = binding.txtValue;
						if (heartbeat != null) {
							// Locale.ROOT keeps a decimal point whatever the device language. For
							// 21.76 the short text is 21°C, cut off by the int cast, and the full
							// text is 21.8°C, rounded by the format.
							MiscUtil.setShortTextIfChanged(txtValue, String.format(Locale.ROOT, "%d°C", (int)heartbeat.getTemperature()));
							MiscUtil.setTextIfChanged(txtValue, String.format(Locale.ROOT, "%.1f°C", heartbeat.getTemperature()));

						} else {
							// Without a heartbeat the short text is cleared and the full text
							// shows a dash.
							MiscUtil.setShortTextIfChanged(txtValue, null);
							MiscUtil.setTextIfChanged(txtValue, "-°C");
						}
					} else {
						//no device known: showing the question mark as "unknown".
						final AutoSizeImageView imgContent = binding.imgContent;
						if (imgContent != null) {
							final Drawable drawable = ContextCompat.getDrawable(imgContent.getContext(), R.drawable.question);
							// The drawable is set only when it differs from originalDrawable, and
							// the description only when it differs from the current one, so
							// repeated bindings leave the view as it is.
							if (!Objects.equals(imgContent.originalDrawable, drawable))
								imgContent.setImageDrawable(drawable);
						}

						if (imgContent != null) {
							final String description = Strings.getString(R.string.unknown);
							final CharSequence currentDescription = imgContent.getContentDescription();
							if (!StringUtil.equalsNullSafe((currentDescription != null) ? String.valueOf(currentDescription) : null, description))
								imgContent.setContentDescription(description);
						}

						MiscUtil.setVisibilityIfChanged(View.VISIBLE, imgContent);
					}
				}

				break;
			default:
				break;
		}
	}

	@NonNull
	@Override
	public final EditTileAction[] getEditActions() {
		// The null entry is kept, so the returned array has four elements with null in third
		// place.
		final ArrayList<EditTileAction> actions = CollectionsUtil.asArrayList(
				EditTileAction.ToGraph,
				EditTileAction.Remove,
				null,
				EditTileAction.UnlockDashboard
		);

		return actions.toArray(new EditTileAction[0]);
	}

	@Override
	public void setTileDefinition(final TileDefinition definition) {
		super.setTileDefinition(definition);

		StatusTileViewBinding binding = this.binding;
		// The base class stores the definition first; then it goes onto the image's tag and into
		// the binding's tileDefinition variable.
		binding.imgContent.setTag(definition);
		binding.setTileDefinition(definition);
	}
}
