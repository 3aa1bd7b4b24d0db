/*
 * Binds a navigation header to three observed inputs, an ObservableBoolean, a Navigation and a
 * ViewModel, and decides which buttons, spinners, progress bars and texts are visible, enabled or
 * filled. Setters and onFieldChange only OR bits into mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the lock, recomputes just the
 * expressions whose mask intersects them, and writes the results to the views. Within that pass
 * many boolean tests also set one of a pair of higher branch bits, so the later operands of a
 * chained condition are evaluated only on the branch that needs them. Clicks come back through
 * onClicked with an id from 1 to 6 and are forwarded to the current ViewModel or Navigation.
 */
package de.quadato.smokerapp.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;

import de.quadato.common.util.MiscUtil;
import de.quadato.iotapi.account.AccountType;
import de.quadato.iotapi.devices.Device;
import de.quadato.iotapi.devices.DeviceStatus;
import de.quadato.iotapi.devices.DeviceType;
import de.quadato.iotapi.location.NodeType;
import de.quadato.iotapi.permissions.ResourceType;
import de.quadato.smokerapp.core.model.Navigation;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.core.model.TileCollection;
import de.quadato.smokerapp.core.model.ViewMode;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.ImageButtonBindingAdapter;
import de.quadato.smokerapp.core.model.converter.NavigationAccountTypeConverter;
import de.quadato.smokerapp.core.model.converter.ProgressBarViewBindingAdapter;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.LinearButtonLayout;
import de.quadato.views.customspinner.CustomSpinner;

import java.util.ArrayList;

/**
 * Implements the click listener interface so the six OnClickListener fields can hand their id back
 * to onClicked. The bound variables mExpanded, mNavigation and mViewModel are inherited, since
 * they are assigned here but not declared.
 */
public final class NavigationViewBindingImpl extends NavigationViewBinding implements de.quadato.smokerapp.generated.callback.OnClickListener.Listener {
    // Views that the bindings below name; each is a view of the given slot.
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Shown in place of the account-type spinner when the view model reports no companies; its
     * text is set once from NodeType.PrivateHouses.toString().
     */
    @NonNull
    private final de.quadato.views.autosizetextview.AutoSizeTextView privateHousesText;
    /**
     * Visible only when no device is selected, loading has finished, the view mode is not Map and
     * the view model can add devices; its clicks use callback 2.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageButton addButton;
    /**
     * Visible only when no device is selected, the mode is Tiles, the current item allows adding
     * locations, the account is Company and the stack size is below 4; its clicks use callback 1.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageButton addLocationButton;
    /**
     * Visible per the edit rule in executeBindings (Building, or Structure without device-adding
     * rights); its clicks use callback 3.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageButton editButton;
    /**
     * Its visibility depends on the selected device, and its icon switches between plus and minus
     * according to the tile collection; its clicks use callback 6.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageButton dashboardButton;
    /**
     * Its selected index comes from NavigationAccountTypeConverter applied to the navigation's
     * account type.
     */
    @NonNull
    private final de.quadato.views.customspinner.CustomSpinner accountTypeSpinner;

    /**
     * Extra id-to-slot entries for mapBindings: the view with id imgBack lands in slot 17 of the
     * 18-slot array, though no field here keeps it.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(de.quadato.smokerapp.R.id.imgBack, 17);
    }
    /**
     * Bit set of pending changes, guarded by synchronized(this). Setters, onFieldChange and
     * invalidateAll only ever put bits 0x1 to 0x10000 here; the higher branch bits exist only in
     * the local copy inside executeBindings. The all-ones start value is overwritten by
     * invalidateAll in the constructor.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView1;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageButton mboundView11;
    @NonNull
    public final android.widget.ProgressBar mboundView12;
    @NonNull
    public final android.view.View mboundView14;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView mboundView16;
    @NonNull
    public final android.widget.ProgressBar mboundView5;
    @NonNull
    public final de.quadato.views.buttonlayout.LinearButtonLayout mboundView6;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView mboundView7;
    @NonNull
    public final android.widget.RelativeLayout mboundView8;
    @Nullable
    public final de.quadato.smokerapp.generated.callback.OnClickListener mCallback5;
    @Nullable
    public final de.quadato.smokerapp.generated.callback.OnClickListener mCallback6;
    @Nullable
    public final de.quadato.smokerapp.generated.callback.OnClickListener mCallback2;
    @Nullable
    public final de.quadato.smokerapp.generated.callback.OnClickListener mCallback4;
    @Nullable
    public final de.quadato.smokerapp.generated.callback.OnClickListener mCallback3;
    @Nullable
    public final de.quadato.smokerapp.generated.callback.OnClickListener mCallback1;

    /**
     * Has mapBindings collect the layout's views into an 18-entry array indexed by slot, then
     * passes that array to the private constructor.
     */
    public NavigationViewBindingImpl(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 18, null, sViewsWithIds));
    }
    /**
     * Casts views out of the slot array, gives the ones the parent class exposes to super, clears
     * each bound view's tag and creates the six click listeners before marking everything dirty.
     * The listeners are created before invalidateAll so that the pass it schedules finds them set.
     */
    private NavigationViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots handed to the parent, in order: 15 scroll view, 3 add, 2 add-location, 13
        // dashboard, 4 edit, 0 root, 10 spinner and 9 text. The same slots are cast again below
        // into this class's own fields.
        super(bindingComponent, root
            , (HorizontalScrollView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (de.quadato.views.customspinner.CustomSpinner) bindings[10]
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[9]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.privateHousesText = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[9];
        this.addButton = (androidx.appcompat.widget.AppCompatImageButton) bindings[3];
        this.addLocationButton = (androidx.appcompat.widget.AppCompatImageButton) bindings[2];
        this.editButton = (androidx.appcompat.widget.AppCompatImageButton) bindings[4];
        this.dashboardButton = (androidx.appcompat.widget.AppCompatImageButton) bindings[13];
        this.accountTypeSpinner = (de.quadato.views.customspinner.CustomSpinner) bindings[10];
        this.scrollView.setTag(null);
        this.addButton.setTag(null);
        this.addLocationButton.setTag(null);
        this.dashboardButton.setTag(null);
        this.editButton.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (androidx.appcompat.widget.AppCompatImageButton) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.ProgressBar) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.view.View) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView5 = (android.widget.ProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (de.quadato.views.buttonlayout.LinearButtonLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.RelativeLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.rootLayout.setTag(null);
        this.accountTypeSpinner.setTag(null);
        this.privateHousesText.setTag(null);
        // Links this binding to its root view.
        setRootTag(root);
        mCallback5 = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 5);
        mCallback6 = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 6);
        mCallback2 = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 2);
        mCallback4 = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 4);
        mCallback3 = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 3);
        mCallback1 = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x10000 instead of ORing into them. Masks such as 0x10001, 0x1e7fe
     * and 0x10146 all contain that bit, so the next pass recomputes those expressions and also
     * runs the setup block that attaches listeners, tints progress bars and sets fixed text.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit is still waiting for executeBindings to take and clear it.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Routes a variable by its numeric id to the matching typed setter. An unknown id changes
     * nothing and returns false. A value of the wrong type for a known id fails with
     * ClassCastException at the cast.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (349 == variableId) {
            setExpanded((androidx.databinding.ObservableBoolean) variable);
        }
        else if (235 == variableId) {
            setNavigation((de.quadato.smokerapp.core.model.Navigation) variable);
        }
        else if (224 == variableId) {
            setViewModel((de.quadato.smokerapp.core.model.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the observable in slot 0 so that its own changes reach onFieldChange with
     * localFieldId 0. It then marks bit 0x1, announces id 349 and schedules a rebind. A null value
     * is read as not expanded.
     */
    @Override
    public final void setExpanded(@Nullable androidx.databinding.ObservableBoolean Expanded) {
        updateRegistration(0, Expanded);
        this.mExpanded = Expanded;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(349);
        super.requestRebind();
    }
    /**
     * Uses slot 1 and bit 0x2. A null navigation is read as stack size 0, not loading, no title
     * and a null account type.
     */
    @Override
    public final void setNavigation(@Nullable Navigation Navigation) {
        updateRegistration(1, Navigation);
        this.mNavigation = Navigation;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(235);
        super.requestRebind();
    }
    /**
     * Uses slot 2 and bit 0x4. A null view model yields no tiles, no device, no companies and no
     * current item.
     */
    @Override
    public final void setViewModel(@Nullable ViewModel viewModel) {
        updateRegistration(2, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(224);
        super.requestRebind();
    }

    /**
     * localFieldId is the registration slot: 0 expanded, 1 navigation, 2 view model, and 3 the
     * current item registered during executeBindings. Each handler maps a property id to one dirty
     * bit and returns true only when that id affects a binding; an id it does not know gives false
     * and leaves the flags untouched.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // expanded
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return onChangeNavigation(fieldId);
            case 2 :
                return onChangeViewModel(fieldId);
            case 3 :
                return onChangeViewModelCurrentItem(fieldId);
        }
        return false;
    }
    /**
     * Ids map to bits that gate single values in executeBindings: 195 to 0x10 (stack size, mask
     * 0x10012), 2 to 0x20 (account type, mask 0x10022), 234 to 0x40 (loading, mask 0x10042 and the
     * wider 0x1e77e) and 345 to 0x80 (title, mask 0x10082). Id 0 sets 0x2, which every navigation
     * mask includes.
     */
    public final boolean onChangeNavigation(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 195) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 234) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 345) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 182 sets 0x8, the same bit as a current-item change, so the item is read again. Ids 82
     * and 340 set 0x100 and 0x1000, which are both in mask 0x11104 for the dashboard icon. Ids
     * 379, 29 and 310 set 0x200, 0x400 and 0x800 for the view-mode, add-button and company masks
     * (0x10346, 0x10746 and 0x10804).
     */
    public final boolean onChangeViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 182) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 82) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 379) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 310) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 340) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 0 sets 0x8, which makes the pass read the item again. Id 30 sets 0x2000, which reaches
     * the add-location chain through mask 0x1237e. Ids 38 and 355 set 0x4000 and 0x8000, which
     * reach the edit chain through mask 0x1c54e.
     */
    public final boolean onChangeViewModelCurrentItem(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 38) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 355) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots the flags and clears them under the lock, so a change that arrives mid-pass sets
     * fresh bits and triggers another pass instead of being lost. Values are then derived in
     * stages, each guarded by a mask of the bits it depends on, and the view writes at the end
     * reuse those masks.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the variables once into locals, so the whole pass works on one set of values even
        // if a setter runs meanwhile.
        ObservableBoolean expanded = this.mExpanded;
        Navigation navigation = this.mNavigation;
        ViewModel viewModel = this.mViewModel;
        long expandedFlags = dirtyFlags & 0x10001L;
        int backgroundColor;
        if (expandedFlags != 0L) {
            boolean expandedGet;
            if (expanded != null) {
                expandedGet = expanded.get();
            } else {
                expandedGet = false;
            }
            if (expandedFlags != 0L) {
                dirtyFlags |= expandedGet ? 1048576L : 524288L;
            }
            View backgroundView;
            int colorRes;
            // true picks a transparent color and false picks textbox_default_border; the color is
            // resolved against mboundView14's context.
            if (expandedGet) {
                backgroundView = this.mboundView14;
                colorRes = de.quadato.smokerapp.R.color.transparent;
            } else {
                backgroundView = this.mboundView14;
                colorRes = de.quadato.cloud.R.color.textbox_default_border;
            }
            backgroundColor = ViewDataBinding.getColorFromResource(backgroundView, colorRes);
        } else {
            backgroundColor = 0;
        }
        boolean stackSizeIsZero;
        boolean notLoading;
        boolean hasStack;
        int accountTypeIndex;
        int stackSize;
        String title;
        AccountType accountType;
        boolean loading;
        // Navigation-derived values are computed only if one of their input bits is dirty;
        // otherwise they keep neutral defaults.
        if ((0x1e7feL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x10012L) != 0L) {
                if (navigation != null) {
                    stackSize = navigation.stackSize;
                } else {
                    stackSize = 0;
                }
                // Example: a stack size of 0 gives stackSizeIsZero true and hasStack false, so
                // mboundView8 shows and mboundView1 hides; a size of 3 gives the reverse. A
                // negative size would leave both false.
                stackSizeIsZero = stackSize == 0;
                if (stackSize > 0) {
                    hasStack = true;
                } else {
                    hasStack = false;
                }
            } else {
                stackSize = 0;
                stackSizeIsZero = false;
                hasStack = false;
            }
            if ((dirtyFlags & 0x1e77eL) != 0L) {
                if (navigation != null) {
                    loading = navigation.loading;
                } else {
                    loading = false;
                }
                // notLoading sets branch bits for later chains: 0x100000000 (or 0x80000000) for
                // the dashboard mask 0x10146, and 0x400000000000 (or 0x200000000000) for the wider
                // mask 0x1e77e. The has-device and no-device tests below run only on those
                // true-side bits.
                notLoading = !loading;
                if ((dirtyFlags & 0x10146L) != 0L) {
                    dirtyFlags |= notLoading ? 4294967296L : 2147483648L;
                }
                if ((dirtyFlags & 0x1e77eL) != 0L) {
                    dirtyFlags |= notLoading ? 70368744177664L : 35184372088832L;
                }
            } else {
                loading = false;
                notLoading = false;
            }
            if ((dirtyFlags & 0x10082L) != 0L && navigation != null) {
                title = navigation.title;
            } else {
                title = null;
            }
            if ((dirtyFlags & 0x10022L) != 0L) {
                if (navigation != null) {
                    accountType = navigation.accountType;
                } else {
                    accountType = null;
                }
                // Maps the account type, possibly null, to the spinner index written at the end.
                accountTypeIndex = NavigationAccountTypeConverter.getAccountTypeIndex(accountType);
            } else {
                accountType = null;
                accountTypeIndex = 0;
            }
        } else {
            loading = false;
            stackSize = 0;
            stackSizeIsZero = false;
            title = null;
            hasStack = false;
            notLoading = false;
            accountType = null;
            accountTypeIndex = 0;
        }
        TileCollection tiles;
        Device device;
        int noCurrentItem;
        int hasCurrentItem;
        boolean hasCompanies;
        boolean noCompanies;
        NavigationItem currentItem;
        // View-model-derived values: tiles and device for the dashboard icon, companies for the
        // spinner swap, and the current item for path, scroll view and enable state.
        if ((dirtyFlags & 0x1192eL) != 0L) {
            if ((dirtyFlags & 0x11104L) != 0L && viewModel != null) {
                tiles = viewModel.getTiles();
                device = viewModel.getDevice();
            } else {
                tiles = null;
                device = null;
            }
            if ((dirtyFlags & 0x10804L) != 0L) {
                if (viewModel != null) {
                    hasCompanies = viewModel.hasCompanies();
                } else {
                    hasCompanies = false;
                }
                noCompanies = !hasCompanies;
            } else {
                hasCompanies = false;
                noCompanies = false;
            }
            if ((dirtyFlags & 0x1002eL) != 0L) {
                if (viewModel != null) {
                    currentItem = viewModel.getCurrentItem();
                } else {
                    currentItem = null;
                }
                // Registers the current item in slot 3 so its property changes reach
                // onChangeViewModelCurrentItem; registering a different item replaces the one
                // observed. The same call follows every later re-read of the item.
                updateRegistration(3, currentItem);
                // noCurrentItem sets 0x400000 or 0x200000; only 0x200000, the has-item side, lets
                // the full-path lookup below run.
                long currentItemFlags = dirtyFlags & 0x1000cL;
                if (currentItemFlags != 0L) {
                    if (currentItem == null) {
                        noCurrentItem = 1;
                    } else {
                        noCurrentItem = 0;
                    }
                    if (currentItemFlags != 0L) {
                        dirtyFlags |= noCurrentItem != 0 ? 4194304L : 2097152L;
                    }
                } else {
                    noCurrentItem = 0;
                }
                if (currentItem != null) {
                    hasCurrentItem = 1;
                } else {
                    hasCurrentItem = 0;
                }
                if ((dirtyFlags & 0x1000cL) != 0L) {
                    dirtyFlags |= hasCurrentItem != 0 ? 17179869184L : 8589934592L;
                }
                if ((dirtyFlags & 0x1002eL) != 0L) {
                    // Bit 0x10000000000, the has-item side, lets the add-enabled test read the
                    // account type.
                    if (hasCurrentItem != 0) {
                        dirtyFlags |= 0x10000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000L;
                    }
                }
                if ((dirtyFlags & 0x1000cL) != 0L && hasCurrentItem != 0) {
                    ArrayList defaultItems = MiscUtil.defaultItems;
                }
            } else {
                currentItem = null;
                hasCurrentItem = 0;
                noCurrentItem = 0;
            }
        } else {
            tiles = null;
            currentItem = null;
            hasCurrentItem = 0;
            device = null;
            noCurrentItem = 0;
            hasCompanies = false;
            noCompanies = false;
        }
        boolean addEnabled;
        // addEnabled means there is a current item and the account type is not Unknown. A null
        // account type is not Unknown, so it counts as enabled. Example: an item with Company
        // gives true, an item with Unknown gives false, and no item gives false at the reset
        // below.
        if ((dirtyFlags & 0x10000000000L) != 0L) {
            if (navigation != null) {
                accountType = navigation.accountType;
            }
            if (accountType != AccountType.Unknown) {
                addEnabled = true;
            } else {
                addEnabled = false;
            }
        } else {
            addEnabled = false;
        }
        int hasDevice;
        int noDevice;
        String fullPath;
        // hasDevice is tested only on the not-loading bit 0x100000000 and noDevice only on
        // 0x400000000000, so while loading both stay 0. fullPath is fetched only on the has-item
        // bit 0x200000.
        if ((dirtyFlags & 0x400100200000L) != 0L) {
            if ((dirtyFlags & 0x400100000000L) != 0L) {
                if (viewModel != null) {
                    device = viewModel.getDevice();
                }
                if ((dirtyFlags & 0x100000000L) != 0L && device != null) {
                    hasDevice = 1;
                } else {
                    hasDevice = 0;
                }
                if ((dirtyFlags & 0x400000000000L) != 0L && device == null) {
                    noDevice = 1;
                } else {
                    noDevice = 0;
                }
            } else {
                hasDevice = 0;
                noDevice = 0;
            }
            if ((dirtyFlags & 0x200000L) != 0L) {
                if (viewModel != null) {
                    currentItem = viewModel.getCurrentItem();
                }
                updateRegistration(3, currentItem);
                if (currentItem != null) {
                    fullPath = currentItem.getFullPath();
                } else {
                    fullPath = null;
                }
            } else {
                fullPath = null;
            }
        } else {
            fullPath = null;
            hasDevice = 0;
            noDevice = 0;
        }
        // With no current item the path text becomes the empty string rather than null; with an
        // item the fetched path stays.
        if ((dirtyFlags & 0x1000cL) != 0L) {
            if (noCurrentItem != 0) {
                fullPath = "";
            }
        } else {
            fullPath = null;
        }
        // Loading forces hasDevice to 0. Its true-side bit 0x4000000000 then allows the
        // decommission check.
        long dashboardFlags = dirtyFlags & 0x10146L;
        if (dashboardFlags != 0L) {
            if (!notLoading) {
                hasDevice = 0;
            }
            if (dashboardFlags != 0L) {
                dirtyFlags |= hasDevice != 0 ? 274877906944L : 137438953472L;
            }
        } else {
            hasDevice = 0;
        }
        // Clears addEnabled unless the current-item mask is dirty and an item exists, which
        // completes the AND started above.
        if ((dirtyFlags & 0x1002eL) == 0L || hasCurrentItem == 0) {
            addEnabled = false;
        }
        // noDevice is forced to 0 while loading and feeds four chains, each with its own mask and
        // bit pair: add button 0x10746 (0x40000/0x20000), add-location 0x1237e
        // (0x4000000/0x2000000), view-mode 0x10346 (0x100000000000/0x80000000000) and edit 0x1c54e
        // (0x1000000000000/0x800000000000).
        if ((dirtyFlags & 0x1e77eL) != 0L) {
            if (!notLoading) {
                noDevice = 0;
            }
            if ((dirtyFlags & 0x10746L) != 0L) {
                if (noDevice != 0) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x1237eL) != 0L) {
                if (noDevice != 0) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
            if ((dirtyFlags & 0x10346L) != 0L) {
                if (noDevice != 0) {
                    dirtyFlags |= 0x100000000000L;
                } else {
                    dirtyFlags |= 0x80000000000L;
                }
            }
            if ((dirtyFlags & 0x1c54eL) != 0L) {
                dirtyFlags |= noDevice != 0 ? 281474976710656L : 140737488355328L;
            }
        } else {
            noDevice = 0;
        }
        ViewMode viewMode;
        int notDecommissioned;
        int isTiles;
        int notMap;
        boolean canEdit;
        // Reads values only on branches already taken: device status when a device exists, view
        // mode when none does, and edit rights when none does.
        if ((dirtyFlags & 0x1104004040000L) != 0L) {
            if ((dirtyFlags & 0x4000000000L) != 0L) {
                if (viewModel != null) {
                    device = viewModel.getDevice();
                }
                DeviceStatus status;
                if (device != null) {
                    status = device.getStatus();
                } else {
                    status = null;
                }
                // A null device or status counts as not decommissioned. This matters only once
                // hasDevice is 1, since the reset below clears it otherwise.
                if (status != DeviceStatus.Decommissioned) {
                    notDecommissioned = 1;
                } else {
                    notDecommissioned = 0;
                }
            } else {
                notDecommissioned = 0;
            }
            if ((dirtyFlags & 0x100004040000L) != 0L) {
                if (viewModel != null) {
                    viewMode = viewModel.getViewMode();
                } else {
                    viewMode = null;
                }
                if ((dirtyFlags & 0x100004000000L) != 0L) {
                    // isTiles sets 0x40000000/0x20000000 for the view-mode chain and
                    // 0x40000000000000/0x20000000000000 for the add-location chain. Only the false
                    // side of the first pair lets the Map test run, and only the true side of the
                    // second lets canManageLocationsAdd be read.
                    if (viewMode == ViewMode.Tiles) {
                        isTiles = 1;
                    } else {
                        isTiles = 0;
                    }
                    if ((dirtyFlags & 0x100000000000L) != 0L) {
                        dirtyFlags |= isTiles != 0 ? 1073741824L : 536870912L;
                    }
                    if ((dirtyFlags & 0x4000000L) != 0L) {
                        dirtyFlags |= isTiles != 0 ? 18014398509481984L : 9007199254740992L;
                    }
                } else {
                    isTiles = 0;
                }
                long mapFlags = dirtyFlags & 0x40000L;
                if (mapFlags != 0L) {
                    // A null view mode counts as not Map. The true-side bit 0x10000000 gates
                    // reading canAddDevices for the add button.
                    if (viewMode != ViewMode.Map) {
                        notMap = 1;
                    } else {
                        notMap = 0;
                    }
                    if (mapFlags != 0L) {
                        dirtyFlags |= notMap != 0 ? 268435456L : 134217728L;
                    }
                } else {
                    notMap = 0;
                }
            } else {
                notMap = 0;
                viewMode = null;
                isTiles = 0;
            }
            if ((dirtyFlags & 0x1000000000000L) != 0L) {
                if (viewModel != null) {
                    currentItem = viewModel.getCurrentItem();
                }
                updateRegistration(3, currentItem);
                // A null current item cannot edit.
                canEdit = currentItem != null ? currentItem.canManageLocationsEdit() : false;
            } else {
                canEdit = false;
            }
        } else {
            canEdit = false;
            viewMode = null;
            notDecommissioned = 0;
            notMap = 0;
            isTiles = 0;
        }
        // notDecommissioned becomes hasDevice AND not decommissioned. Its true-side bit
        // 0x40000000000 enables the fire-alarm-button check.
        long statusFlags = dirtyFlags & 0x10146L;
        if (statusFlags != 0L) {
            if (hasDevice == 0) {
                notDecommissioned = 0;
            }
            if (statusFlags != 0L) {
                dirtyFlags |= notDecommissioned != 0 ? 4398046511104L : 2199023255552L;
            }
        } else {
            notDecommissioned = 0;
        }
        // canEdit becomes noDevice AND canManageLocationsEdit. Its true-side bit 0x1000000 enables
        // the node-type checks for the edit button.
        long editFlags = dirtyFlags & 0x1c54eL;
        if (editFlags != 0L) {
            if (noDevice == 0) {
                canEdit = false;
            }
            if (editFlags != 0L) {
                if (canEdit) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
        } else {
            canEdit = false;
        }
        boolean canAddDevices;
        NodeType itemType;
        boolean canAddLocations;
        int isBuilding;
        boolean notFireAlarmButton;
        if ((dirtyFlags & 0x40040011000000L) != 0L) {
            if ((dirtyFlags & 0x10000000L) != 0L && viewModel != null) {
                canAddDevices = viewModel.canAddDevices();
            } else {
                canAddDevices = false;
            }
            if ((dirtyFlags & 0x40000000000L) != 0L) {
                if (viewModel != null) {
                    device = viewModel.getDevice();
                }
                DeviceType deviceType;
                if (device != null) {
                    deviceType = device.getDeviceType();
                } else {
                    deviceType = null;
                }
                // A null device or device type counts as not a fire alarm button.
                if (deviceType != DeviceType.FireAlarmButton) {
                    notFireAlarmButton = true;
                } else {
                    notFireAlarmButton = false;
                }
            } else {
                notFireAlarmButton = false;
            }
            if ((dirtyFlags & 0x40000001000000L) != 0L) {
                if (viewModel != null) {
                    currentItem = viewModel.getCurrentItem();
                }
                updateRegistration(3, currentItem);
                if ((dirtyFlags & 0x40000000000000L) != 0L && currentItem != null) {
                    canAddLocations = currentItem.canManageLocationsAdd();
                } else {
                    canAddLocations = false;
                }
                long buildingFlags = dirtyFlags & 0x1000000L;
                if (buildingFlags != 0L) {
                    if (currentItem != null) {
                        itemType = currentItem.getType();
                    } else {
                        itemType = null;
                    }
                    // A Building sets 0x10000000000000 and anything else sets 0x8000000000000;
                    // only the latter goes on to test for Structure.
                    if (itemType == NodeType.Building) {
                        isBuilding = 1;
                    } else {
                        isBuilding = 0;
                    }
                    if (buildingFlags != 0L) {
                        if (isBuilding != 0) {
                            dirtyFlags |= 0x10000000000000L;
                        } else {
                            dirtyFlags |= 0x8000000000000L;
                        }
                    }
                } else {
                    itemType = null;
                    isBuilding = 0;
                }
            } else {
                itemType = null;
                isBuilding = 0;
                canAddLocations = false;
            }
        } else {
            notFireAlarmButton = false;
            canAddDevices = false;
            itemType = null;
            isBuilding = 0;
            canAddLocations = false;
        }
        boolean mapOrTiles;
        // mapOrTiles means Tiles, or Map when not Tiles, and it is evaluated only on the no-device
        // branch of the view-mode chain.
        if ((dirtyFlags & 0x20000000L) != 0L && viewMode == ViewMode.Map) {
            mapOrTiles = true;
        } else {
            mapOrTiles = false;
        }
        // Starts as notMap ? canAddDevices : false and is cleared below unless noDevice holds.
        boolean showAddButton = (dirtyFlags & 0x40000L) != 0L && notMap != 0 ? canAddDevices : false;
        if ((dirtyFlags & 0x100000000000L) != 0L) {
            if (isTiles != 0) {
                mapOrTiles = true;
            }
        } else {
            mapOrTiles = false;
        }
        boolean showDashboardButton;
        if ((dirtyFlags & 0x10146L) != 0L) {
            // The dashboard button is shown when a device exists, loading is over, the device is
            // not decommissioned and it is not a fire alarm button.
            showDashboardButton = notDecommissioned == 0 ? false : notFireAlarmButton;
        } else {
            showDashboardButton = false;
        }
        // canAddLocations survives only in Tiles mode. Its true-side bit 0x1000000000 lets the
        // account type be checked for Company.
        long tilesFlags = dirtyFlags & 0x4000000L;
        if (tilesFlags != 0L) {
            if (isTiles == 0) {
                canAddLocations = false;
            }
            if (tilesFlags != 0L) {
                if (canAddLocations) {
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                }
            }
        } else {
            canAddLocations = false;
        }
        if ((dirtyFlags & 0x10746L) == 0L || noDevice == 0) {
            showAddButton = false;
        }
        boolean showViewModeButton;
        if ((dirtyFlags & 0x10346L) != 0L) {
            // Example: Tiles or Map with no device gives visible; a selected device, or a
            // List-like other mode, gives hidden.
            showViewModeButton = noDevice == 0 ? false : mapOrTiles;
        } else {
            showViewModeButton = false;
        }
        long companyFlags = dirtyFlags & 0x1000000000L;
        int isCompany;
        if (companyFlags != 0L) {
            if (navigation != null) {
                accountType = navigation.accountType;
            }
            // The Company true-side bit 0x4000000000000 lets the stack-size limit be tested.
            if (accountType == AccountType.Company) {
                isCompany = 1;
            } else {
                isCompany = 0;
            }
            if (companyFlags != 0L) {
                dirtyFlags |= isCompany != 0 ? 1125899906842624L : 562949953421312L;
            }
        } else {
            isCompany = 0;
        }
        long structureFlags = dirtyFlags & 0x8000000000000L;
        int isStructure;
        if (structureFlags != 0L) {
            // The Structure true-side bit 0x100000000000000 makes the edit button depend on the
            // view model being unable to add devices.
            if (itemType == NodeType.Structure) {
                isStructure = 1;
            } else {
                isStructure = 0;
            }
            if (structureFlags != 0L) {
                dirtyFlags |= isStructure != 0 ? 72057594037927936L : 36028797018963968L;
            }
        } else {
            isStructure = 0;
        }
        // With a null view model this falls back to the local canAddDevices.
        boolean showEditButton = (dirtyFlags & 0x100000000000000L) != 0L ? !(viewModel != null ? viewModel.canAddDevices() : canAddDevices) : false;
        // Example: a stack size of 3 passes the limit and 4 fails it. The clears that follow then
        // remove the button unless the account is Company, canAddLocations holds and no device is
        // selected.
        boolean showAddLocationButton = (dirtyFlags & 0x4000000000000L) != 0L && (navigation != null ? navigation.stackSize : stackSize) < 4;
        if ((dirtyFlags & 0x1000000000L) == 0L || isCompany == 0) {
            showAddLocationButton = false;
        }
        if ((dirtyFlags & 0x8000000000000L) == 0L || isStructure == 0) {
            showEditButton = false;
        }
        if ((dirtyFlags & 0x4000000L) == 0L || !canAddLocations) {
            showAddLocationButton = false;
        }
        // A Building item shows edit regardless of canAddDevices; without the canEdit true-side
        // bit the button is hidden.
        if ((dirtyFlags & 0x1000000L) != 0L) {
            if (isBuilding != 0) {
                showEditButton = true;
            }
        } else {
            showEditButton = false;
        }
        // Final rule: editButton = canEdit AND (Building OR (Structure AND NOT canAddDevices)).
        // Example: a Structure with canAddDevices true is hidden, while a Building with canEdit is
        // shown.
        long editButtonFlags = dirtyFlags & 0x1c54eL;
        if (editButtonFlags == 0L || !canEdit) {
            showEditButton = false;
        }
        // Final rule: addLocationButton = noDevice AND Tiles AND canManageLocationsAdd AND Company
        // AND stack size below 4.
        long addLocationFlags = dirtyFlags & 0x1237eL;
        if (addLocationFlags == 0L || noDevice == 0) {
            showAddLocationButton = false;
        }

        // batch finished
        if ((dirtyFlags & 0x1000cL) != 0L) {
            // The scroll view is shown only while there is a current item.
            ViewBindingAdapter.setVisible(this.scrollView, hasCurrentItem != 0);
            this.mboundView16.setText(fullPath);
        }
        // Runs only after invalidateAll. It attaches click listeners 1 to 6, tints both progress
        // bars with colorAccent and sets the private-houses label; none of these depend on the
        // variables, so later passes skip them.
        if ((dirtyFlags & 0x10000L) != 0L) {
            this.addButton.setOnClickListener(this.mCallback2);
            this.addLocationButton.setOnClickListener(this.mCallback1);
            this.dashboardButton.setOnClickListener(this.mCallback6);
            this.editButton.setOnClickListener(this.mCallback3);
            this.mboundView11.setOnClickListener(this.mCallback5);
            ProgressBar progressBar = this.mboundView12;
            ProgressBarViewBindingAdapter.setIndeterminateTint(progressBar,
                    ViewDataBinding.getColorFromResource(progressBar, de.quadato.smokerapp.R.color.colorAccent));
            ProgressBar bar = this.mboundView5;
            ProgressBarViewBindingAdapter.setIndeterminateTint(bar,
                    ViewDataBinding.getColorFromResource(bar, de.quadato.smokerapp.R.color.colorAccent));
            this.mboundView6.setOnClickListener(this.mCallback4);
            this.privateHousesText.setText(NodeType.PrivateHouses.toString());
        }
        // Both add buttons share one enabled state, addEnabled.
        if ((dirtyFlags & 0x1002eL) != 0L) {
            this.addButton.setEnabled(addEnabled);
            this.addLocationButton.setEnabled(addEnabled);
        }
        if ((dirtyFlags & 0x10746L) != 0L) {
            ViewBindingAdapter.setVisible(this.addButton, showAddButton);
        }
        if (addLocationFlags != 0L) {
            ViewBindingAdapter.setVisible(this.addLocationButton, showAddLocationButton);
        }
        if ((dirtyFlags & 0x10146L) != 0L) {
            ViewBindingAdapter.setVisible(this.dashboardButton, showDashboardButton);
        }
        if ((dirtyFlags & 0x11104L) != 0L) {
            // dashboard icon: minus when the device already has a tile, plus otherwise
            AppCompatImageButton dashboardButton = this.dashboardButton;
            SparseArray<Drawable> drawableCache = ImageButtonBindingAdapter.drawableCache;
            if (dashboardButton != null) {
                // The icon is chosen by looking up a Device tile with the device's UUID; without
                // both a device and tiles the button is hidden. When both masks are dirty, this
                // block runs after the visibility call above on the same button.
                if (device != null && tiles != null) {
                    if (tiles.findTile(ResourceType.Device, device.getUuid())) {
                        Drawable drawable = ContextCompat.getDrawable(dashboardButton.getContext(),
                                de.quadato.smokerapp.R.drawable.dashboard_minus);
                        if (drawable != null) {
                            dashboardButton.setImageDrawable(drawable);
                        }
                    } else {
                        Drawable drawable = ContextCompat.getDrawable(dashboardButton.getContext(),
                                de.quadato.smokerapp.R.drawable.dashboard_plus);
                        if (drawable != null) {
                            dashboardButton.setImageDrawable(drawable);
                        }
                    }
                    MiscUtil.setVisibilityByFlag(dashboardButton, true);
                } else {
                    MiscUtil.setVisibilityByFlag(dashboardButton, false);
                }
            }
        }
        if (editButtonFlags != 0L) {
            ViewBindingAdapter.setVisible(this.editButton, showEditButton);
        }
        if ((dirtyFlags & 0x10012L) != 0L) {
            // The two stack views are driven by complementary flags computed from the same stack
            // size.
            ViewBindingAdapter.setVisible(this.mboundView1, hasStack);
            ViewBindingAdapter.setVisible(this.mboundView8, stackSizeIsZero);
        }
        if ((dirtyFlags & 0x10346L) != 0L) {
            ViewBindingAdapter.setVisible(this.mboundView11, showViewModeButton);
        }
        if ((0x10042L & dirtyFlags) != 0L) {
            // Both progress bars follow navigation.loading directly, with no not-loading gating.
            ViewBindingAdapter.setVisible(this.mboundView12, loading);
            ViewBindingAdapter.setVisible(this.mboundView5, loading);
        }
        if ((0x10001L & dirtyFlags) != 0L) {
            // The color int is wrapped into a drawable before being set as the background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView14,
                    Converters.convertColorToDrawable(backgroundColor));
        }
        if ((dirtyFlags & 0x10082L) != 0L) {
            this.mboundView7.setText(title);
        }
        if ((dirtyFlags & 0x10804L) != 0L) {
            // The spinner and the private-houses text swap places depending on whether the view
            // model has companies.
            ViewBindingAdapter.setVisible(this.accountTypeSpinner, hasCompanies);
            ViewBindingAdapter.setVisible(this.privateHousesText, noCompanies);
        }
        if ((dirtyFlags & 0x10022L) != 0L) {
            // Applies the converter's index; a null navigation passes a null account type to the
            // converter.
            this.accountTypeSpinner.setSelectedIndex(accountTypeIndex);
        }
    }
    // callback impls
    @Override
    public final void onClicked(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            // Each listener id maps to an action on the variable current at click time, and a null
            // variable makes the click do nothing. Ids 1, 2 and 5 (add-location, add and view-mode
            // buttons) call onNewBuildingRequested; ids 3 and 6 (edit and dashboard) call
            // onEditClicked.
            case 1: {
                de.quadato.smokerapp.core.model.ViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onNewBuildingRequested();
                }
                break;
            }
            case 2: {
                de.quadato.smokerapp.core.model.ViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onNewBuildingRequested();
                }
                break;
            }
            case 3: {
                de.quadato.smokerapp.core.model.ViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onEditClicked();
                }
                break;
            }
            case 4: {
                // Id 4 comes from the back layout mboundView6 and acts on the navigation rather
                // than the view model.
                de.quadato.smokerapp.core.model.Navigation navigation = mNavigation;
                if (navigation != null) {
                    navigation.navigateBack();
                }
                break;
            }
            case 5: {
                de.quadato.smokerapp.core.model.ViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onNewBuildingRequested();
                }
                break;
            }
            case 6: {
                de.quadato.smokerapp.core.model.ViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onEditClicked();
                }
                break;
            }
            // Any other id is ignored.
            default:
                break;
        }
    }
}
