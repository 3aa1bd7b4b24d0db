/*
 * Binds one notification group into a header, two marker views and a RecyclerView. Setters and
 * change callbacks from the observed list, data, expanded group, pending group and item list only
 * set bits in mDirtyFlags and request a rebind. executeBindings takes the bits under the lock,
 * derives chained bits step by step, and updates only the views whose inputs changed. The included
 * header binding is kept in step: invalidation, the lifecycle owner and pending-binding checks are
 * passed on to it, and its bindings run at the end of every pass.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.common.collections.observable.BindingRecyclerViewAdapters;
import de.quadato.common.collections.observable.DiffObservableList;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.fragments.notifications.NotificationWrapper;
import de.quadato.smokerapp.fragments.notifications.NotificationsFragmentData;
import de.quadato.smokerapp.fragments.notifications.NotificationsList;

public final class NotificationsListViewBindingImpl extends NotificationsListViewBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  static {
    // Five binding slots. The header layout is included under the root in slot 0 and lands in slot
    // 4 of the mapped bindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0, new String[] {"notifications_list_view_header"}, new int[] {4}, new int[] {R.layout.notifications_list_view_header});
  }

  /**
   * Bits: 0x1 list, 0x2 expanded group, 0x4 slot 2, 0x8 pending group, 0x10 items, 0x20 data, 0x40
   * item binding, 0x80 full invalidate. Higher bits are added only inside executeBindings. The
   * field starts with every bit set until the constructor's invalidateAll runs.
   */
  public long mDirtyFlags = -1L;

  @NonNull
  public final View expandedView;

  @NonNull
  public final View pendingView;

  public NotificationsListViewBindingImpl(@NonNull View _root,
      @Nullable DataBindingComponent bindingComponent) {
    // Mapped slots: 0 root layout, 1 RecyclerView, 2 expanded marker, 3 pending marker, 4 header
    // binding.
    this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 5, sIncludes, null));
  }

  private NotificationsListViewBindingImpl(DataBindingComponent bindingComponent, View _root,
      Object[] bindings) {
    super(bindingComponent, _root, (NotificationsListViewHeaderBinding) bindings[4], (RecyclerView) bindings[1]);
    // Registers the header as a child binding of this one.
    this.setContainedBinding(this.header);
    ((RelativeLayout) bindings[0]).setTag(null);
    this.expandedView = (View) bindings[2];
    this.expandedView.setTag(null);
    this.pendingView = (View) bindings[3];
    this.pendingView.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slots match the updateRegistration calls: 0 list, 1 expanded group, 3 pending group, 4
    // items, 5 data, with slot 2 mapped to 0x4. Outside slot 5, only field id 0, a whole-object
    // change, counts.
    switch (localFieldId) {
      case 0:
        if (fieldId == 0) {
          synchronized (this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
      case 1:
        return markListDirty(fieldId);
      case 2:
        return markHeaderDirty(fieldId);
      case 3:
        return markCountDirty(fieldId);
      case 4:
        return markItemsDirty(fieldId);
      case 5:
        return markFieldsDirty(fieldId);
    }
    return false;
  }

  public final boolean markListDirty(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  /**
   * Besides a whole replacement, two fields of the data are watched. Id 125 reruns the
   * expanded-marker check through 0x2, and id 189 reruns the pending-marker check through 0x8,
   * without setting 0x20.
   */
  public final boolean markFieldsDirty(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 125) {
      synchronized (this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 189) {
      synchronized (this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  public final boolean markItemsDirty(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  public final boolean markCountDirty(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  public final boolean markHeaderDirty(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner on so the included header observes with the same lifecycle.
    this.header.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (72 == variableId) {
      setData((NotificationsFragmentData) variable);
    }
    else if (137 == variableId) {
      setList((NotificationsList) variable);
    }
    else if (198 == variableId) {
      setItems((DiffObservableList<NotificationWrapper>) variable);
    }
    else if (250 == variableId) {
      setItemBinding((ItemBinding<NotificationWrapper>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setData(@Nullable NotificationsFragmentData data) {
    // Slot 5 watches the data, and its field changes land in markFieldsDirty.
    updateRegistration(5, data);
    this.mData = data;
    synchronized (this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(72);
    super.requestRebind();
  }

  @Override
  public final void setList(@Nullable NotificationsList list) {
    updateRegistration(0, list);
    this.mList = list;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(137);
    super.requestRebind();
  }

  @Override
  public final void setItems(@Nullable DiffObservableList<NotificationWrapper> items) {
    updateRegistration(4, items);
    this.mItems = items;
    synchronized (this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(198);
    super.requestRebind();
  }

  @Override
  public final void setItemBinding(@Nullable ItemBinding<NotificationWrapper> itemBinding) {
    // No observer is registered here, so only replacing the item binding triggers new adapter
    // setup.
    this.mItemBinding = itemBinding;
    synchronized (this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(250);
    super.requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Flags are copied and cleared under the lock, so changes made during the pass set fresh
      // bits for a later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    NotificationsList list = mList;
    DiffObservableList<NotificationWrapper> items = mItems;
    NotificationsFragmentData data = mData;
    ItemBinding<NotificationWrapper> itemBinding = mItemBinding;
    boolean pendingVisible = true;
    boolean expandedVisible = false;
    boolean listNotNull;
    // Mask 0xab covers every input of the markers: full invalidate, data, pending group, expanded
    // group and list. Depending on whether the list exists, 0x800 or 0x400 marks the pending path
    // and 0x2000 or 0x1000 the expanded path.
    if ((dirtyFlags & 0xabL) != 0) {
      listNotNull = list != null;
      if ((dirtyFlags & 0xa9L) != 0) {
        if (listNotNull) {
          dirtyFlags |= 0x800L;
        } else {
          dirtyFlags |= 0x400L;
        }
      }
      if ((dirtyFlags & 0xa3L) != 0) {
        if (listNotNull) {
          dirtyFlags |= 0x2000L;
        } else {
          dirtyFlags |= 0x1000L;
        }
      }
    } else {
      listNotNull = false;
    }
    NotificationsList expandedGroup = null;
    NotificationsList pendingGroup;
    boolean expandedGroupNotNull;
    boolean pendingGroupNotNull;
    // The groups are read from data only when the list is non-null. With a null list both stay
    // null and neither marker can become visible.
    if ((dirtyFlags & 0x2800L) != 0) {
      if ((dirtyFlags & 0x2000L) != 0) {
        if (data != null) {
          expandedGroup = data.expandedGroup;
        }
        // Registering the group under slot 1 routes its own change events to localFieldId 1, which
        // sets 0x2 so the check runs again.
        updateRegistration(1, expandedGroup);
        expandedGroupNotNull = expandedGroup != null;
      } else {
        expandedGroupNotNull = false;
      }
      if ((dirtyFlags & 0x800L) != 0) {
        if (data != null) {
          pendingGroup = data.pendingGroup;
        } else {
          pendingGroup = null;
        }
        updateRegistration(3, pendingGroup);
        pendingGroupNotNull = pendingGroup != null;
      } else {
        pendingGroup = null;
        pendingGroupNotNull = false;
      }
    } else {
      pendingGroup = null;
      expandedGroupNotNull = false;
      pendingGroupNotNull = false;
    }
    // Drops to false when the list is null. Then 0x200 selects the identity check against the
    // pending group, and 0x100 skips it.
    long pendingFlags = dirtyFlags & 0xa9L;
    if (pendingFlags != 0) {
      if (!listNotNull) {
        pendingGroupNotNull = false;
      }
      if (pendingGroupNotNull) {
        dirtyFlags |= 0x200L;
      } else {
        dirtyFlags |= 0x100L;
      }
    } else {
      pendingGroupNotNull = false;
    }
    long expandedFlags = dirtyFlags & 0xa3L;
    if (expandedFlags != 0) {
      if (!listNotNull) {
        expandedGroupNotNull = false;
      }
      if (expandedGroupNotNull) {
        dirtyFlags |= 0x8000L;
      } else {
        dirtyFlags |= 0x4000L;
      }
    } else {
      expandedGroupNotNull = false;
    }
    // the marker views show whether this list is the expanded or the pending group
    boolean listIsExpandedGroup;
    // Visibility depends on object identity, not on equal contents. Example: if data.expandedGroup
    // is the very instance held in list, 0x8000 is set and listIsExpandedGroup is true. A
    // different list with the same entries leaves it false and the view hidden.
    if ((dirtyFlags & 0x8200L) != 0) {
      if ((dirtyFlags & 0x8000L) != 0) {
        if (data != null) {
          expandedGroup = data.expandedGroup;
        }
        updateRegistration(1, expandedGroup);
        listIsExpandedGroup = list == expandedGroup;
      } else {
        listIsExpandedGroup = false;
      }
      if ((dirtyFlags & 0x200L) != 0) {
        if (data != null) {
          pendingGroup = data.pendingGroup;
        }
        updateRegistration(3, pendingGroup);
        if (list != pendingGroup) {
          pendingVisible = false;
        }
      } else {
        pendingVisible = false;
      }
    } else {
      listIsExpandedGroup = false;
      pendingVisible = false;
    }
    long pendingViewFlags = dirtyFlags & 0xa9L;
    // Final pending rule: the view is visible only if this pass touched the pending inputs, the
    // pending group is non-null, and list is that same group.
    if (pendingViewFlags == 0 || !pendingGroupNotNull) {
      pendingVisible = false;
    }
    long expandedViewFlags = dirtyFlags & 0xa3L;
    // The expanded marker follows the mirrored rule; otherwise expandedVisible stays false.
    if (expandedViewFlags != 0 && expandedGroupNotNull) {
      expandedVisible = listIsExpandedGroup;
    }
    if ((dirtyFlags & 0x81L) != 0) {
      this.header.setList(list);
    }
    // 0x80 is set only by invalidateAll, so the header is told to show its empty state on full
    // invalidations and never on partial rebinds.
    if ((dirtyFlags & 0x80L) != 0) {
      this.header.setEmptyState(Boolean.TRUE);
    }
    // Each marker is written only on passes whose flags touched its inputs, so unrelated changes
    // leave it as it is.
    if (expandedViewFlags != 0) {
      ViewBindingAdapter.setVisible(this.expandedView, expandedVisible);
    }
    if (pendingViewFlags != 0) {
      ViewBindingAdapter.setVisible(this.pendingView, pendingVisible);
    }
    if ((dirtyFlags & 0xd0L) != 0) {
      // Adapter setup runs on a full invalidate, a new item binding, or a new or changed items
      // list, since changes inside the list registered at slot 4 also set 0x10.
      BindingRecyclerViewAdapters.setAdapter(this.recyclerView, itemBinding, items);
    }
    // The header's pending changes are applied in the same pass, after the list was handed to it
    // above.
    ViewDataBinding.executeBindingsOn(this.header);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Bindings count as pending while either this binding or the included header has dirty bits.
    if (this.header.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // 0x80 alone is enough because every mask that feeds a view includes it. The header is
      // invalidated as well, since it keeps its own flags.
      mDirtyFlags = 0x80L;
    }
    this.header.invalidateAll();
    requestRebind();
  }
}
