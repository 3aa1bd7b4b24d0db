/*
 * Binds one row of a provider list. The provider wrapper drives the name, detail text and colours,
 * while the registrations data drives whether the row and its delete button are enabled and shown.
 * Setting a variable or an observed property change sets a bit in mDirtyFlags. executeBindings
 * snapshots and clears those bits, computes values per dirty group, adds higher bits that record
 * which branch each condition took, and applies only the view updates whose mask matches. Row and
 * delete clicks arrive through two OnClickListener instances with ids 1 and 2, and onClicked
 * routes them to the registrations data.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.fragments.manageregistrations.ManageRegistrationsData;
import de.quadato.smokerapp.fragments.manageregistrations.ProviderInfoWrapper;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.RelativeButtonLayout;

import java.util.ArrayList;
import java.util.Objects;

public final class ProviderItemBindingImpl extends ProviderItemBinding implements OnClickListener.Listener {

    /**
     * Taken from array slot 4; it shows the provider's user detail text and uses the detail
     * colour.
     */
    @NonNull
    public final AutoSizeTextView titleText;
    /**
     * Reported to onClicked as source id 2.
     */
    @Nullable
    public final OnClickListener deleteClickListener;
    /**
     * Reported to onClicked as source id 1.
     */
    @Nullable
    public final OnClickListener itemClickListener;

    /**
     * Maps six views into slots 0 to 5; there are no included layouts and no id-only views.
     */
    public ProviderItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }

    private ProviderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is the delete button, 1 the item layout, 2 the name label and 3 the detail label;
        // slot 0 is the root RelativeLayout.
        super(bindingComponent, root, (AppCompatImageButton) bindings[5], (RelativeButtonLayout) bindings[1], (AutoSizeTextView) bindings[2], (AutoSizeTextView) bindings[3]);
        this.deleteButton.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.titleText = (AutoSizeTextView) bindings[4];
        this.titleText.setTag(null);
        this.itemLayout.setTag(null);
        this.nameLabel.setTag(null);
        this.detailLabel.setTag(null);
        setRootTag(root);
        // listeners
        this.deleteClickListener = new OnClickListener(this, 2);
        this.itemClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x400 is the all-bit; every setter block at the end of executeBindings checks a mask
            // that contains it, so the next pass updates every view.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The view model is only stored: no observer slot, no dirty bit and no rebind, and
        // executeBindings never reads it.
        if (224 == variableId) {
            this.viewModel = (ViewModel) variable;
        }
        else if (182 == variableId) {
            ProviderInfoWrapper ProviderInfo = (ProviderInfoWrapper) variable;
            updateRegistration(1, ProviderInfo);
            this.providerInfo = ProviderInfo;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(182);
            super.requestRebind();
        }
        else if (72 == variableId) {
            setRegistrationsData((ManageRegistrationsData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public final void setRegistrationsData(@Nullable ManageRegistrationsData RegistrationsData) {
        // Observer slot 2. Bit 0x4 lies in masks 0x7d6, 0x7c6, 0x456 and 0x444, so the loading
        // value, row enablement, delete enablement and delete visibility are all recomputed.
        updateRegistration(2, RegistrationsData);
        this.registrationsData = RegistrationsData;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel(fieldId);
            case 1 :
                return onChangeProviderInfo(fieldId);
            case 2 :
                return onChangeRegistrationsData(fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Property ids 233, 175 and 364 set 0x8, 0x10 and 0x20. By the later masks, 0x8 refreshes only
     * the name (0x40a), 0x10 the colours and delete visibility (0x412, 0x456), and 0x20 the detail
     * text and its visibility (0x422).
     */
    public final boolean onChangeProviderInfo(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 233) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 175) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 364) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 100 (0x40) reaches row enablement, delete visibility and delete enablement. Ids 300, 37
     * and 32 (0x80, 0x100, 0x200) fall only in mask 0x7c6, so they only recompute the delete
     * button's enabled state.
     */
    public final boolean onChangeRegistrationsData(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 100) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 300) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock; bits set by a concurrent change lead to another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProviderInfoWrapper providerInfo = this.providerInfo;
        ManageRegistrationsData registrationsData = this.registrationsData;
        boolean providerInfoNotNull;
        boolean providerInfoNull;
        boolean useProviderDetail;
        int nameColor;
        int detailColor;
        String name;
        // Computes values derived from the provider. Example: with only 0x20 dirty, detailFlags is
        // non-zero but colorFlags (0x412) is zero, so the colours stay 0 and are not applied,
        // because the colour setter uses that same mask.
        if ((dirtyFlags & 0x43aL) != 0) {
            long detailFlags = dirtyFlags & 0x422L;
            if (detailFlags != 0) {
                // Records whether a provider is present as branch bits: 0x10000 or 0x8000 for
                // non-null or null, and 0x1000 or 0x800 for null or non-null. Later blocks test
                // 0x10000 and 0x800 to decide whether to read the user detail.
                providerInfoNotNull = providerInfo != null;
                providerInfoNull = providerInfo == null;
                if (detailFlags != 0) {
                    if (providerInfoNotNull) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x422L) != 0) {
                    dirtyFlags |= providerInfoNull ? 0x1000L : 0x800L;
                }
            } else {
                providerInfoNotNull = false;
                providerInfoNull = false;
            }
            long colorFlags = dirtyFlags & 0x412L;
            if (colorFlags != 0) {
                // A null provider counts as not using provider detail, which gives the
                // text_disabled colour to both labels.
                if (providerInfo != null) {
                    useProviderDetail = providerInfo.useProviderDetail;
                } else {
                    useProviderDetail = false;
                }
                if (colorFlags != 0) {
                    if (useProviderDetail) {
                        dirtyFlags = dirtyFlags | 0x100000L | 0x4000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x80000L | 0x2000000L;
                    }
                }
                nameColor = useProviderDetail ? ViewDataBinding.getColorFromResource(this.nameLabel, R.color.text_default)
                        : ViewDataBinding.getColorFromResource(this.nameLabel, R.color.text_disabled);
                detailColor = useProviderDetail ? ViewDataBinding.getColorFromResource(this.titleText, R.color.text_default)
                        : ViewDataBinding.getColorFromResource(this.titleText, R.color.text_disabled);
            } else {
                nameColor = 0;
                detailColor = 0;
                useProviderDetail = false;
            }
            // Read only under mask 0x40a; otherwise name stays null, but nameLabel is then left
            // untouched because its setter uses the same mask.
            name = (dirtyFlags & 0x40aL) != 0 && providerInfo != null ? providerInfo.getName() : null;
        } else {
            name = null;
            providerInfoNotNull = false;
            providerInfoNull = false;
            nameColor = 0;
            detailColor = 0;
            useProviderDetail = false;
        }
        boolean registrationsDataLoading;
        // Null registrations data counts as loading false. Bits 0x2000 and 0x4000 record the
        // branch for the enablement path (mask 0x7c6), and 0x20000 and 0x40000 for the visibility
        // path (mask 0x456).
        if ((dirtyFlags & 0x7d6L) != 0) {
            if (registrationsData != null) {
                // read registrationsData.loading
                registrationsDataLoading = registrationsData.loading;
            } else {
                registrationsDataLoading = false;
            }
            if((dirtyFlags & 0x7c6L) != 0) {
                if(registrationsDataLoading) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x456L) != 0) {
                if(registrationsDataLoading) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
        } else {
            registrationsDataLoading = false;
        }
        boolean noProviderDetail;
        String providerInfoUserDetail;
        boolean hasUserDetail;
        // Runs when loading was false on the visibility path (0x20000) or the provider is non-null
        // (0x10000 or 0x800).
        if ((dirtyFlags & 0x34800L) != 0) {
            // noProviderDetail is needed only when loading is false, because deleteVisible is
            // already true when loading is true.
            if ((dirtyFlags & 0x20000L) != 0) {
                if (providerInfo != null) {
                    useProviderDetail = providerInfo.useProviderDetail;
                }
                if ((dirtyFlags & 0x412L) != 0) {
                    if (useProviderDetail) {
                        dirtyFlags = dirtyFlags | 0x100000L | 0x4000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x80000L | 0x2000000L;
                    }
                }
                noProviderDetail = !useProviderDetail;
            } else {
                noProviderDetail = false;
            }
            if ((dirtyFlags & 0x10800L) != 0) {
                if (providerInfo != null) {
                    // read providerInfo.userDetail
                    providerInfoUserDetail = providerInfo.getUserDetail();
                } else {
                    providerInfoUserDetail = null;
                }
                if ((dirtyFlags & 0x10000L) != 0) {
                    // StringUtil.hasText on the user detail decides whether titleText and
                    // detailLabel are shown.
                    hasUserDetail = StringUtil.hasText(providerInfoUserDetail);
                } else {
                    hasUserDetail = false;
                }
            } else {
                providerInfoUserDetail = null;
                hasUserDetail = false;
            }
        } else {
            providerInfoUserDetail = null;
            noProviderDetail = false;
            hasUserDetail = false;
        }
        // Reached only when loading is true (0x4000). It compares the row's provider with the
        // selected one, and when nothing is selected it compares with
        // ManageRegistrationsData.EMPTY instead.
        long loadingFlag = dirtyFlags & 0x4000L;
        boolean notSelected;
        if (loadingFlag != 0) {
            ProviderInfoWrapper selected;
            if (registrationsData != null) {
                selected = registrationsData.selected;
                ArrayList defaultItems = MiscUtil.defaultItems;
                if (selected == null) {
                    selected = ManageRegistrationsData.EMPTY;
                }
            } else {
                selected = null;
            }
            notSelected = !Objects.equals(providerInfo, selected);
            if (loadingFlag != 0) {
                if (notSelected) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
        } else {
            notSelected = false;
        }
        String detailText;
        if ((dirtyFlags & 0x422L) != 0) {
            // A null provider shows an empty string rather than null, and its detail views stay
            // hidden.
            detailText = providerInfoNull ? "" : providerInfoUserDetail;
            if (!providerInfoNotNull) {
                hasUserDetail = false;
            }
        } else {
            detailText = null;
            hasUserDetail = false;
        }
        // The delete button is shown when loading is true or the provider does not use provider
        // detail. Example: loading false and useProviderDetail true hide it.
        boolean deleteVisible = (dirtyFlags & 0x456L) != 0 ? registrationsDataLoading || noProviderDetail : false;
        boolean canDelete;
        // Together with the following blocks this gives canDelete = loading && (notSelected ||
        // canManage). Example: loading true, the row is the selected provider and canManage is
        // false, so canDelete is false.
        if ((dirtyFlags & 0x800000L) != 0 && registrationsData != null) {
            canDelete = registrationsData.canManage;
        } else {
            canDelete = false;
        }
        if ((dirtyFlags & 0x4000L) != 0) {
            if (notSelected) {
                canDelete = true;
            }
        } else {
            canDelete = false;
        }
        long enabledFlags = dirtyFlags & 0x7c6L;
        if (enabledFlags != 0) {
            if (!registrationsDataLoading) {
                canDelete = false;
            }
            if (enabledFlags != 0) {
                if (canDelete) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
        } else {
            canDelete = false;
        }
        // deleteEnabled ends as canDelete, or registrationsData.enabled when canDelete is false;
        // with null registrations data and canDelete false it is false.
        boolean deleteEnabled = (dirtyFlags & 0x200000L) != 0 && registrationsData != null ? registrationsData.enabled : false;
        long deleteFlags = dirtyFlags & 0x7c6L;
        if (deleteFlags != 0) {
            if (canDelete) {
                deleteEnabled = true;
            }
        } else {
            deleteEnabled = false;
        }
        if (deleteFlags != 0) {
            this.deleteButton.setEnabled(deleteEnabled);
        }
        // Listeners are attached only on full invalidation, since nothing else sets 0x400.
        if ((dirtyFlags & 0x400L) != 0) {
            this.deleteButton.setOnClickListener(deleteClickListener);
            this.itemLayout.setOnClickListener(itemClickListener);
        }
        if ((dirtyFlags & 0x456L) != 0) {
            ViewBindingAdapter.setVisible(this.deleteButton, deleteVisible);
        }
        if ((dirtyFlags & 0x422L) != 0) {
            this.titleText.setText(detailText);
            ViewBindingAdapter.setVisible(this.titleText, hasUserDetail);
            ViewBindingAdapter.setVisible(this.detailLabel, hasUserDetail);
        }
        if ((dirtyFlags & 0x412L) != 0) {
            this.titleText.setTextColor(detailColor);
            this.nameLabel.setTextColor(nameColor);
        }
        if ((dirtyFlags & 0x444L) != 0) {
            // The row layout is enabled exactly when the loading field is true; it is refreshed on
            // changes of the registrations data object (0x4) or property 100 (0x40).
            this.itemLayout.setEnabled(registrationsDataLoading);
        }
        if ((dirtyFlags & 0x402L) != 0) {
            // The item layout's tag holds the current provider and is replaced whenever the
            // provider object or all bits are dirty.
            this.itemLayout.setTag(providerInfo);
        }
        if ((dirtyFlags & 0x40aL) != 0) {
            this.nameLabel.setText(name);
        }
    }

    /**
     * Source id 1 passes the row's provider, possibly null, to registrationsData.onItemClick; id 2
     * deletes the provider; any other id does nothing. Both paths do nothing when the
     * registrations data is null.
     */
    @Override
    public final void onClicked(int sourceId, View view) {
        if (sourceId != 1) {
            if (sourceId == 2) {
                ProviderInfoWrapper providerInfo = this.providerInfo;
                ManageRegistrationsData registrationsData = this.registrationsData;
                if (registrationsData != null) {
                    if (providerInfo != null) {
                        // Clears the selection first if the deleted provider was the selected one.
                        if (providerInfo.equals(registrationsData.selected)) {
                            registrationsData.setSelected(null);
                        }
                        // The visible and hidden lists are changed only when the provider was
                        // actually removed from providers.
                        if (registrationsData.providers.remove(providerInfo)) {
                            registrationsData.visibleItems.remove(providerInfo);
                            registrationsData.hiddenItems.remove(providerInfo);
                            // Stores a value different from the current query, a space if it was
                            // empty and otherwise an empty string, then passes the original to
                            // setQuery, so the stored field differs from the argument. Example:
                            // query "ab" makes the field "" before setQuery("ab").
                            String changeMarker = registrationsData.query;
                            registrationsData.query = changeMarker.isEmpty() ? " " : "";
                            registrationsData.setQuery(changeMarker);
                        }
                        // Property 49 is notified whether or not the removal succeeded.
                        registrationsData.notifyPropertyChanged(49);
                    }
                }
            }
        } else {
            ProviderInfoWrapper providerInfo = this.providerInfo;
            ManageRegistrationsData registrationsData = this.registrationsData;
            if (registrationsData != null) {
                registrationsData.onItemClick(providerInfo);
            }
        }
    }

    // dirty flags: 0x1 viewModel, 0x2 providerInfo, 0x4 registrationsData,
    // 0x8/0x10/0x20 providerInfo properties, 0x40-0x200 registrationsData properties, 0x400 all;
    // higher bits mark the branches taken in executeBindings
    public long mDirtyFlags = 0xffffffffffffffffL;
}
