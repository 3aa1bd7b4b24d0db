/*
 * A vertical LinearLayout that shows one NotificationsList as a nested RecyclerView inflated from
 * a data-binding layout. The group and the fragment data arrive through separate setters in either
 * order. Each non-null value triggers inflateBinding, which does nothing until both are present.
 * items is a diffing copy of the group's contents, so row updates come from comparing wrappers by
 * equality and by their selected and read flags.
 */
package de.quadato.smokerapp.fragments.notifications;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import de.quadato.common.collections.observable.DiffObservableList;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.databinding.NotificationsListViewBinding;

import java.util.Objects;

public class NotificationsListView extends LinearLayout {

    public static final ItemCallback itemCallback = new ItemCallback();

    public final DiffObservableList<NotificationWrapper> items;

    /**
     * Set once a binding view has been added, so the next inflateBinding removes the old child
     * first.
     */
    public boolean inflated;

    public NotificationsFragmentData fragmentData;
    public NotificationsList group;

    public NotificationsListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        items = new DiffObservableList<>(itemCallback, false);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.almost_white);
    }

    @Nullable
    public NotificationsList getList() {
        // Returns null until setGroup receives a non-null group.
        return group;
    }

    public void setGroup(NotificationsList group) {
        // A null argument is ignored, and the earlier group stays in place.
        if (group != null) {
            this.group = group;
            inflateBinding();
        }
    }

    public void setNotificationFragmentData(NotificationsFragmentData fragmentData) {
        if (fragmentData != null) {
            this.fragmentData = fragmentData;
            inflateBinding();
        }
    }

    /**
     * Runs only after both the group and the fragment data are set. Every call inflates a new
     * child view in place of the one an earlier call added.
     */
    public void inflateBinding() {
        if (fragmentData == null || group == null) return;
        if (inflated) removeAllViews();
        final DiffObservableList<NotificationWrapper> items = this.items;
        // Diffs the group's current elements into items, so only rows that changed are notified.
        items.update(group);
        // Inflated without a parent; addView below supplies the layout params.
        final NotificationsListViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.notifications_list_view, null, false);
        binding.setItems(items);
        final RecyclerView recyclerView = binding.recyclerView;
        // Leaves scrolling to the enclosing scrolling parent, so the inner list does not scroll on
        // its own.
        recyclerView.setNestedScrollingEnabled(false);
        final RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Without change animations, a flip of the selected or read flag rebinds the row in place
        // instead of crossfading it.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // Auto-measure lets the wrap_content RecyclerView measure its items to size its own
            // height.
            layoutManager.setAutoMeasureEnabled(true);
        }
        final ItemBinding<NotificationWrapper> itemBinding = ItemBinding.of(247, R.layout.notifications_list_view_item);
        // Each row gets the group and the fragment data as extra binding variables next to its
        // wrapper.
        itemBinding.bindExtra(137, group);
        itemBinding.bindExtra(72, fragmentData);
        binding.setList(group);
        binding.setData(fragmentData);
        binding.setItemBinding(itemBinding);
        addView(binding.getRoot(), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        inflated = true;
    }

    public static final class ItemCallback extends DiffUtil.ItemCallback<NotificationWrapper> {
        @Override
        public boolean areItemsTheSame(@NonNull NotificationWrapper oldItem, @NonNull NotificationWrapper newItem) {
            // Rows match through NotificationWrapper.equals, not through identity.
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull NotificationWrapper oldItem, @NonNull NotificationWrapper newItem) {
            // A matched row is rebound only when its selected or read flag differs.
            return oldItem.selected == newItem.selected && oldItem.read == newItem.read;
        }
    }

}
