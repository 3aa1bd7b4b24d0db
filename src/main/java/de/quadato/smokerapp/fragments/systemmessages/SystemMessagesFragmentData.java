/*
 * Holds the screen's bound state: the message list, the bound loading flag, page as the next page
 * index to request, totalPages (1 by default) and totalSize from the last reply. The item binding
 * pairs each message with the system_message_item layout and adds this object as an extra.
 */
package de.quadato.smokerapp.fragments.systemmessages;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;

import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.smokerapp.R;

public final class SystemMessagesFragmentData
		extends BaseObservable {
	
	public final ItemBinding<ExtendedSystemMessage> itemBinding;
	
	public final ObservableArrayList<ExtendedSystemMessage> messages = new ObservableArrayList<>();
	
	public boolean loading = false;
	
	public int page;
	public int totalPages = 1;
	public int totalSize;
	
	public SystemMessagesFragmentData() {
		final ItemBinding<ExtendedSystemMessage> binding = ItemBinding.of(182, R.layout.system_message_item);
		binding.bindExtra(72, this);
		this.itemBinding = binding;
	}
	
}
