/*
 * Binds the screen for adding or editing a Swan device to a fragment data object, a view model, a
 * device list and that list's item binding. Setters and observed property changes OR bits into
 * dirtyFlags and request a rebind. executeBindings then takes and clears those bits, derives
 * values such as edit mode and header height, and updates only the views whose bits are set.
 * Inverse listeners on the checkbox, combo box and two text boxes write user input back into the
 * fragment data, and both buttons reach it through onClicked.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.common.collections.observable.BindingRecyclerViewAdapters;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.devices.Device;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.datasetviews.locationview.LocationView;
import de.quadato.smokerapp.fragments.addswandevice.AddSwanDeviceFragmentData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizecheckbox.AutoSizeCheckBox;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.combobox.ComboBox;
import de.quadato.views.textbox.TextBox;

public final class AddSwanDeviceScreenBindingImpl extends AddSwanDeviceScreenBinding implements OnClickListener.Listener {
    // Views that the bindings below name; each is a view of the given slot.
    @NonNull
    private final de.quadato.views.autosizecheckbox.AutoSizeCheckBox chkAutoGenerate;
    @NonNull
    private final de.quadato.views.combobox.ComboBox cmbType;
    @NonNull
    private final de.quadato.views.autosizeimagebutton.AutoSizeImageButton btnAdd;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView rvDevices;
    @NonNull
    private final android.widget.RelativeLayout relHeader;
    @NonNull
    private final de.quadato.views.textbox.TextBox txtSwanDevUuid;
    @NonNull
    private final de.quadato.views.textbox.TextBox txtAutomaticKey;
    @NonNull
    private final de.quadato.views.autosizetextview.AutoSizeTextView txtTitle;
   /**
    * Maps views that have no binding expressions to slots 12 to 18, so mapBindings stores them
    * after the tagged views in slots 0 to 11. Slot 14 is the only one of these passed on to the
    * superclass.
    */
   @Nullable
  public static final SparseIntArray VIEW_IDS;

   static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.csvScroller, 12);
    VIEW_IDS.put(R.id.relCmsImage, 13);
    VIEW_IDS.put(R.id.txtLocationHeader, 14);
    VIEW_IDS.put(R.id.devicesLayout, 15);
    VIEW_IDS.put(R.id.imgDeviceHeader, 16);
    VIEW_IDS.put(R.id.imgRoomHeader, 17);
    VIEW_IDS.put(R.id.imgBatteryHeader, 18);
   }

   /**
    * Each bit marks one input as stale. The bits are 0x1 view model, 0x2 fragment data, 0x4 device
    * list, 0x8 and 0x10 navigation items, 0x20 item binding, 0x40 to 0x2000 single properties, and
    * 0x4000 everything. Bits from 0x8000 upward are set only on executeBindings' local copy. Every
    * access holds the instance lock.
    */
   public long dirtyFlags = -1L;
   @NonNull
  public final AutoSizeImageButton btnSave;
   @NonNull
  public final AutoSizeTextView txtDevicesHeader;
   /**
    * Carries source id 2, so a click reaches onClicked and then onSubmitClicked on the fragment
    * data.
    */
   @Nullable
  public final OnClickListener saveClickListener;
   @Nullable
  public final OnClickListener addClickListener;
   // InverseBinding Event Handler
   public final InverseBindingListener autoGenerateChangeListener = new InverseBindingListener() {
      @Override
      public final void onChange() {
            boolean activeAuto = chkAutoGenerate.isChecked();
            AddSwanDeviceFragmentData vData = mFragmentData;
            if (vData != null) {
                    vData.setKeyEnabled(activeAuto);
            }
        }
    };
   public final InverseBindingListener selectedTypeChangeListener = new InverseBindingListener() {
      @Override
      public final void onChange() {
            // The combo's selected item must be a String or null, otherwise this cast throws.
            Object newSelectedType = ComboBox.getSelectedItemAttr(cmbType);
            AddSwanDeviceFragmentData vData = mFragmentData;
            if (vData != null) {
                    vData.selectDeviceId((String) newSelectedType);
            }
        }
    };
   public final InverseBindingListener swanDevUuidChangeListener = new InverseBindingListener() {
      @Override
      public final void onChange() {
            String swanDeviceUuidValue = TextBox.readText(txtSwanDevUuid);
            AddSwanDeviceFragmentData vData = mFragmentData;
            // Skipping the notify when the value is unchanged means text pushed in by the binding
            // does not start another rebind.
            if (vData != null && !StringUtil.equalsNullSafe(swanDeviceUuidValue, vData.serial)) {
                    vData.serial = swanDeviceUuidValue;
                    // Id 87 reaches onChangeData, which sets bit 0x800. The 0x4802 mask in
                    // executeBindings then writes serial back into this text box.
                    vData.notifyPropertyChanged(87);
                }
        }
    };
   public final InverseBindingListener automaticKeyChangeListener = new InverseBindingListener() {
      @Override
      public final void onChange() {
            String newDevKey = TextBox.readText(txtAutomaticKey);
            AddSwanDeviceFragmentData vData = mFragmentData;
            if (vData != null && !StringUtil.equalsNullSafe(newDevKey, vData.key)) {
                    vData.key = newDevKey;
                    // Id 188 sets bit 0x2000 through onChangeData, which refreshes the key box
                    // through the 0x6002 mask.
                    vData.notifyPropertyChanged(188);
                }
        }
    };

  public AddSwanDeviceScreenBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    // 19 is the size of the bindings array, covering slots 0 to 18.
    this(root, bindingComponent, mapBindings(bindingComponent, root, 19, null, VIEW_IDS));
  }

  private AddSwanDeviceScreenBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
    super(bindingComponent, root
      , (AutoSizeCheckBox) bindings[6]
      , (ComboBox) bindings[4]
      , (AutoSizeImageButton) bindings[8]
      , (LocationView) bindings[3]
      , (RecyclerView) bindings[10]
      , (RelativeLayout) bindings[1]
      , (TextBox) bindings[5]
      , (TextBox) bindings[7]
      , (AutoSizeTextView) bindings[14]
      , (AutoSizeTextView) bindings[2]
      );
        this.chkAutoGenerate = (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindings[6];
        this.cmbType = (de.quadato.views.combobox.ComboBox) bindings[4];
        this.btnAdd = (de.quadato.views.autosizeimagebutton.AutoSizeImageButton) bindings[8];
        this.rvDevices = (androidx.recyclerview.widget.RecyclerView) bindings[10];
        this.relHeader = (android.widget.RelativeLayout) bindings[1];
        this.txtSwanDevUuid = (de.quadato.views.textbox.TextBox) bindings[5];
        this.txtAutomaticKey = (de.quadato.views.textbox.TextBox) bindings[7];
        this.txtTitle = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[2];
    // The tags only served to locate bound views during mapBindings, so they are cleared once the
    // views are held in fields.
    this.chkAutoGenerate.setTag(null);
    this.cmbType.setTag(null);
    this.btnAdd.setTag(null);
    this.locationView.setTag(null);
    ((LinearLayout) bindings[0]).setTag(null);
    this.btnSave = (AutoSizeImageButton) bindings[11];
    this.btnSave.setTag(null);
    this.txtDevicesHeader = (AutoSizeTextView) bindings[9];
    this.txtDevicesHeader.setTag(null);
    this.rvDevices.setTag(null);
    this.relHeader.setTag(null);
    this.txtSwanDevUuid.setTag(null);
    this.txtAutomaticKey.setTag(null);
    this.txtTitle.setTag(null);
    setRootTag(root);
    // listeners
    this.saveClickListener = new OnClickListener(this, 2);
    this.addClickListener = new OnClickListener(this, 1);
    // Queues a first full pass, which also installs the listeners.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
            // This assigns rather than ORs. 0x4000 is part of every mask tested in
            // executeBindings, so the next pass refreshes every view.
            dirtyFlags = 0x4000L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Returns false for an unknown id so the caller knows the variable does not belong to this
    // layout.
    if (224 == variableId) {
        setViewModel((ViewModel) variable);

    } else if (72 == variableId) {
        setFragmentData((AddSwanDeviceFragmentData) variable);

    } else if (89 == variableId) {
        setDevices((ObservableArrayList<Device>) variable);

    } else if (83 == variableId) {
        setItemBinding((ItemBinding<Device>) variable);

    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration: 0 view model, 1 fragment data, 2
    // device list, 3 the view model's current navigation item, 4 the item shown in the location
    // view.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel(fieldId);
      case 1 :
        return onChangeData(fieldId);
      case 2 :
        return onChangeItemsSource(fieldId);
      case 3 :
        return onChangeViewModelNavigationItem(fieldId);
      case 4 :
        return onChangeNavigationItem(fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(int fieldId) {
    // fieldId 0 marks a change of the whole object.
    if (fieldId == 0) {
      synchronized(this) {
                dirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 178) {
      // Bits 0x40 and 0x80 are only read through the header mask 0x40c1.
      synchronized(this) {
                dirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == 176) {
      synchronized(this) {
                dirtyFlags |= 0x80L;
      }
      return true;
    }
    else if (fieldId == 182) {
      // Uses the same bit as a change of the navigation item in slot 3.
      synchronized(this) {
                dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeData(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
                dirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 127) {
      // Bit 0x100 falls in the edit-mode masks 0x431b, 0x411b and 0x4102, so it refreshes the
      // title, visibility and navigation item.
      synchronized(this) {
                dirtyFlags |= 0x100L;
      }
      return true;
    }
    else if (fieldId == 134) {
      // Bit 0x200 falls only in the edit-mode mask 0x431b and the device mask 0x4302.
      synchronized(this) {
                dirtyFlags |= 0x200L;
      }
      return true;
    }
    else if (fieldId == 299) {
      synchronized(this) {
                dirtyFlags |= 0x400L;
      }
      return true;
    }
    else if (fieldId == 87) {
      synchronized(this) {
                dirtyFlags |= 0x800L;
      }
      return true;
    }
    else if (fieldId == 105) {
      synchronized(this) {
                dirtyFlags |= 0x1000L;
      }
      return true;
    }
    else if (fieldId == 188) {
      synchronized(this) {
                dirtyFlags |= 0x2000L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeItemsSource(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
                dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeViewModelNavigationItem(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
                dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeNavigationItem(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
                dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void setViewModel(@Nullable ViewModel viewModel) {
    // Observes the new view model in slot 0 and stops observing the old one, then schedules a
    // rebind.
    updateRegistration(0, viewModel);
    this.mViewModel = viewModel;
    synchronized(this) {
            dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(224);
    super.requestRebind();
  }
  @Override
  public final void setFragmentData(@Nullable AddSwanDeviceFragmentData data) {
    updateRegistration(1, data);
    this.mFragmentData = data;
    synchronized(this) {
            dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(72);
    super.requestRebind();
  }
  @Override
  public final void setDevices(@Nullable ObservableArrayList<Device> itemsSource) {
    updateRegistration(2, itemsSource);
    this.mDevices = itemsSource;
    synchronized(this) {
            dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(89);
    super.requestRebind();
  }
  @Override
  public final void setItemBinding(@Nullable ItemBinding<Device> itemBinding) {
    // The item binding is not registered for changes, so only replacing it (bit 0x20) reloads the
    // adapter.
    this.mItemBinding = itemBinding;
    synchronized(this) {
            dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(83);
    super.requestRebind();
  }

  @Override
  public final void onClicked(int sourceId, View view) {
    // Source 1 is the add button and calls onCancelClicked. Source 2 is the save button and calls
    // onSubmitClicked. Both do nothing without fragment data.
    if (sourceId != 1) {
      if (sourceId == 2) {
        AddSwanDeviceFragmentData vData = this.mFragmentData;
        if (vData != null) {
          vData.onSubmitClicked();
        }
      }
    } else {
      AddSwanDeviceFragmentData vData = this.mFragmentData;
      if (vData != null) {
        vData.onCancelClicked();
      }
    }
  }

  @Override
  public final void executeBindings() {
    long flags;
    synchronized(this) {
            // Copying and clearing under the lock keeps bits set during this pass for the next
            // one.
            flags = dirtyFlags;
            dirtyFlags = 0L;
    }
    ViewModel vModel = this.mViewModel;
    AddSwanDeviceFragmentData vData = this.mFragmentData;
    ObservableArrayList<Device> items = this.mDevices;
    ItemBinding<Device> binding = this.mItemBinding;

    long headerFlags = flags & 0x40c1L;
    boolean navigationHidden;
    if (headerFlags != 0L) {
      // navigationHidden is true whenever the view model is absent or not a tablet. Bit 0x40000
      // records true and 0x20000 records false.
      navigationHidden = !(vModel != null ? vModel.isTablet() : false);
      if (headerFlags != 0L) {
        if (navigationHidden) {
          flags |= 0x40000L;
        } else {
          flags |= 0x20000L;
        }
      }
    } else {
      navigationHidden = false;
    }

    String selectedType;
    String swanDevUuid;
    boolean automaticGeneration;
    boolean editMode;
    String title;
    boolean addMode;
    String automaticKey;
    if ((flags & 0x7f1bL) != 0L) {
      // Each property is read only when its own bit, a fragment data change (0x2) or a full
      // refresh (0x4000) is set. Otherwise it stays null or false.
      if ((flags & 0x6002L) != 0L && vData != null) {
        automaticKey = vData.key;
      } else {
        automaticKey = null;
      }
      if ((flags & 0x4402L) != 0L && vData != null) {
        selectedType = vData.deviceId;
      } else {
        selectedType = null;
      }
      swanDevUuid = (flags & 0x4802L) != 0L && vData != null ? vData.serial : null;
      if ((flags & 0x5002L) != 0L && vData != null) {
        automaticGeneration = vData.keyEnabled;
      } else {
        automaticGeneration = false;
      }
      if ((flags & 0x431bL) != 0L) {
        if (vData != null) {
          // Bit 0x100000 or 0x80000 records edit mode for the navigation item. 0x400000 or
          // 0x200000 records it for the device. 0x1000000 or 0x800000 records it for the title.
          editMode = vData.hasDeviceUuid;
        } else {
          editMode = false;
        }
        if ((flags & 0x411bL) != 0L) {
          if (editMode) {
            flags |= 0x100000L;
          } else {
            flags |= 0x80000L;
          }
        }
        if ((flags & 0x4302L) != 0L) {
          if (editMode) {
            flags |= 0x400000L;
          } else {
            flags |= 0x200000L;
          }
        }
        if ((flags & 0x4102L) != 0L) {
          flags |= editMode ? 0x1000000L : 0x800000L;
        }
        if ((flags & 0x4102L) != 0L) {
          // For example, with hasDeviceUuid true the title is the edit string and addMode is
          // false, which hides the type, serial, key, checkbox and add views.
          title = editMode ? txtTitle.getResources().getString(R.string.add_swan_device_title_edit)
                  : txtTitle.getResources().getString(R.string.add_swan_device_title_add);
          addMode = !editMode;
        } else {
          title = null;
          addMode = false;
        }
      } else {
        title = null;
        addMode = false;
        editMode = false;
      }
    } else {
      title = null;
      addMode = false;
      swanDevUuid = null;
      automaticGeneration = false;
      selectedType = null;
      editMode = false;
      automaticKey = null;
    }

    boolean hasItems;
    if ((flags & 0x4024L) != 0L && (flags & 0x4004L) != 0L) {
      // True unless the list is present and empty.
      hasItems = !(items != null ? items.isEmpty() : false);
    } else {
      hasItems = false;
    }

    NavigationItem navigationItem;
    boolean useSmallHeader;
    if ((flags & 0xc0000L) != 0L) {
      // Trace for a phone in landscape: isTablet false, so navigationHidden is true and 0x40000 is
      // set. isPortrait false then makes useSmallHeader true, and the header gets
      // header_height_small. On a tablet it is forced false below.
      useSmallHeader = (flags & 0x40000L) != 0L ? !(vModel != null ? vModel.isPortrait() : false) : false;
      if ((flags & 0x80000L) != 0L) {
        if (vModel != null) {
          // Fetched only when not editing (bit 0x80000), then observed in slot 3 so a change to it
          // sets bit 0x8.
          navigationItem = vModel.getCurrentItem();
        } else {
          navigationItem = null;
        }
        updateRegistration(3, navigationItem);
      } else {
        navigationItem = null;
      }
    } else {
      navigationItem = null;
      useSmallHeader = false;
    }

    // The location view gets a device only in edit mode. In add mode it is passed null.
    Device selectedDevice = (flags & 0x400000L) != 0L && vData != null ? vData.selectedDevice : null;

    long heightFlags = flags & 0x40c1L;
    float headerHeight;
    if (heightFlags != 0L) {
      if (!navigationHidden) {
        useSmallHeader = false;
      }
      if (heightFlags != 0L) {
        flags |= useSmallHeader ? 0x10000L : 0x8000L;
      }
      // Bit 0x10000 or 0x8000 records which height was chosen.
      headerHeight = relHeader.getResources().getDimension(useSmallHeader ? R.dimen.header_height_small : R.dimen.header_height_default);
    } else {
      headerHeight = 0.0F;
    }

    long navigationFlags = flags & 0x411bL;
    if (navigationFlags != 0L) {
      // the location view shows no navigation item while editing
      if (editMode) {
        navigationItem = null;
      }
      // The shown item is observed in slot 4, so a change to it sets bit 0x10.
      updateRegistration(4, navigationItem);
    } else {
      navigationItem = null;
    }

    long deviceFlags = flags & 0x4302L;
    if (deviceFlags == 0L || !editMode) {
      selectedDevice = null;
    }

    // batch finished
    if ((flags & 0x5002L) != 0L) {
      // The key box is editable exactly when the checkbox is checked, because both follow
      // keyEnabled.
      CompoundButtonBindingAdapter.setChecked(this.chkAutoGenerate, automaticGeneration);
      this.txtAutomaticKey.setEnabled(automaticGeneration);
    }
    if ((flags & 0x4102L) != 0L) {
      ViewBindingAdapter.setVisible(this.chkAutoGenerate, addMode);
      ViewBindingAdapter.setVisible(this.cmbType, addMode);
      ViewBindingAdapter.setVisible(this.btnAdd, addMode);
      ViewBindingAdapter.setVisible(this.txtSwanDevUuid, addMode);
      ViewBindingAdapter.setVisible(this.txtAutomaticKey, addMode);
      this.txtTitle.setText(title);
    }
    // Listeners are attached only on a pass that includes 0x4000, which invalidateAll sets.
    if ((flags & 0x4000L) != 0L) {
      CompoundButtonBindingAdapter.setListeners(this.chkAutoGenerate, null, autoGenerateChangeListener);
      ComboBox.setSelectedItemAttrListener(this.cmbType, selectedTypeChangeListener);
      this.btnAdd.setOnClickListener(addClickListener);
      this.btnSave.setOnClickListener(saveClickListener);
      TextBox.setTextAttrChangedListener(this.txtSwanDevUuid, swanDevUuidChangeListener);
      TextBox.setTextAttrChangedListener(this.txtAutomaticKey, automaticKeyChangeListener);
    }
    if ((flags & 0x4402L) != 0L) {
      ComboBox.setSelectedItemAttr(this.cmbType, selectedType);
    }
    if (navigationFlags != 0L) {
      this.locationView.setNavigationItem(navigationItem);
    }
    if (deviceFlags != 0L) {
      LocationView location = this.locationView;
      if (location != null) {
        location.setDevice(selectedDevice);
      }
    }
    if ((flags & 0x4004L) != 0L) {
      ViewBindingAdapter.setVisible(this.txtDevicesHeader, hasItems);
      ViewBindingAdapter.setVisible(this.rvDevices, hasItems);
    }
    if ((flags & 0x4024L) != 0L) {
      // Rebinds the adapter when the item binding (0x20) or the list (0x4) changes.
      BindingRecyclerViewAdapters.setAdapter(this.rvDevices, binding, items);
    }
    if ((flags & 0x40c1L) != 0L) {
      ViewBindingAdapter.setLayoutHeight(this.relHeader, headerHeight);
    }
    if ((flags & 0x4802L) != 0L) {
      TextBox.setTextBinding(this.txtSwanDevUuid, swanDevUuid);
    }
    if ((flags & 0x6002L) != 0L) {
      TextBox.setTextBinding(this.txtAutomaticKey, automaticKey);
    }
  }
}
