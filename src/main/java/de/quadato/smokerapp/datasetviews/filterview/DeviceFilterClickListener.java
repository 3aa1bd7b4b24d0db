/*
 * Opens the FilterView's status popup on click. It builds a checkable, multi-select list of
 * statuses, each checked when it is in the current filter, and hands the outcome to a new
 * SelectionChangedCallback that writes the filter back. The showing flag allows one popup at a
 * time until dismissPopup clears it.
 */
package de.quadato.smokerapp.datasetviews.filterview;

import android.view.View;

import de.quadato.common.collections.concurrency.ConcurrentDoubleLinkedHashMap;
import de.quadato.iotapi.devices.DeviceStatus;
import de.quadato.views.popup.Popup;
import de.quadato.views.popup.PopupFactory;
import de.quadato.views.popup.PopupTextAlignment;

public final class DeviceFilterClickListener implements View.OnClickListener
{
	@Override
	public final void onClick(View view)
	{
		// FilterView attaches this listener in its constructor, so the clicked view is that
		// FilterView.
		FilterView control = (FilterView) view;

		// getAndSet claims the flag atomically, so a click while the popup is open does nothing.
		if (!control.showing.getAndSet(true))
		{
			final ConcurrentDoubleLinkedHashMap<DeviceStatus,Boolean> items = new ConcurrentDoubleLinkedHashMap<>();

			// Entries follow allStatuses order; with showInactive false, Inactive is left out and
			// four entries remain.
			for (DeviceStatus status : control.allStatuses)
			{
				// inactive is only offered when inactive devices are shown
				if (status != DeviceStatus.Inactive || control.showInactive)
					items.put(status, control.deviceFilter.contains(status));
			}

			// Any earlier callback is disposed and cleared before a new one is made, so the popup
			// is bound to a fresh callback.
			if (control.selectionCallback != null)
			{
				control.selectionCallback.dispose();
				control.selectionCallback = null;
			}

			control.selectionCallback = new FilterView.SelectionChangedCallback(control);
			Popup.Builder.CheckableListBuilder<DeviceStatus> builder = Popup.Builder.forCheckableList(items);
			builder.enableMultiSelection();
			builder.setTextFormatter(FilterView.textFormatter);
			builder.setOnSelectionChangedListener(control.selectionCallback);
			builder.setTextAlignment(PopupTextAlignment.START);
			builder.setOnInterceptAdapterCallback(new FilterView.InterceptCallback());
			control.popup = PopupFactory.createForView(control, builder.build(), null);
		}

	}
}
