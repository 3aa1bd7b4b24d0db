/*
 * Observable state of a page that lists users' permissions, or ownership transfers when
 * transferMode is set. loadItems turns permissions, transfers or UserItems into sorted UserItems,
 * finds the current user among them, filters by the text in filter and pushes the result into
 * userList. setSelectedItem then derives dateText, detail and canRevoke from the chosen item. The
 * static binding adapters read the static instance, so they always use the most recently built
 * object. User actions go to callback, and convertTransfers and convertPermission compare the
 * edited items with server data.
 */
package de.quadato.smokerapp.fragments.permissions;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.collections.concurrency.ConcurrentDoubleLinkedHashMap;
import de.quadato.common.collections.observable.DiffObservableList;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.messagedialog.MessageDialogs;
import de.quadato.common.types.Comparator;
import de.quadato.common.types.Comparators;
import de.quadato.common.types.WeakRunnable;
import de.quadato.common.util.DateUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.aggregator.AccountPermission;
import de.quadato.iotapi.aggregator.OwnershipTransfer;
import de.quadato.iotapi.permissions.Permission;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.calendarview.CalendarDay;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import unnamed.NameMatchPredicate;
import unnamed.MultiFunctionAdapter;

public final class PermissionsData extends BaseObservable implements DiffObservableList.Callback<UserItem> {

    public static final UserItemComparator USER_ITEM_COMPARATOR = new UserItemComparator();
    /**
     * Overwritten by every constructor call; the binding adapters do nothing while it is null.
     */
    public static PermissionsData instance;
    public String title = "";
    public final boolean transferMode;
    public final ItemBinding<UserItem> itemBinding;
    public final String currentUserName;
    /**
     * Holds only the filtered rows, while userItems holds all of them, sorted.
     */
    public final DiffObservableList<UserItem> userList;
    public String filter = "";
    public String sortKey = "";
    public String inheritedPermission;
    public String ownerPermission;
    /**
     * Null before the first load and after loadItems(null).
     */
    public ReadOnlyCollection<UserItem> userItems;
    public UserItem selectedItem = null;
    public UserItem currentUser = null;
    public String currentUserId;
    public Role selectedRole;
    public boolean busy = false;
    public boolean hasDetail = false;
    public boolean canRevoke = false;
    public boolean canTransfer = false;
    /**
     * Null until confirmPending takes an answer, and reset by setSelectedItem, so each selection
     * accepts at most one answer.
     */
    public Boolean pendingAnswer = null;
    public String detail;
    public String dateText;
    /** Start and end date picked for an ownership transfer ("dd.MM.yy"); "-" or null means no end date. */
    public String startDate;
    public String endDate;
    public boolean hasEndDate;
    public final ConcurrentDoubleLinkedHashMap<String, String> nameMap = new ConcurrentDoubleLinkedHashMap<>();
    /**
     * A single instance reused by every load; its filterText is overwritten each time a non-blank
     * filter is applied.
     */
    public final FilterPredicate filterPredicate = new FilterPredicate();
    public Role defaultRole;
    public PageCallback callback;
    public ReadOnlyCollection<Role> roles;
    public ReadOnlyCollection<Permission> permissions;

    public PermissionsData(@Nullable String currentUserName, boolean transferMode) {
        this.transferMode = transferMode;
        this.currentUserName = currentUserName;
        this.userList = new DiffObservableList<>(this);
        // Each row uses R.layout.user_item and also gets this object and the shared
        // ViewModel.instance as extra variables.
        ItemBinding<UserItem> binding = ItemBinding.of(182, R.layout.user_item);
        binding.bindExtra(72, this);
        binding.bindExtra(224, ViewModel.instance);
        itemBinding = binding;
        instance = this;
    }

    @Nullable
    public static CalendarDay parseDate(@Nullable String dateText) {
        if (dateText != null) {
            String[] parts = StringUtil.splitBy(dateText, ".");
            if (parts.length == 3) {
                // The two-digit year is only moved into the 2000s once all parts were parsed.
                int day = StringUtil.parseNumber(parts[0], -1).intValue();
                int month = StringUtil.parseNumber(parts[1], -1).intValue();
                int year = StringUtil.parseNumber(parts[2], -1).intValue();
                if (day != -1 && month != -1 && year != -1) {
                    return new CalendarDay(year + 2000, month - 1, day);
                }
            }
        }
        return null;
    }

    @Nullable
    public static Long parseTimestamp(@Nullable String timestamp) {
        Long result = null;
        Date date = null;
        try {
            date = DateUtil.parseDate(timestamp, "dd.MM.yy");
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
        }
        if (date != null) {
            result = date.getTime();
        }
        return result;
    }

    @BindingAdapter({"grayscale", "drawableResId"})
    public static void bindGrayscale(AppCompatImageView view, final boolean grayscale, @DrawableRes int drawableResId) {
        if (view != null) {
            Drawable drawable = ContextCompat.getDrawable(view.getContext(), drawableResId);
            if (grayscale && drawable != null) {
                drawable = drawable.mutate();
                DrawableCompat.setTint(drawable, ContextCompat.getColor(view.getContext(), R.color.text_disabled));
            }
            view.setImageDrawable(drawable);
        }
    }

    @BindingAdapter({"inherited"})
    public static void bindInherited(View view, UserItem item) {
        if (view != null && item != null && instance != null) {
            boolean inherited = false;
            if (instance.currentUser != item) {
                String currentUserName = instance.currentUserName;
                inherited = !StringUtil.equalsNullSafe(item.resourceUuid, currentUserName);
            }
            MiscUtil.setVisibilityByFlag(view, inherited);
        }
    }

    @BindingAdapter({"pending"})
    public static void bindPending(AutoSizeTextView view, UserItem item) {
        if (view != null && instance != null) {
            int id = R.color.text_default;
            if (item != null && instance.currentUser != item && !StringUtil.equalsNullSafe(item.resourceUuid, instance.currentUserName)) {
                id = R.color.text_color_light;
            } else if (item != null) {
                if (item.pending) {
                    id = R.color.text_disabled;
                }
            }

            MiscUtil.setTextColorIfChanged(view, ContextCompat.getColor(view.getContext(), id));
        }
    }

    /**
     * Forwards to callback.onRevoke, and does nothing without a callback.
     */
    public final void requestDetails() {
        if (callback != null) {
            callback.onRevoke();
        }
    }

    /**
     * Ignores the call once an answer is stored or when nothing is selected, yet notifies the
     * bound property every time.
     */
    public final void confirmPending(boolean confirmed) {
        if (pendingAnswer == null && selectedItem != null) {
            pendingAnswer = confirmed;
            if (callback != null) {
                callback.onPendingAnswer(pendingAnswer);
            }
        }
        notifyPropertyChanged(99);
    }

    public final void onDataChanged() {
        if (callback != null) {
            callback.onChanged();
        }
        notifyPropertyChanged(48);
    }

    @Bindable
    @Nullable
    public final ReadOnlyCollection<Role> getAssignableRoles() {
        ReadOnlyCollection<Role> roles = this.roles;
        UserItem currentUser = this.currentUser;
        UserItem selectedItem = this.selectedItem;
        if (roles != null && currentUser != null && selectedItem != null) {
            if (currentUser.owner || transferMode) {
                return ReadOnlyCollections.asReadOnly(roles);
            } else {
                List<Role> list = new ArrayList<>();
                // The label lets the first missing permission skip straight to the next role.
                nextRole:
                for (Role role : roles) {
                    for (String permission : role.getPermissions()) {
                        if (!currentUser.hasPermission(permission)) {
                            continue nextRole;
                        }
                    }
                    list.add(role);
                }

                // Custom, owner and new items skip this step, since no predefined role is looked
                // up for them.
                if (!selectedItem.customRole && !selectedItem.owner && !selectedItem.isNew()) {
                    Role selectedRole = CollectionsUtil.findFirst(roles, new RolePredicate(selectedItem, 1));
                    if (!list.contains(selectedRole)) list.add(selectedRole);
                }

                boolean add = !CollectionsUtil.anyMatch(list, new PermissionsFunctions(18));
                if (add) list.add(defaultRole);
                return ReadOnlyCollections.asReadOnlyCollection(list);
            }
        }

        return ReadOnlyCollections.asReadOnlyCollection(Collections.<Role>emptyList());
    }

    @Nullable
    public final String lookupName(String resourceName) {
        // Reverse lookup: finds the key stored for this value in nameMap.
        return resourceName != null ? nameMap.getKeyForValue(resourceName) : null;
    }

    /**
     * Title, body and button text follow transferMode. On confirm, the list is reloaded without
     * the selected item. If the item still remains in userList afterwards, an error dialog is
     * shown; otherwise the page is cancelled.
     */
    public final void confirmRevoke() {
        if (selectedItem != null) {
            final int titleId = transferMode ? R.string.manage_permissions_abort_transfer_title : R.string.manage_permissions_revoke_permission_title;
            final int bodyId = transferMode ? R.string.manage_permissions_abort_transfer_body : R.string.manage_permissions_revoke_permission_body;
            final int buttonTextId = transferMode ? R.string.manage_permissions_abort_transfer_buttontext : R.string.manage_permissions_revoke_permission_buttontext;

            MessageDialogs.showMessageDialog(
                    Strings.getString(titleId),
                    Strings.getString(bodyId),
                    Strings.getString(buttonTextId),
                    new WeakRunnable<PermissionsData>(this) {
                        @Override
                        public void runWith(@NonNull PermissionsData thiz) {
                            final UserItem removeItem = thiz.selectedItem;
                            if (removeItem != null) {
                                thiz.loadItems(CollectionsUtil.exceptList(CollectionsUtil.copyToList(userItems), CollectionsUtil.copyToList(CollectionsUtil.asArrayList(new UserItem[]{removeItem}))));
                                // Check if the user was really deleted
                                if (!thiz.userList.contains(removeItem)) {
                                    thiz.cancel();
                                } else {
                                    String title = Strings.getString(R.string.manage_permissions_revoke_permission_error_title);
                                    String body = Strings.getString(R.string.manage_permissions_revoke_permission_error_body);
                                    MessageDialogs.showMessageDialog(title, body, null, null, null);
                                }
                            }
                        }
                    },
                    null
            );
        }
    }

    /**
     * Only notifies the callback; selectedItem itself changes through setSelectedItem.
     */
    public final void selectItem(UserItem item) {
        if (callback != null) {
            callback.onItemSelected(item);
        }
    }

    /**
     * A no-op when the same reference is passed again. In transfer mode, revoking needs no current
     * user or an owner as current user, plus not busy and an item that is pending or new.
     * Otherwise it needs not busy, a non-owner item, a current user holding inheritedPermission,
     * and an item resourceUuid equal to currentUserName. canRevoke is only re-notified when it
     * changes.
     */
    public final void setSelectedItem(UserItem item) {
        if (this.selectedItem != item) {
            this.selectedItem = item;

            notifyPropertyChanged(301);
            notifyPropertyChanged(164);
            notifyPropertyChanged(19);
            pendingAnswer = null;

            if (selectedItem != null) {
                // Passing "" rather than null keeps setDateText from falling back to today's date.
                setDateText(selectedItem.startDate != null ? selectedItem.startDate : "");

                setDetail(selectedItem.endDate != null ? selectedItem.endDate : "-");
                boolean revocable;
                if (transferMode) {
                    revocable = (currentUser == null || currentUser.owner) && !busy && (selectedItem.pending || selectedItem.isNew());
                    if (canRevoke != revocable) {
                        canRevoke = revocable;
                        notifyPropertyChanged(286);
                    }

                } else {
                    if (!busy && !selectedItem.owner && (this.currentUser != null && this.currentUser.hasPermission(inheritedPermission))) {
                        revocable = StringUtil.equalsNullSafe(selectedItem.resourceUuid, currentUserName);
                        if (canRevoke != revocable) {
                            canRevoke = revocable;
                            notifyPropertyChanged(286);
                        }
                        // Returns early so the reset to false below runs only when the permission
                        // conditions fail.
                        return;
                    }
                    if (canRevoke) {
                        canRevoke = false;
                        notifyPropertyChanged(286);
                    }
                }
            } else {
                setDateText(null);
                setDetail(null);
                if (canRevoke) {
                    canRevoke = false;
                    notifyPropertyChanged(286);
                }
            }
        }
    }

    /**
     * With no selection, detail is always cleared and notified. Otherwise null becomes "-", and
     * hasDetail is true exactly when the stored value differs from "-". So setDetail(null) gives
     * "-" with hasDetail false.
     */
    public final void setDetail(@Nullable String detail) {
        if (this.selectedItem == null) {
            this.detail = null;
            notifyPropertyChanged(302);
        } else {
            detail = detail == null ? "-" : detail;
            if (!StringUtil.equalsNullSafe(detail, this.detail)) {
                this.detail = detail;
                notifyPropertyChanged(302);
                boolean hasDetail = !StringUtil.equalsNullSafe(this.detail, "-");
                if (this.hasDetail != hasDetail) {
                    this.hasDetail = hasDetail;
                    notifyPropertyChanged(303);
                }
            }
        }
    }

    public final void setSelectedRole(@Nullable Role role) {
        if (this.selectedRole != role) {
            this.selectedRole = role;
            notifyPropertyChanged(304);
        }
    }

    /**
     * Any change reruns a full loadItems on userItems, so sorting and the current-user lookup
     * repeat as well as the filtering.
     */
    public final void setFilter(@Nullable String filter) {
        if (!StringUtil.equalsNullSafe(filter, this.filter)) {
            this.filter = filter;
            loadItems(this.userItems);
        }
    }

    public final void setStartDate(@Nullable String startDate) {
        this.startDate = startDate;
    }

    /**
     * hasEndDate is false for both null and "-", the two forms of "no end date".
     */
    public final void setEndDate(@Nullable String endDate) {
        this.endDate = endDate;
        this.hasEndDate = endDate != null && !"-".equals(endDate);
    }

    /** Added [0], revoked [1] and changed [2] items, compared with the loaded transfers. */
    public final List[] convertTransfers(OwnershipTransferList transfers) {
        final ArrayList<UserItem> loaded = new ArrayList<>();
        for (OwnershipTransfer transfer : transfers) loaded.add(new UserItem(transfer));
        return compareWithLoaded(loaded);
    }

    /** Added [0], revoked [1] and changed [2] items, compared with the loaded permissions. */
    public final List[] convertPermission(AccountPermissionList permissions) {
        final ArrayList<UserItem> loaded = new ArrayList<>();
        for (AccountPermission permission : permissions) loaded.add(new UserItem(permission, currentUserId));
        return compareWithLoaded(loaded);
    }

    /**
     * Matches items by uuid, and two null uuids count as a match. A current item missing from
     * loaded counts as added, a matched item with different content as changed, and a loaded item
     * missing from current as revoked. With current {A, B'} and loaded {B, C}, the result is added
     * [A], revoked [C], changed [B'].
     */
    private List[] compareWithLoaded(List<UserItem> loaded) {
        // With nothing loaded yet, current is empty, so every loaded item is reported as revoked.
        final List<UserItem> current = userItems == null ? new ArrayList<>() : CollectionsUtil.copyToList(userItems);
        final List<UserItem> added = new ArrayList<>(), revoked = new ArrayList<>(), changed = new ArrayList<>();
        for (UserItem item : current) {
            UserItem old = CollectionsUtil.findFirst(loaded, o -> StringUtil.equalsNullSafe(o.uuid, item.uuid));
            if (old == null) added.add(item);
            else if (!UserItem.isSameContent(old, item)) changed.add(item);
        }
        for (UserItem old : loaded) {
            if (CollectionsUtil.findFirst(current, o -> StringUtil.equalsNullSafe(o.uuid, old.uuid)) == null) revoked.add(old);
        }
        return new List[]{added, revoked, changed};
    }

    /**
     * With no selection, dateText is cleared. Otherwise null becomes today's date in "dd.MM.yy",
     * and notification happens only on change.
     */
    public final void setDateText(@Nullable String dateText) {
        if (this.selectedItem == null) {
            this.dateText = null;
            notifyPropertyChanged(305);
        } else {
            String now = DateUtil.formatDate("dd.MM.yy", new Date(System.currentTimeMillis()));
            dateText = dateText == null ? now : dateText;
            if (!StringUtil.equalsNullSafe(dateText, this.dateText)) {
                this.dateText = dateText;
                notifyPropertyChanged(305);
            }
        }
    }

    public final void cancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public final boolean areItemsTheSame(UserItem oldItem, UserItem newItem) {
        return StringUtil.equalsNullSafe(oldItem.uuid, newItem.uuid);
    }

    @Override
    public final boolean areContentsTheSame(UserItem oldItem, UserItem newItem) {
        return false;
    }

    /**
     * Null clears the current user, userItems and userList. Otherwise each AccountPermission,
     * OwnershipTransfer or UserItem becomes a row, and other element types are dropped without
     * notice. canTransfer is recomputed on every non-null load, and only outside transfer mode.
     */
    public final void loadItems(Iterable<?> items) {
        final DiffObservableList<UserItem> userList = this.userList;
        if (items == null) {
            currentUser = null;
            userItems = null;

            userList.clear();

            notifyPropertyChanged(308);
            notifyPropertyChanged(19);
            notifyPropertyChanged(48);
        } else {
            final ArrayList<UserItem> visibleItems = new ArrayList<>();
            for (Object currentObj : items) {
                if (currentObj instanceof AccountPermission) {
                    visibleItems.add(new UserItem((AccountPermission)currentObj, currentUserId));
                } else if (currentObj instanceof OwnershipTransfer) {
                    visibleItems.add(new UserItem((OwnershipTransfer)currentObj));
                } else if (currentObj instanceof UserItem) {
                    visibleItems.add((UserItem)currentObj);
                }
            }

            // Sorting happens once here, and the filtered list below keeps this order.
            userItems = ReadOnlyCollections.asReadOnlyCollection(CollectionsUtil.orderBy(visibleItems, new MultiFunctionAdapter(5), USER_ITEM_COMPARATOR));
            String currentName = (String) ViewModel.select(new PermissionsFunctions(17));
            currentUser = CollectionsUtil.findFirst(userItems, (new NameMatchPredicate(currentName, 3)));

            notifyPropertyChanged(308);
            notifyPropertyChanged(48);

            // The assignable roles depend on both values, so they are re-notified only when both
            // are known.
            if (roles != null && currentUser != null) {
                notifyPropertyChanged(19);
            }

            List<UserItem> filteredItems;
            // A blank filter shows every item; otherwise the filter is lower-cased to suit
            // FilterPredicate.
            if (StringUtil.isBlank(filter)) {
                filteredItems = CollectionsUtil.copyUnmodifiable(userItems);
            } else {
                filterPredicate.filterText = (filter == null ? "" : filter).toLowerCase();
                filteredItems = CollectionsUtil.filter(userItems, filterPredicate);
            }
            if (filteredItems != null) userList.update(filteredItems);
            this.canTransfer = !this.transferMode && currentUser != null && currentUser.hasPermission(ownerPermission);
            notifyPropertyChanged(46);
        }
    }

    public static final class UserItemComparator extends Comparator<UserItem> {

        public static final class InternalComparator implements java.util.Comparator<UserItem> {

            @Override
            public int compare(@NonNull UserItem user1, @NonNull UserItem user2) {
                if (UserItem.isSameContent(user1, user2)) return 0;
                if (user1.isTransfer != user2.isTransfer) {
                    return user1.isTransfer ? -1 : 1;
                } else if (user1.owner == user2.owner) {
                    return Comparators.stringComparator.compare(user1.getName(), user2.getName());
                } else {
                    return user1.owner ? -1 : 1;
                }
            }
        }

        public UserItemComparator() {
            super(new InternalComparator(), new PermissionsFunctions(20));
        }
    }
}
