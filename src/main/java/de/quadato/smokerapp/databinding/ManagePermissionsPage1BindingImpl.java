/*
 * Binds a PermissionsData to the first permissions page and sends the page's three button clicks
 * back to it. setPermissions and change callbacks from permissions (slot 2) or its user list (slot
 * 1) set bits in mDirtyFlags and request a rebind. executeBindings then takes and clears those
 * bits and updates only the views whose masks match. It sets the title, the recycler adapter, the
 * add-user enabled state and the icon flags, and attaches the click listeners on a full rebind.
 * onClicked reads the current permissions and calls requestDetails, cancel or onDataChanged on it.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.observable.BindingRecyclerViewAdapters;
import de.quadato.common.collections.observable.DiffObservableList;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.permissions.PermissionsData;
import de.quadato.smokerapp.fragments.permissions.PermissionsHelper;
import de.quadato.smokerapp.fragments.permissions.UserItem;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.RelativeButtonLayout;

public final class ManagePermissionsPage1BindingImpl extends ManagePermissionsPage1Binding implements OnClickListener.Listener {
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the search view has an id without an expression, so it takes slot 9 after the nine
    // bound views in slots 0 to 8.
    sViewsWithIds.put(R.id.sevSearchUsers, 9);
  }
  // views
  @NonNull
  public final RecyclerView userRecyclerView;
  @NonNull
  public final AutoSizeTextView titleText;
  @NonNull
  public final AppCompatImageView addUserIcon;
  @NonNull
  public final AppCompatImageView addDashboardIcon;
  // listeners
  @Nullable
  public final OnClickListener addUserClickListener;
  @Nullable
  public final OnClickListener cancelClickListener;
  @Nullable
  public final OnClickListener confirmClickListener;

  // state
  public long mDirtyFlags = -1L;

  public ManagePermissionsPage1BindingImpl(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private ManagePermissionsPage1BindingImpl(View root, DataBindingComponent bindingComponent,
      Object[] bindings) {
    super(bindingComponent, root
        , (RelativeButtonLayout) bindings[3]
        , (AutoSizeImageButton) bindings[7]
        , (AutoSizeImageButton) bindings[8]
        , (AppCompatImageView) bindings[1]
        , (LinearLayout) bindings[0]
        , (SearchView) bindings[9]
        );
    this.addUserButtonLayout.setTag(null);
    this.cancelButton.setTag(null);
    this.confirmButton.setTag(null);
    this.searchIcon.setTag(null);
    this.titleText = (AutoSizeTextView) bindings[2];
    this.titleText.setTag(null);
    this.addUserIcon = (AppCompatImageView) bindings[4];
    this.addUserIcon.setTag(null);
    this.addDashboardIcon = (AppCompatImageView) bindings[5];
    this.addDashboardIcon.setTag(null);
    this.userRecyclerView = (RecyclerView) bindings[6];
    this.userRecyclerView.setTag(null);
    // The root layout keeps the plain tag "Page 1", while the other views have their layout tags
    // cleared.
    this.rootLayout.setTag("Page 1");
    setRootTag(root);
    // listeners
    addUserClickListener = new OnClickListener(this, 1);
    cancelClickListener = new OnClickListener(this, 2);
    confirmClickListener = new OnClickListener(this, 3);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x80 is inside every mask that executeBindings tests (0xfe, 0x8c, 0xc6, 0xb4 and 0x80),
        // so a full rebind updates every view and the listeners.
        mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 72 goes through setPermissions, which registers and rebinds.
    if (72 == variableId) {
      setPermissions((PermissionsData) variable);
    }
    else if (224 == variableId) {
      // Variable id 224 is only stored; no flag is set and no rebind follows.
      viewModel = (ViewModel) variable;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setPermissions(@Nullable PermissionsData permissions) {
    // Points observer slot 2 at the new object so its property changes call onChangePermissions.
    updateRegistration(2, permissions);
    this.permissions = permissions;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(72);
    super.requestRebind();
  }
  @Override
  public final void setViewModel(@Nullable ViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 1 is the user list registered in executeBindings, and slot 2 is permissions; fieldId 0
    // means the whole object changed.
    switch (localFieldId) {
      case 0 :
        if (fieldId == 0) {
          synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
      case 1 :
        return onChangeTileList(fieldId);
      case 2 :
        return onChangePermissions(fieldId);
    }
    return false;
  }
  public final boolean onChangeTileList(int fieldId) {
    // A whole-list change sets 0x2, which is in mask 0xc6, so the adapter is set again.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangePermissions(int fieldId) {
    // fieldId 0 sets 0x4, which hits every data mask; 345 sets 0x8 (title only); 46 and 48 set
    // 0x10 and 0x20 (mask 0xb4, enabled state and icons); 183 sets 0x40 and 367 sets 0x2 (mask
    // 0xc6, adapter).
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 345) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 46) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 48) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 183) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == 367) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes and clears the flags under the lock, so changes made during the pass set fresh bits
      // for another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    PermissionsData permissions = this.permissions;
    ItemBinding<UserItem> permissionsItemBinding = null;
    String permissionsTitle = null;
    DiffObservableList<UserItem> permissionsUserList = null;
    boolean permissionsCanSynch = false;
    boolean notPermissionsCanSynch = false;

    // 0xfe covers every stored bit except 0x1.
    if ((dirtyFlags & 0xfeL) != 0) {
      // 0x8c = full rebind, permissions replaced, or title changed.
      if ((dirtyFlags & 0x8cL) != 0 && permissions != null) {
        // read permissions.title
        permissionsTitle = permissions.title;
      }
      if ((dirtyFlags & 0xc6L) != 0) {
        if (permissions != null) {
          // read permissions.userList
          permissionsUserList = permissions.userList;
          // read permissions.itemBinding
          permissionsItemBinding = permissions.itemBinding;
        }
        // Re-registers slot 1 on the current list so later list changes reach onChangeTileList.
        updateRegistration(1, permissionsUserList);
      }
      if ((dirtyFlags & 0xb4L) != 0) {
        if (permissions != null) {
          // read permissions.canSynch
          permissionsCanSynch = permissions.canTransfer;
        }
        if (permissionsCanSynch) {
          // Bits 0x100 to 0x800 exist only during this pass: 0x800 and 0x100 mean canTransfer is
          // true, and 0x400 and 0x200 mean it is false.
          dirtyFlags |= 0x800L;
        }
        else {
          dirtyFlags |= 0x400L;
        }
        notPermissionsCanSynch = !permissionsCanSynch;
        if (notPermissionsCanSynch) {
          dirtyFlags |= 0x200L;
        }
        else {
          dirtyFlags |= 0x100L;
        }
      }
    }
    // true when the data is loaded and no user item matches
    boolean noMatchingItems = false;
    boolean showAddIcons = false;
    // The bit test is nonzero only when canTransfer is false, so the item count is computed only
    // then.
    if ((dirtyFlags & 0x600L) != 0) {
      noMatchingItems = permissions != null && permissions.userItems != null
          && CollectionsUtil.count(permissions.userItems, new PermissionsHelper(13)) == 0;
      if ((dirtyFlags & 0x200L) != 0) {
        showAddIcons = !noMatchingItems;
      }
    }
    boolean addIconsVisible = false;
    boolean addUserEnabled = false;
    if ((dirtyFlags & 0xb4L) != 0) {
      // Example with canTransfer false and two items passing the helper: noMatchingItems is false,
      // so the icon flag is true and add-user is disabled. With canTransfer true, the icon flag is
      // false and add-user is enabled.
      addIconsVisible = notPermissionsCanSynch ? showAddIcons : false;
      addUserEnabled = permissionsCanSynch ? true : noMatchingItems;
    }
    if ((dirtyFlags & 0xb4L) != 0) {
      this.addUserButtonLayout.setEnabled(addUserEnabled);
      PermissionsData.bindGrayscale(this.addUserIcon, addIconsVisible, R.drawable.add_user);
      PermissionsData.bindGrayscale(this.addDashboardIcon, addIconsVisible, R.drawable.add_dashboard);
    }
    if ((dirtyFlags & 0x80L) != 0) {
      this.addUserButtonLayout.setOnClickListener(addUserClickListener);
      this.cancelButton.setOnClickListener(cancelClickListener);
      this.confirmButton.setOnClickListener(confirmClickListener);
    }
    if ((dirtyFlags & 0x8cL) != 0) {
      // Content description needs API level 4 or higher. Below that, only the text view gets the
      // title.
      if (ViewDataBinding.getBuildSdkInt() >= 4) {
        this.searchIcon.setContentDescription(permissionsTitle);
      }
      this.titleText.setText(permissionsTitle);
    }
    if ((dirtyFlags & 0xc6L) != 0) {
      // When permissions is null, both the item binding and the list are null here.
      BindingRecyclerViewAdapters.setAdapter(this.userRecyclerView, permissionsItemBinding, permissionsUserList);
    }
  }

  // Listener Stub Implementations
  @Override
  public final void onClicked(int sourceId , View callbackArg_0) {
    // Each case reads the field once into a local and does nothing when it is null.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        PermissionsData permissions = this.permissions;
        // permissions != null
        boolean permissionsJavaLangObjectNull = false;

        permissionsJavaLangObjectNull = (permissions) != (null);
        if (permissionsJavaLangObjectNull) {
            // Source 1 is the add-user layout.
            permissions.requestDetails();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        PermissionsData permissions = this.permissions;
        // permissions != null
        boolean permissionsJavaLangObjectNull = false;

        permissionsJavaLangObjectNull = (permissions) != (null);
        if (permissionsJavaLangObjectNull) {
            // Source 2 is the cancel button.
            permissions.cancel();
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        PermissionsData permissions = this.permissions;
        // permissions != null
        boolean permissionsJavaLangObjectNull = false;

        permissionsJavaLangObjectNull = (permissions) != (null);
        if (permissionsJavaLangObjectNull) {
            // Source 3 is the confirm button.
            permissions.onDataChanged();
        }
        break;
      }
    }
  }
}
