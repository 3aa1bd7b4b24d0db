/*
 * An image button that holds the set of device statuses to show and lets the user change it in a
 * popup, with two-way data binding on the deviceFilter attribute. A click reaches
 * DeviceFilterClickListener, which builds the popup. SelectionChangedCallback turns the checked
 * map into an EnumSet and calls setDeviceFilter, which recolors the button and notifies the
 * inverse binding listener. The showing flag, popup and selectionCallback are shared with the
 * click listener and cleared together by dismissPopup, which also runs on detach.
 * InterceptCallback keeps at least one box checked.
 */
package de.quadato.smokerapp.datasetviews.filterview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingListener;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.concurrency.ConcurrentDoubleLinkedHashMap;
import de.quadato.common.globalization.Strings;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.iotapi.devices.DeviceStatus;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.converter.DeviceStatusToResourceIdConverter;
import de.quadato.views.popup.AdapterTextFormatter;
import de.quadato.views.popup.Popup;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FilterView extends AppCompatImageButton
{
	public static final TextFormatter textFormatter = new TextFormatter();
	/**
	 * True from the moment a popup is opened until dismissPopup runs.
	 */
	public final AtomicBoolean showing = new AtomicBoolean(false);
	/**
	 * Sets the order of entries in the popup.
	 */
	public final DeviceStatus[] allStatuses;
	/**
	 * setDeviceFilter refreshes each existing key's value to whether that status is in the filter.
	 */
	public final ConcurrentDoubleLinkedHashMap<DeviceStatus,Boolean> statusMap = new ConcurrentDoubleLinkedHashMap<>();
	public InverseBindingListener inverseBindingListener;
	public SelectionChangedCallback selectionCallback;
	public Popup popup;
	public EnumSet<DeviceStatus> deviceFilter;
	public boolean showInactive = false;

	public FilterView(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		// The default filter holds every status but Inactive.
		deviceFilter = EnumSet.of(DeviceStatus.Active,DeviceStatus.Warning,DeviceStatus.Error,DeviceStatus.Decommissioned);
		allStatuses = new DeviceStatus[] { DeviceStatus.Active,DeviceStatus.Warning,DeviceStatus.Error,DeviceStatus.Decommissioned, DeviceStatus.Inactive };
		this.setOnClickListener(new DeviceFilterClickListener());
	}

	@BindingAdapter("deviceFilter")
	public static void bindDeviceFilter(FilterView control, final EnumSet<DeviceStatus> value)
	{
		// Equal sets are ignored, so a value coming back through the binding does not run
		// setDeviceFilter again.
		if (control != null && value != null && !MiscUtil.enumSetsEqual(value,control.getDeviceFilter()))
			control.setDeviceFilter(value);
	}

	@BindingAdapter("deviceFilterAttrChanged")
	public static void bindDeviceFilterListener(FilterView control, InverseBindingListener listener)
	{
		if (control != null)
			control.setDeviceFilterInverseBindingListener(listener);
	}

	public final void dismissPopup()
	{
		// Clearing the flag with getAndSet means only the first call after opening dismisses and
		// disposes; later calls do nothing.
		if (showing.getAndSet(false))
		{
			if (null != popup)
			{
				popup.dismiss();
				popup = null;
			}

			if (null != selectionCallback)
			{
				selectionCallback.dispose();
				selectionCallback = null;
			}
		}
	}

	@NonNull
	public EnumSet<DeviceStatus> getDeviceFilter()
	{
		return deviceFilter;
	}

	public boolean getShowInactive() { return showInactive; }

	@Override
	public final void onDetachedFromWindow()
	{
		// The popup is dismissed before the view leaves the window, so it does not stay open for a
		// detached view.
		dismissPopup();
		super.onDetachedFromWindow();
	}

	/**
	 * Sets the device filter enumset, null resets this filter to an empty set
	 * @param value the device filter
	 */
	public void setDeviceFilter(EnumSet<DeviceStatus> value)
	{
		if (value == null)
			value = EnumSet.noneOf(DeviceStatus.class);

		// An equal set changes nothing and does not notify the binding.
		if (!MiscUtil.enumSetsEqual(value, deviceFilter))
		{
			deviceFilter = value;

			// The clear and refill run under the map's own lock, so other code holding that lock
			// sees them as one step.
			synchronized (statusMap.getSyncLock())
			{
				// Keys are copied first because clear drops them.
				ArrayList<DeviceStatus> list = new ArrayList<>(statusMap.keySet());
				statusMap.clear();

				for (DeviceStatus status : list)
					statusMap.put(status, deviceFilter.contains(status));
			}

			// A filter holding Active, Warning and Error gets the disabled color, and any other
			// gets button_default; for example, the default set gives disabled and {Active} gives
			// button_default.
			if (deviceFilter.containsAll(CollectionsUtil.asArrayList(DeviceStatus.Active,DeviceStatus.Warning,DeviceStatus.Error)))
				setColorFilter(ContextCompat.getColor(getContext(), R.color.disabled));
			else
				setColorFilter(ContextCompat.getColor(getContext(), R.color.button_default));

			// The field is already updated here, so the binding's getter reads the new value.
			if (inverseBindingListener != null)
				inverseBindingListener.onChange();
		}
	}

	public void setDeviceFilterInverseBindingListener(InverseBindingListener listener)
	{
		inverseBindingListener = listener;
	}

	public void setShowInactive(boolean value)
	{
		showInactive = value;
	}

	public static final class InterceptCallback implements Popup.OnInterceptAdapterCallback
	{
		@Override
		public final void onInterceptAdapter(@NonNull ListView container)
		{
			// If exactly one box is checked it is disabled so it cannot be unchecked; otherwise
			// every disabled box is enabled. For example, with A and B checked, unchecking B
			// disables A, and checking C again re-enables A.
			List<CheckBox> checkBoxes = ViewUtil.findDescendantsOfClass(CheckBox.class, container);

			// a single remaining checked box is locked, otherwise all disabled boxes are enabled again
			if (1 == CollectionsUtil.count(checkBoxes, CheckBox::isChecked))
			{
				CheckBox check = CollectionsUtil.findFirst(checkBoxes, CheckBox::isChecked);

				if (check != null)
					check.setEnabled(false);
			}
			else
			{
				List<CheckBox> filtered = CollectionsUtil.filter(checkBoxes, box -> !box.isEnabled());

				if (!filtered.isEmpty())
					for (CheckBox checkBox : filtered)
						checkBox.setEnabled(true);
			}
		}
	}

	public static final class SelectionChangedCallback extends DisposableCallback<FilterView> implements Popup.OnSelectionChangedListener<DeviceStatus>
	{
		public SelectionChangedCallback(FilterView control)
		{
			super(control);
		}

		@Override
		public final void onSelectionChanged(ConcurrentDoubleLinkedHashMap<DeviceStatus, Boolean> selected)
		{
			// A null referent means the view is gone or the callback was disposed, so the
			// selection is dropped.
			FilterView control = getReferent();

			if (control != null)
			{
				control.dismissPopup();
				ArrayList<DeviceStatus> list = new ArrayList<>();

				for (DeviceStatus status : selected.keySet())
					if (selected.get(status) == Boolean.TRUE)
						list.add(status);

				// EnumSet.copyOf throws on an empty collection, so an empty choice goes through
				// setDeviceFilter(null), which becomes an empty set.
				if (list.isEmpty())
					control.setDeviceFilter(null);
				else
					control.setDeviceFilter(EnumSet.copyOf(list));
			}
		}

		@Override
		public final void onSelectionUnchanged()
		{
			FilterView control = getReferent();

			if (control != null)
				control.dismissPopup();
		}
	}

	public static final class TextFormatter implements AdapterTextFormatter
	{
		@NonNull
		@Override
		public final Spannable format(Object item)
		{
			DeviceStatus status = (DeviceStatus) item;
			// A null status gives empty text; otherwise the label comes from the status's string
			// resource.
			return (status != null) ? new SpannableString(Strings.getString(DeviceStatusToResourceIdConverter.getStatusStringResId(status))) : new SpannableString("");
		}
	}
}
