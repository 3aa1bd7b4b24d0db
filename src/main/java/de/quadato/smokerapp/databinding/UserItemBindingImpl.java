/*
 * Binds one user row of the permissions list. The row shows the name with a suffix from the "you"
 * or "pending" string resource, a status word (NEW, MODIFIED, OWNER or empty), the location and an
 * owner icon; a click selects the item in PermissionsData. The view model, user item and
 * permissions data are observed in slots 0, 1 and 2. Setters and change callbacks OR bits into
 * dirtyFlags under the lock and request a rebind. executeBindings copies and clears the bits,
 * computes only the values whose masks match and writes only those views.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.common.globalization.Strings;
import de.quadato.common.util.MiscUtil;
import de.quadato.iotapi.aggregator.AccountPermission;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.permissions.PermissionsData;
import de.quadato.smokerapp.fragments.permissions.UserItem;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimageview.AutoSizeImageView;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.RelativeButtonLayout;

import java.util.ArrayList;

import unnamed.CoreUtils;

@SuppressWarnings("unchecked")
public final class UserItemBindingImpl extends UserItemBinding implements OnClickListener.Listener {

    /**
     * Bit layout: 0x1 view model, 0x2 user item, 0x4 permissions data, 0x8 view model field 366.
     * 0x10 to 0x100 are single user item fields (140, 262, 233, 266, 203), and 0x200 is a full
     * rebind. Bits from 0x400 up are set only in executeBindings's local copy, as pairs of branch
     * markers; for example, 0x10000 means the name differs from the username and 0x20000 means it
     * is equal.
     */
    public long dirtyFlags = -1;
    @NonNull
    public final AutoSizeTextView statusText;
    @NonNull
    public final AutoSizeTextView locationText;
    @NonNull
    public final AutoSizeImageView iconImage;
    /**
     * Sole click listener, source id 1, attached to buttonLayout on a full rebind.
     */
    @Nullable
    public final OnClickListener itemClickListener;

    public UserItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Seven slots, no included layouts and no id map; the constructor casts each of slots 0 to
        // 6 to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null));
    }

    private UserItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (AppCompatImageView) bindings[4], (RelativeButtonLayout) bindings[1],
                (AutoSizeTextView) bindings[3]);
        this.avatarImage.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.statusText = (AutoSizeTextView) bindings[2];
        this.statusText.setTag(null);
        this.locationText = (AutoSizeTextView) bindings[5];
        this.locationText.setTag(null);
        this.iconImage = (AutoSizeImageView) bindings[6];
        this.iconImage.setTag(null);
        this.buttonLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
        this.itemClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // A full rebind is 0x200 alone. Every mask that writes a view (0x2cb, 0x3fb,
                // 0x202, 0x302, 0x232, 0x200) contains it, so one bit redraws the whole row.
                dirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The view model is registered as slot 0, so its whole-object change and field 366 reach
        // onFieldChange. Bit 0x1 lies only in the name mask 0x2cb.
        if (224 == variableId) {
            ViewModel model = (ViewModel) variable;
            updateRegistration(0, model);
            this.viewModel = model;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(224);
            super.requestRebind();
        }
        else if (72 == variableId) {
            setPermissionsData((PermissionsData) variable);
        }
        else if (182 == variableId) {
            setUserItem((UserItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registered as slot 2 and marked with bit 0x4; onClicked reads the current value at click
     * time.
     */
    public final void setPermissionsData(@Nullable PermissionsData PermissionsData) {
        updateRegistration(2, PermissionsData);
        this.permissionsData = PermissionsData;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    /**
     * Registered as slot 1, so field changes reach onUserItemChanged. Bit 0x2 is in every user
     * item mask, so a new item recomputes every user-derived view.
     */
    public final void setUserItem(@Nullable UserItem UserItem) {
        updateRegistration(1, UserItem);
        this.userItem = UserItem;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(182);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                            dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                else if (fieldId == 366) {
                    synchronized(this) {
                            dirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return onUserItemChanged(fieldId);
            case 2 :
                return onPermissionsChanged(fieldId);
        }
        return false;
    }
    /**
     * Maps single fields to their own bits. 140 (0x10) and 262 (0x20) feed the status mask 0x232;
     * 233 (0x40) and 266 (0x80) feed the name mask 0x2cb; 203 (0x100) feeds the location mask
     * 0x302. Field 0 sets the whole-item bit 0x2.
     */
    public final boolean onUserItemChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 140) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 262) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 233) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 266) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 203) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean onPermissionsChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Copy and clear under the lock, so a change arriving during binding sets fresh bits for
        // another pass. The local copy then gains branch-marker bits that are never written back
        // to the field.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ViewModel viewModel = this.viewModel;
        UserItem userItem = this.userItem;
        java.lang.String viewModelUsername;
        // The username is needed only for the name. A null view model leaves it null, which makes
        // the "you" test false.
        if ((dirtyFlags & 0x2cbL) != 0 && viewModel != null) {
            // read viewModel.getUsername()
            viewModelUsername = viewModel.getUsername();
        } else {
            viewModelUsername = null;
        }
        int iconVisibility;
        java.lang.String userItemLocation;
        boolean userItemLocationJavaLangObjectNull;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxUserItemGetName;
        boolean userItemGetNameViewModelUsername;
        boolean userItemIsNew;
        // 0x3fb is every input bit except 0x4, so a permissions-only change skips this block and
        // keeps the defaults below.
        if ((dirtyFlags & 0x3fbL) != 0) {
                long iconFlags = dirtyFlags & 0x202L;
                // The icon is VISIBLE when userItem.owner is true, and GONE otherwise, including
                // for a null item. The default VISIBLE is never written, since the icon is set
                // only under this same 0x202 mask.
                if (iconFlags != 0) {
                        boolean userItemIconVisible;
                        if (userItem != null) {
                                userItemIconVisible = userItem.owner;
                        } else {
                                userItemIconVisible = false;
                        }
                        if (iconFlags != 0) {
                                dirtyFlags |= userItemIconVisible ? 524288L : 262144L;
                        }
                        if (!userItemIconVisible) {
                                iconVisibility = View.GONE;
                        } else {
                                iconVisibility = View.VISIBLE;
                        }
                } else {
                        iconVisibility = View.VISIBLE;
                }
                long locationFlags = dirtyFlags & 0x302L;
                // A non-null item gives its location, or "" when that is null. A null item gives
                // null here, and the null marker turns that into "" further down, so locationText
                // never gets null.
                if (locationFlags != 0) {
                        if (userItem != null) {
                                // read (userItem.location) ?: ("")
                                userItemLocation = userItem.location;
                                ArrayList defaultItems = MiscUtil.defaultItems;
                                if (userItemLocation == null) {
                                        userItemLocation = "";
                                }
                        } else {
                                userItemLocation = null;
                        }
                        userItemLocationJavaLangObjectNull = userItemLocation == null;
                        if (locationFlags != 0) {
                                dirtyFlags |= userItemLocationJavaLangObjectNull ? 8192L : 4096L;
                        }
                } else {
                        userItemLocationJavaLangObjectNull = false;
                        userItemLocation = null;
                }
                // The name test is true only when a username exists and equals userItem.getName().
                // For example, username "anna" and item name "anna" set 0x20000; any other pair,
                // or a null on either side, sets 0x10000.
                long nameFlags = dirtyFlags & 0x2cbL;
                if (nameFlags != 0) {
                        // read userItem.getName()
                        if (userItem != null) {
                                androidxDatabindingViewDataBindingSafeUnboxUserItemGetName = userItem.getName();
                        } else {
                                androidxDatabindingViewDataBindingSafeUnboxUserItemGetName = null;
                        }
                        // read viewModel.getUsername() == userItem.getName()
                        if (viewModelUsername != null) {
                                userItemGetNameViewModelUsername = viewModelUsername.equals(androidxDatabindingViewDataBindingSafeUnboxUserItemGetName);
                        } else {
                                userItemGetNameViewModelUsername = false;
                        }
                        if (nameFlags != 0) {
                                if (userItemGetNameViewModelUsername) {
                                        dirtyFlags |= 0x20000L;
                                } else {
                                        dirtyFlags |= 0x10000L;
                                }
                        }
                } else {
                        userItemGetNameViewModelUsername = false;
                        androidxDatabindingViewDataBindingSafeUnboxUserItemGetName = null;
                }
                // isNew is read under the status mask 0x232. False, including for a null item,
                // sets 0x400000, which later lets the MODIFIED check run; true sets 0x800000.
                long newFlags = dirtyFlags & 0x232L;
                if (newFlags != 0) {
                        // read userItem.isNew()
                        if (userItem != null) {
                                userItemIsNew = userItem.isNew();
                        } else {
                                userItemIsNew = false;
                        }
                        if (newFlags != 0) {
                                if (userItemIsNew) {
                                        dirtyFlags |= 0x800000L;
                                } else {
                                        dirtyFlags |= 0x400000L;
                                }
                        }
                } else {
                        userItemIsNew = false;
                }
        } else {
                userItemGetNameViewModelUsername = false;
                iconVisibility = View.VISIBLE;
                userItemIsNew = false;
                userItemLocationJavaLangObjectNull = false;
                androidxDatabindingViewDataBindingSafeUnboxUserItemGetName = null;
                userItemLocation = null;
        }
        java.lang.String pendingSuffix;
        java.lang.String statusLabel = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxUserItemModified;
        // 0x410000 joins the two markers set above: the name is not the user's own (0x10000), and
        // the item is not new (0x400000). Pending is read only in the first case and modified only
        // in the second, so each is skipped when its result cannot show.
        if ((dirtyFlags & 0x410000L) != 0) {
                long pendingFlags = dirtyFlags & 0x10000L;
                if (pendingFlags != 0) {
                        boolean userItemPending;
                        if (userItem != null) {
                                // read userItem.pending
                                userItemPending = userItem.pending;
                        } else {
                                userItemPending = false;
                        }
                        if (pendingFlags != 0) {
                                dirtyFlags |= userItemPending ? 2048L : 1024L;
                        }
                        // Example: item "ben", not the current user, with pending true gets the
                        // pending string as suffix; with pending false the suffix is "".
                        pendingSuffix = userItemPending ? Strings.getString(R.string.manage_permissions_page_1_pending) : "";
                } else {
                        pendingSuffix = null;
                }
                long modifiedFlags = dirtyFlags & 0x400000L;
                // A null item or a null accountPermission counts as not modified.
                if (modifiedFlags != 0) {
                        AccountPermission userItemPermission;
                        if (userItem != null && (userItemPermission = userItem.accountPermission) != null) {
                                // modified when the item differs from a fresh item built from its permission
                                androidxDatabindingViewDataBindingSafeUnboxUserItemModified = !UserItem.isSameContent(userItem, new UserItem(userItemPermission, null));
                        } else {
                                androidxDatabindingViewDataBindingSafeUnboxUserItemModified = false;
                        }
                        if (modifiedFlags != 0) {
                                if (androidxDatabindingViewDataBindingSafeUnboxUserItemModified) {
                                        dirtyFlags |= 0x8000L;
                                } else {
                                        dirtyFlags |= 0x4000L;
                                }
                        }
                } else {
                        androidxDatabindingViewDataBindingSafeUnboxUserItemModified = false;
                }
        } else {
                pendingSuffix = null;
                androidxDatabindingViewDataBindingSafeUnboxUserItemModified = false;
        }
        // Under the same 0x302 mask as the location read, the null marker turns a null location
        // into ""; outside that mask the value stays null and is not written.
        if ((dirtyFlags & 0x302L) != 0) {
                if (userItemLocationJavaLangObjectNull) {
                        userItemLocation = "";
                }
        } else {
                userItemLocation = null;
        }
        // The name text joins getName() with the "you" string when it matches the username, and
        // with pendingSuffix otherwise. Because pending is read only when the names differ, the
        // current user never shows the pending suffix.
        java.lang.String userItemNameAndYou = (dirtyFlags & 0x2cbL) != 0
                ? CoreUtils.concatTwo(androidxDatabindingViewDataBindingSafeUnboxUserItemGetName,
                        userItemGetNameViewModelUsername ? Strings.getString(R.string.manage_permissions_page_1_you) : pendingSuffix)
                : null;
        // Owner is read only under 0x4000, meaning the item is neither new nor modified, because
        // NEW and MODIFIED both take precedence over OWNER.
        long ownerFlags = dirtyFlags & 0x4000L;
        java.lang.String userItemDisplayOwner;
        if (ownerFlags != 0) {
                boolean userItemOwner;
                if (userItem != null) {
                        // read userItem.owner
                        userItemOwner = userItem.owner;
                } else {
                        userItemOwner = false;
                }
                if (ownerFlags != 0) {
                        dirtyFlags |= userItemOwner ? 2097152L : 1048576L;
                }
                // read userItem.owner ? "OWNER" : ""
                userItemDisplayOwner = userItemOwner ? "OWNER" : "";
        } else {
                userItemDisplayOwner = null;
        }
        // Precedence works out as NEW, then MODIFIED, then OWNER, then "". Trace for a modified
        // owner that is not new: 0x8000 is set and 0x4000 is not, so owner is never read.
        // displayOwner stays null here and becomes "MODIFIED"; for a new item it stays null and
        // the label becomes "NEW".
        if ((dirtyFlags & 0x400000L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxUserItemModified) {
                        userItemDisplayOwner = "MODIFIED";
                }
        } else {
                userItemDisplayOwner = null;
        }
        long statusFlags = dirtyFlags & 0x232L;
        if (statusFlags != 0) {
                statusLabel = userItemIsNew ? "NEW" : userItemDisplayOwner;
        }
        // Only on a new item or a full rebind, PermissionsData.bindInherited and bindPending
        // receive the avatar, location and name views together with the possibly null item.
        if ((dirtyFlags & 0x202L) != 0) {
                PermissionsData.bindInherited(this.avatarImage, userItem);
                PermissionsData.bindInherited(this.locationText, userItem);
                PermissionsData.bindPending(this.locationText, userItem);
                this.iconImage.setVisibility(iconVisibility);
                PermissionsData.bindPending(this.nameText, userItem);
        }
        if (statusFlags != 0) {
                this.statusText.setText(statusLabel);
        }
        if ((dirtyFlags & 0x302L) != 0) {
                this.locationText.setText(userItemLocation);
        }
        // The click listener is attached once per full rebind and reads the fields at click time.
        if ((dirtyFlags & 0x200L) != 0) {
            this.buttonLayout.setOnClickListener(this.itemClickListener);
        }
        if ((dirtyFlags & 0x2cbL) != 0) {
                this.nameText.setText(userItemNameAndYou);
        }
    }

    @Override
    public final void onClicked(int sourceId , View callbackArg_0) {
        // Only one listener exists, so sourceId is not checked. A null permissionsData drops the
        // click, while a null userItem is still passed to selectItem.
        UserItem userItem = this.userItem;
        PermissionsData permissionsData = this.permissionsData;
        if (permissionsData != null) {
                permissionsData.selectItem(userItem);
        }
    }
}
