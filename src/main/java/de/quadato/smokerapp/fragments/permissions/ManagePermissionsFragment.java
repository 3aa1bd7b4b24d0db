/*
 * Drives a three-page screen for viewing and editing which accounts hold permissions on one
 * resource, or for transferring its ownership. newInstance packs arguments that onCreate reads,
 * onCreateView wires the binding, PermissionsData and listeners, and onStart fetches roles and
 * accounts through retry executors whose responses fill PermissionsData and the role spinner. Page
 * 0 lists users, page 1 edits one user's role and permission checkboxes, and page 2 picks a date;
 * onChanged and onCancel act on the shown page. Confirming page 0 runs the edits as a Batch
 * reporting back here, and onStop releases what onStart recreates.
 */
package de.quadato.smokerapp.fragments.permissions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;

import de.quadato.common.application.AppSettings;
import de.quadato.common.batch.Batch;
import de.quadato.common.batch.LazyBatchItem;
import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.collections.concurrency.ConcurrentDoubleLinkedHashMap;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.messagedialog.MessageDialogs;
import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.navigation.waitdialog.WaitDialogs;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.types.Comparators;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.types.WeakRunnable;
import de.quadato.common.types.callbacks.WeakCompoundButtonOnCheckedChangeListener;
import de.quadato.common.ui.validation.ValidationTriggers;
import de.quadato.common.util.DateUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.aggregator.AccountPermission;
import de.quadato.iotapi.aggregator.OwnershipTransfer;
import de.quadato.iotapi.aggregator.PermissionStatus;
import de.quadato.iotapi.aggregator.SearchAccountPermissionsResponse;
import de.quadato.iotapi.aggregator.SearchOwnershipTransfersResponse;
import de.quadato.iotapi.permissions.AugmentedUserRoles;
import de.quadato.iotapi.permissions.CustomUserRole;
import de.quadato.iotapi.permissions.GetUserRolesAugmentedResponse;
import de.quadato.iotapi.permissions.Permission;
import de.quadato.iotapi.permissions.ResourceType;
import de.quadato.iotapi.permissions.UserRole;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.datasetviews.editablelist.EmailValidationRule;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.FragmentRetryExecutor;
import de.quadato.smokerapp.core.RetryExecutor;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.NavigationItemToResourceIdConverter;
import de.quadato.smokerapp.databinding.ManagePermissionsScreenBinding;
import de.quadato.views.calendarview.CalendarDay;
import de.quadato.views.calendarview.CalendarView;
import de.quadato.views.customspinner.CustomSpinner;
import de.quadato.views.staticviewpager.StaticViewPager;
import de.quadato.views.textbox.TextBox;
import de.quadato.views.textbox.TextBoxValidationRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import unnamed.BatchProgressRunnable;
import unnamed.CoreUtils;
import unnamed.NameMatchPredicate;

/**
 * The fragment is the PageCallback that PermissionsData calls back into (set in onCreateView) and
 * the progress callback of the batch started from onChanged. State is kept in public fields so the
 * static nested listeners and executors can reach it through their referent.
 */
public class ManagePermissionsFragment extends BaseFragment implements PageCallback, Batch.BatchProgressCallback {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Handles the keyboard's Done action on the new-user text box. It hides the keyboard and runs
     * only the duplicate-name check from validateNewUserName, not the non-empty and email rules,
     * which are set to run on focus loss or explicit validation. A found duplicate sets the error
     * text, but no earlier error is cleared here.
     */
    public static final class NewUserActionListener extends DisposableCallback<ManagePermissionsFragment> implements TextBox.OnEditorActionListener {
        public NewUserActionListener(ManagePermissionsFragment referent) {
            super(referent);
        }

        @Override
        public final boolean onImeAction(@NonNull final TextBox textBox, final int actionCode) {
            final ManagePermissionsFragment fragment = getReferent();
            // Any action other than Done, or a referent that is already gone, returns false so the
            // event is not reported as consumed.
            if (fragment != null && actionCode == EditorInfo.IME_ACTION_DONE) {
                fragment.hideKeyboardFor(textBox);
                String errorMessage = fragment.validateNewUserName(textBox.getText());
                if (errorMessage != null) textBox.setError(errorMessage);

                return true;
            }
            return false;
        }
    }

    /**
     * Forwards every change of the search text to PermissionsData.setFilter, so the list filters
     * while the user types. Submitting returns false and is left to the SearchView's default
     * handling, because the filter already matches the current text.
     */
    public static final class SearchQueryListener extends DisposableCallback<ManagePermissionsFragment> implements SearchView.OnQueryTextListener {
        public SearchQueryListener(ManagePermissionsFragment referent) {
            super(referent);
        }

        @Override
        public final boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public final boolean onQueryTextChange(String newText) {
            final ManagePermissionsFragment fragment = getReferent();
            if (fragment != null) {
                fragment.permissionsData.setFilter(newText);
                return true;
            } else return false;
        }
    }

    /**
     * Recomputes the permission checkboxes whenever the role spinner's selection changes. While
     * the boxes are rewritten, the shared UserRightCheckedChangedListener is muted so these
     * programmatic toggles do not call updateRightsFromRole and pick a role again. Its previous
     * ignoreChanges value is saved first, so a caller that had already muted it stays muted
     * afterwards.
     */
    public static final class RoleIndexChangedListener extends DisposableCallback<ManagePermissionsFragment> implements CustomSpinner.OnSelectedIndexChangedListener {
        public RoleIndexChangedListener(ManagePermissionsFragment referent) {
            super(referent);
        }

        @Override
        public final void onSelectedIndexChanged(@NonNull CustomSpinner spinner, int newIndex) {
            final ManagePermissionsFragment fragment = getReferent();
            // Index -1 stands for no selection and leaves the boxes as they are.
            if (fragment == null || newIndex == -1) return;

            final UserItem currentUserItem = fragment.permissionsData.currentUser;

            final UserRightCheckedChangedListener rightCheckedChangedListener = fragment.rightCheckedListener;
            final boolean initialIgnoreValue = (rightCheckedChangedListener != null) && rightCheckedChangedListener.ignoreChanges;
            if (rightCheckedChangedListener != null) rightCheckedChangedListener.ignoreChanges = true;

            Object selectedItem = spinner.getItemAt(newIndex);
            // Items that are not a UserRoleWrapper leave every box untouched, but the mute flag is
            // still restored below.
            if (selectedItem instanceof UserRoleWrapper) {
                UserRoleWrapper newRole = (UserRoleWrapper)selectedItem;

                final UserItem selectedUser = fragment.permissionsData.selectedItem;
                // Owner roles lock every box, whatever the current user holds.
                final boolean canAlter = !newRole.owner;
                if (fragment.checkBoxes != null) {
                    for (int i = 0; i < fragment.checkBoxes.length; i++) {
                        String checkBoxTag = (String) fragment.checkBoxes[i].getTag();
                        // Boxes without a tag, or whose tag has no permission name in the name
                        // map, are skipped and keep their state.
                        if (checkBoxTag == null) continue;

                        String permissionName = fragment.permissionsData.lookupName(checkBoxTag);
                        if (permissionName == null) continue;

                        // A box is checked when the new role grants the permission and the current
                        // user holds it too, or when the current user lacks it but the selected
                        // user is an existing, non-transfer entry that already has it. Example:
                        // the role grants VIEW and the current user holds VIEW, so VIEW is
                        // checked; the current user lacks EDIT but the existing user has it, so
                        // EDIT stays checked.
                        boolean fromNewRole =  newRole.hasPermission(permissionName) && (currentUserItem != null) && currentUserItem.hasPermission(permissionName);
                        boolean fromExistingRole = (selectedUser != null) && (currentUserItem != null) && !currentUserItem.hasPermission(permissionName) && !selectedUser.isNew() && !selectedUser.isTransfer && selectedUser.hasPermission(permissionName);
                        boolean checked = fromNewRole || fromExistingRole;
                        MiscUtil.setCheckedIfChanged(fragment.checkBoxes[i], checked);
                        // A box is editable only when the role is not an owner role and the
                        // current user holds that permission; in the example above EDIT is checked
                        // but disabled.
                        MiscUtil.setEnabledIfChanged(fragment.checkBoxes[i], canAlter && (currentUserItem != null) && currentUserItem.hasPermission(permissionName));
                    }
                }
            }

            // Clears the mute only when this method set it, keeping an outer caller's mute in
            // place.
            if (rightCheckedChangedListener != null && !initialIgnoreValue) rightCheckedChangedListener.ignoreChanges = false;
        }
    }

    /**
     * Reacts to any permission checkbox being toggled by letting updateRightsFromRole select the
     * role preset that matches the new combination. ignoreChanges is a shared mute flag that
     * updateViews and RoleIndexChangedListener set while they change boxes in code.
     */
    public static final class UserRightCheckedChangedListener extends WeakCompoundButtonOnCheckedChangeListener<ManagePermissionsFragment> {
        public UserRightCheckedChangedListener(ManagePermissionsFragment referent) {
            super(referent);
        }

        public boolean ignoreChanges;

        @Override
        public final void handleCheckedChanged(@NonNull final Object referent, final boolean isChecked) {
            ManagePermissionsFragment fragment = (ManagePermissionsFragment)referent;
            if (!ignoreChanges) {
                fragment.updateRightsFromRole();
            }
        }
    }

    /**
     * Loads the augmented user roles and the permission catalogue, and turns them into the name
     * map, the spinner's role list and the checkbox-to-role presets. onStart only starts it while
     * roles or permissions are still missing.
     */
    public static final class GetUserRolesRetryExecutor extends FragmentRetryExecutor {
        /**
         * Handles the wait-dialog dismissal passed to it by the retry executor: it closes the
         * dialog, posts a fragment event named "Dashboard" on the default EventBus and returns
         * true to report the dismissal as handled.
         */
        public static final class DismissContinuation implements RetryExecutor.DismissContinuation {
            @Override
            public final boolean handleDismiss(@NonNull final Object referent, @NonNull final WaitDialog dialog) {
                final ManagePermissionsFragment fragment = (ManagePermissionsFragment)referent;
                dialog.dismiss();
                CoreUtils.postFragmentEvent("Dashboard", EventBus.getDefault());
                return true;
            }
        }

        public GetUserRolesRetryExecutor(ManagePermissionsFragment fragment) {
            super(fragment, new DismissContinuation());
        }

        @Override
        public final RequestToken startRequest(@NonNull WaitDialog dialog, @NonNull Callback callback) {
            final ControllerManager controllerManager = (ControllerManager) ViewModel.select(new Selectors(12));
            return (controllerManager != null) ? controllerManager.getUserRoles().getUserRolesAugmented(callback) : null;
        }

        /**
         * Does nothing unless the fragment, the response, PermissionsData and both the roles and
         * the permissions are present. The name map must be filled before the three uuid lookups
         * and before the presets, which translate checkbox tags to names through it.
         */
        @Override
        public final void onResponse(final int requestCode, @Nullable Response response, @Nullable BaseFragment baseFragment, @Nullable WaitDialog dialog) {
            final AugmentedUserRoles usersResponse = (GetUserRolesAugmentedResponse)response;
            final ManagePermissionsFragment fragment = (ManagePermissionsFragment)baseFragment;
            if (fragment != null && usersResponse != null) {
                final Iterable<UserRole> userRoles = usersResponse.getRoles();
                final ReadOnlyCollection<Permission> permissions = usersResponse.getPermissions();
                PermissionsData _permissionsData = fragment.permissionsData;
                if (_permissionsData != null && userRoles != null && permissions != null) {
                    _permissionsData.permissions = permissions;

                    ConcurrentDoubleLinkedHashMap<String,String> _nameMap = _permissionsData.nameMap;
                    // Cleared before refilling so a repeated response keeps no entries from an
                    // earlier catalogue; afterwards it maps each permission uuid to its name.
                    _nameMap.clear();
                    for (Permission permission : permissions) {
                        _nameMap.put(
                            permission.getUuid(),
                            permission.getName()
                        );
                    }
                    // getKeyForValue goes the reverse way, from name to uuid, so these three
                    // fields hold permission uuids, or null when the catalogue has no such name.
                    _permissionsData.inheritedPermission = _nameMap.getKeyForValue("MANAGE_PERMISSIONS_REVOKE");
                    _permissionsData.ownerPermission = _nameMap.getKeyForValue("MANAGE_PERMISSIONS_SHARE");
                    _permissionsData.currentUserId = _nameMap.getKeyForValue("RESOURCE_OWNER");
                    _permissionsData.notifyPropertyChanged(270);

                    // The custom role is created once and kept across responses, so a repeated
                    // load appends the same object.
                    if (_permissionsData.defaultRole == null) {
                        _permissionsData.defaultRole = UserRoleWrapper.fromRole(new CustomUserRole());
                    }

                    // Owner roles and roles that fromRole turns into null are left out of the
                    // spinner, so ownership cannot be given by picking a role, and the custom role
                    // goes last. Example: Owner, Viewer and Editor become Viewer, Editor and the
                    // custom role.
                    ArrayList<Role> roles = new ArrayList<>();
                    UserRoleWrapper ownerRole = null;
                    for (final UserRole userRole : userRoles) {
                        UserRoleWrapper role = UserRoleWrapper.fromRole(userRole);
                        if (role == null || role.owner) {
                            if (ownerRole == null) ownerRole = role;
                        } else roles.add(role);
                    }
                    if (_permissionsData.defaultRole != null) roles.add(_permissionsData.defaultRole);
                    _permissionsData.roles = ReadOnlyCollections.asReadOnlyCollection(roles);
                    _permissionsData.notifyPropertyChanged(365);
                    if (_permissionsData.roles != null && _permissionsData.currentUser != null) _permissionsData.notifyPropertyChanged(19);
                    // canTransfer holds only outside transfer mode and when the current user has
                    // the permission whose uuid is in ownerPermission; updateViews uses it to
                    // decide whether boxes and the spinner may be edited.
                    _permissionsData.canTransfer = !_permissionsData.transferMode && (_permissionsData.currentUser != null) && _permissionsData.currentUser.hasPermission(_permissionsData.ownerPermission);
                    _permissionsData.notifyPropertyChanged(46);

                    final ReadOnlyCollection<Role> allRoles = fragment.permissionsData.roles;
                    if (allRoles != null) {
                        // Each role becomes a PresetMapping of its name and one boolean per entry
                        // of rightKeys, in checkbox order, so updateRightsFromRole can map a
                        // checkbox combination back to a role. Example: keys [a, b, c] and a role
                        // granting only a and c give [true, false, true].
                        for (final Role role : allRoles) {
                            if (role.isCustom()) allRoles.indexOf(role);

                            ArrayList<Boolean> enabledPermissions = new ArrayList<>();
                            for (String key : fragment.rightKeys) {
                                enabledPermissions.add(role.hasPermission(fragment.permissionsData.lookupName(key)));
                            }
                            PresetMapping presetMapping = new PresetMapping(role.getUserRole().getName(), enabledPermissions);
                            fragment.presetRoles.put(presetMapping, role);
                        }

                        // The spinner gets its role listener here, once roles exist; onStart
                        // attaches one only when roles were already loaded.
                        if (fragment.roleSpinner != null) {
                            fragment.roleSpinner.setItems(CollectionsUtil.copyToList(allRoles));
                            fragment.roleIndexListener = new RoleIndexChangedListener(fragment);
                            fragment.roleSpinner.setSelectedIndexChangedListener(fragment.roleIndexListener);
                        }
                    }
                }
            }
        }
    }

    /**
     * Searches the accounts holding permissions on a resource, given its uuid and the path uuids
     * worked out in onStart. In normal mode the result goes straight to updateUsers; in transfer
     * mode it is passed to a GetOwnershipTransfersRetryExecutor, so the list only appears after
     * that second request.
     */
    public static final class GetPermissionSearchRetryExecutor extends FragmentRetryExecutor {
        public static final class DismissContinuation implements RetryExecutor.DismissContinuation {
            @Override
            public final boolean handleDismiss(@NonNull final Object referent, @NonNull final WaitDialog dialog) {
                final ManagePermissionsFragment fragment = (ManagePermissionsFragment)referent;
                dialog.dismiss();
                CoreUtils.postFragmentEvent("Dashboard", EventBus.getDefault());
                return true;
            }
        }

        public GetPermissionSearchRetryExecutor(
            ManagePermissionsFragment fragment,
            String resourceUuid,
            String[] pathUuids
        ) {
            super(fragment, new DismissContinuation());
            this.resourceUuid = resourceUuid;
            this.pathUuids = pathUuids;
        }

        public final String resourceUuid;
        public final String[] pathUuids;

        @Override
        public final RequestToken startRequest(@NonNull WaitDialog dialog, @NonNull Callback callback) {
            final ControllerManager controllerManager = (ControllerManager) ViewModel.select(new Selectors(11));
            return (controllerManager != null) ? controllerManager.getAggregation().searchAccountPermissions(this.resourceUuid, this.pathUuids, callback) : null;
        }

        @Override
        public final void onResponse(final int requestCode, @Nullable Response response, @Nullable BaseFragment baseFragment, @Nullable WaitDialog dialog) {
            final SearchAccountPermissionsResponse usersResponse = (SearchAccountPermissionsResponse)response;
            final ManagePermissionsFragment fragment = (ManagePermissionsFragment)baseFragment;
            if (fragment != null && usersResponse != null && fragment.permissionsData != null) {
                // Any earlier ownership executor is disposed before its replacement starts; the
                // follow-up request is given the fragment's resourceUuid field, not this
                // executor's uuid.
                if (fragment.transferOwnership) {
                    final ReadOnlyCollection<AccountPermission> accounts = ReadOnlyCollections.asReadOnlyCollection(usersResponse);
                    if (fragment.ownershipRetry != null) fragment.ownershipRetry.dispose();
                    fragment.ownershipRetry = new GetOwnershipTransfersRetryExecutor(fragment, fragment.resourceUuid, accounts);
                    fragment.ownershipRetry.retry();
                }
                else {
                    fragment.updateUsers(ReadOnlyCollections.asReadOnlyCollection(usersResponse), null);
                }
            }
        }
    }

    /**
     * Fetches the resource's ownership transfers in the two listed statuses and hands them,
     * together with the accounts from the previous search, to updateUsers.
     */
    public static final class GetOwnershipTransfersRetryExecutor extends FragmentRetryExecutor {
        public static final class DismissContinuation implements RetryExecutor.DismissContinuation {
            @Override
            public final boolean handleDismiss(@NonNull final Object referent, @NonNull final WaitDialog dialog) {
                final ManagePermissionsFragment fragment = (ManagePermissionsFragment)referent;
                dialog.dismiss();
                CoreUtils.postFragmentEvent("Dashboard", EventBus.getDefault());
                return true;
            }
        }

        public GetOwnershipTransfersRetryExecutor(
            ManagePermissionsFragment fragment,
            String resourceUuid,
            ReadOnlyCollection<AccountPermission> accounts
        ) {
            super(fragment, new DismissContinuation());
            this.resourceUuid = resourceUuid;
            this.accounts = accounts;
        }

        public final String resourceUuid;
        public final ReadOnlyCollection<AccountPermission> accounts;
        /**
         * Only these two statuses are sent, so transfers in any other status are not requested.
         */
        public final PermissionStatus[] statuses = new PermissionStatus[]{
                PermissionStatus.InProgress,
                PermissionStatus.Pending
        };

        @Override
        public final RequestToken startRequest(@NonNull WaitDialog dialog, @NonNull Callback callback) {
            final ControllerManager controllerManager = (ControllerManager) ViewModel.select(new Selectors(10));
            return (controllerManager != null) ? controllerManager.getAggregation().searchOwnershipTransfers(this.resourceUuid, this.statuses, callback) : null;
        }

        @Override
        public final void onResponse(final int requestCode, @Nullable Response response, @Nullable BaseFragment baseFragment, @Nullable WaitDialog dialog) {
            final SearchOwnershipTransfersResponse transfersResponse = (SearchOwnershipTransfersResponse)response;
            final ManagePermissionsFragment fragment = (ManagePermissionsFragment)baseFragment;
            if (fragment != null && transfersResponse != null) {
                ReadOnlyCollection<OwnershipTransfer> transfers = ReadOnlyCollections.asReadOnlyCollection(transfersResponse);

                fragment.updateUsers(this.accounts, transfers);
            }
        }
    }

    /**
     * Maps a checkbox combination, ordered like rightKeys, to the role whose permissions it
     * matches; filled by GetUserRolesRetryExecutor and read by updateRightsFromRole.
     */
    public final ConcurrentDoubleLinkedHashMap<PresetMapping,Role> presetRoles = new ConcurrentDoubleLinkedHashMap<>();
    /**
     * Checkbox tags in checkBoxes array order, with null boxes skipped; entry i must describe the
     * same permission as entry i of the boolean lists built in updateRightsFromRole.
     */
    public final ArrayList<String> rightKeys = new ArrayList<>();

    public String pathUuids;
    public String locationName;
    public String resourceUuid;
    public String companyUuid;
    public ResourceType resourceType;
    public int resourceTypeResId;
    /**
     * Set from the TRANSFER_OWNERSHIP argument; it switches the list, the page-1 view and the
     * batch items to ownership transfer.
     */
    public boolean transferOwnership;
    /**
     * False while a batch runs, which makes onBackKeyPressed ignore the back key until onFinished
     * or onComplete resets it.
     */
    public boolean canCancel = true;

    public PermissionsData permissionsData;
    /**
     * The list last given to PermissionsData, either an OwnershipTransferList or an
     * AccountPermissionList; onChanged checks its type to pick the conversion.
     */
    public ArrayList<?> dataList;

    public StaticViewPager pager;
    public TextBox newUserBox;
    public ScrollView scrollView;
    public CustomSpinner roleSpinner;
    public LinearLayout rightsContainer;
    public AppCompatCheckBox[] checkBoxes;
    public AppCompatImageButton firstButton;
    public AppCompatImageButton secondButton;
    public AppCompatImageButton thirdButton;
    public CalendarView calendarView;

    public MinDateDecorator minDateDecorator;

    public NewUserActionListener newUserListener;
    public UserRightCheckedChangedListener rightCheckedListener;
    public RoleIndexChangedListener roleIndexListener;

    /**
     * Kept so a new request can dispose the previous executor and onStop can cancel the running
     * ones.
     */
    public GetUserRolesRetryExecutor userRolesRetry;
    public GetPermissionSearchRetryExecutor permissionSearchRetry;
    public GetOwnershipTransfersRetryExecutor ownershipRetry;

    /**
     * Builds the fragment from one of three argument shapes and returns null for any other. A
     * NavigationItem gives path, name, resource uuid, company, icon and type; a String is taken as
     * the path uuids alone; a two-element array of a NavigationItem and "TransferOwnership" gives
     * the first shape minus the company, plus the transfer flag. Example: {item, "Share"} yields
     * null.
     */
    public static ManagePermissionsFragment newInstance(Object argument) {
        ManagePermissionsFragment fragment = null;

        if (argument instanceof NavigationItem) {
            NavigationItem navItem = (NavigationItem) argument;

            fragment = new ManagePermissionsFragment();
            Bundle b = new Bundle();
            b.putString("PATH_UUIDS", navItem.getPathUuids());
            b.putString("LOCATION_NAME", navItem.getName());
            b.putString("RESOURCE_UUID", navItem.getUuid());
            b.putString("COMPANY_UUID", navItem.getCompany());
            b.putInt("RESOURCE_TYPE_RES_ID", NavigationItemToResourceIdConverter.getIconResourceId(navItem));
            b.putString("RESOURCE_TYPE", navItem.getType().getValue());
            fragment.setArguments(b);
        }
        if (argument instanceof String) {
            String pathUuids = (String) argument;

            fragment = new ManagePermissionsFragment();
            Bundle b = new Bundle();
            b.putString("PATH_UUIDS", pathUuids);
            fragment.setArguments(b);
        }
        if (argument instanceof Object[]) {
            Object[] args = (Object[])argument;
            if (args.length == 2) {
                if (args[0] instanceof NavigationItem && args[1] instanceof String) {
                    if (StringUtil.equalsNullSafe((String)args[1], "TransferOwnership")) {
                        NavigationItem navItem = (NavigationItem) args[0];

                        fragment = new ManagePermissionsFragment();
                        Bundle b = new Bundle();
                        b.putString("PATH_UUIDS", navItem.getPathUuids());
                        b.putString("LOCATION_NAME", navItem.getName());
                        b.putString("RESOURCE_UUID", navItem.getUuid());
                        b.putInt("RESOURCE_TYPE_RES_ID", NavigationItemToResourceIdConverter.getIconResourceId(navItem));
                        b.putString("RESOURCE_TYPE", navItem.getType().getValue());
                        b.putBoolean("TRANSFER_OWNERSHIP", true);

                        fragment.setArguments(b);
                    }
                }
            }
        }

        return fragment;
    }

    /**
     * Copies whichever arguments newInstance stored; an absent key leaves its field at the
     * default, so a String-only argument gives a null resourceUuid that onStart then takes from
     * the path.
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getArguments();
        if (b != null) {
            if (b.containsKey("PATH_UUIDS")) {
                this.pathUuids = b.getString("PATH_UUIDS");
            }
            if (b.containsKey("LOCATION_NAME")) {
                this.locationName = b.getString("LOCATION_NAME");
            }
            if (b.containsKey("RESOURCE_UUID")) {
                this.resourceUuid = b.getString("RESOURCE_UUID");
            }
            if (b.containsKey("COMPANY_UUID")) {
                this.companyUuid = b.getString("COMPANY_UUID");
            }
            if (b.containsKey("RESOURCE_TYPE")) {
                String resType = b.getString("RESOURCE_TYPE");
                // A missing type string is parsed as an empty string rather than passing null to
                // ResourceType.Parse.
                this.resourceType = ResourceType.Parse(((resType != null) ? resType : ""));
            }
            if (b.containsKey("RESOURCE_TYPE_RES_ID")) {
                this.resourceTypeResId = b.getInt("RESOURCE_TYPE_RES_ID");
            }
            if (b.containsKey("TRANSFER_OWNERSHIP")) {
                // Transfer mode is switched on by the key's presence alone; its stored value is
                // not read.
                this.transferOwnership = true;
            }
        }
    }

    /**
     * Inflates the data-bound layout, creates a fresh PermissionsData for this view from the
     * resource uuid and transfer flag, and stores the views later code needs. PermissionsData's
     * callback is set to this fragment, which is how list selections, revokes and date requests
     * reach the PageCallback methods below.
     */
    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ManagePermissionsScreenBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.manage_permissions_screen, container, false);

        this.permissionsData = new PermissionsData(this.resourceUuid, this.transferOwnership);
        this.permissionsData.callback = this;
        this.permissionsData.title = (this.locationName != null) ? this.locationName : "";
        this.permissionsData.notifyPropertyChanged(345);

        binding.setViewModel(ViewModel.instance);
        binding.setPermissions(this.permissionsData);

        this.pager = binding.viewPager;
        this.calendarView = binding.page3Binding.calendarView;
        this.calendarView.setSelectionMode(1);
        this.calendarView.setLocale(AppSettings.getLocale());
        this.calendarView.refresh();

        // The decorator is attached once; onPendingAnswer later moves its minDate and redraws.
        this.minDateDecorator = new MinDateDecorator();
        this.calendarView.addDecorator(this.minDateDecorator);

        this.rightsContainer = binding.page2Binding.containerLayout;
        this.firstButton = binding.page2Binding.imageButtonThree;
        this.secondButton = binding.page2Binding.imageButtonTwo;

        AppCompatImageView topImage = binding.page1Binding.searchIcon;
        // Falls back to the company icon when no icon id was passed, as with a String-only
        // argument.
        topImage.setImageResource((this.resourceTypeResId != 0) ? this.resourceTypeResId : R.drawable.account_type_company);

        this.newUserBox = binding.page2Binding.textBox;
        this.scrollView = binding.page2Binding.scrollView;
        this.newUserListener = new NewUserActionListener(this);
        this.newUserBox.setOnEditorActionListener(this.newUserListener);
        // The new-user box must be non-empty and a valid email, both checked on focus loss and on
        // the explicit validate() that onChanged calls on page 1.
        TextBoxValidationRule.Builder rulesBuilder = new TextBoxValidationRule.Builder();
        rulesBuilder.nonEmpty(R.string.signin_txbUser_nonEmpty_validation, ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit);
        rulesBuilder.rules.add(new EmailValidationRule(ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit));
        this.newUserBox.addValidations(rulesBuilder.rules);

        SearchQueryListener searchQueryListener = new SearchQueryListener(this);
        SearchView searchView = binding.page1Binding.searchView;
        // The search field is shown expanded, but without keeping focus when the screen appears.
        searchView.onActionViewExpanded();
        searchView.clearFocus();
        searchView.setOnQueryTextListener(searchQueryListener);

        this.roleSpinner = binding.page2Binding.spinner;
        this.roleSpinner.setSpinnerTextFormatter(UserRoleWrapper.NAME_SELECTOR);
        this.roleSpinner.setSelectedTextFormatter(UserRoleWrapper.NAME_SELECTOR);

        this.thirdButton = binding.page2Binding.imageButtonOne;

        this.rightCheckedListener = new UserRightCheckedChangedListener(this);
        // The order of this array is the order of every permission vector: rightKeys, the role
        // presets and the lookup in updateRightsFromRole all index boxes by position, so a box's
        // place here must be the same in all three.
        this.checkBoxes = new AppCompatCheckBox[]{
            binding.page2Binding.permissionCheckBoxEleven,
            binding.page2Binding.permissionCheckBoxFourteen,
            binding.page2Binding.permissionCheckBoxThirteen,
            binding.page2Binding.permissionCheckBoxSixteen,
            binding.page2Binding.permissionCheckBoxTwelve,
            binding.page2Binding.permissionCheckBoxFifteen,
            binding.page2Binding.permissionCheckBoxSeven,
            binding.page2Binding.permissionCheckBoxNine,
            binding.page2Binding.permissionCheckBoxEight,
            binding.page2Binding.permissionCheckBoxTen,
            binding.page2Binding.permissionCheckBoxTwentyOne,
            binding.page2Binding.permissionCheckBoxTwenty,
            binding.page2Binding.permissionCheckBoxTwentyTwo,
            binding.page2Binding.permissionCheckBoxEighteen,
            binding.page2Binding.permissionCheckBoxNineteen,
            binding.page2Binding.permissionCheckBoxSeventeen,
            binding.page2Binding.permissionCheckBoxThree,
            binding.page2Binding.permissionCheckBoxFive,
            binding.page2Binding.permissionCheckBoxFour,
            binding.page2Binding.permissionCheckBoxSix,
            binding.page2Binding.permissionCheckBoxTwentyFive,
            binding.page2Binding.permissionCheckBoxTwentyFour,
            binding.page2Binding.permissionCheckBoxTwentySix,
            binding.page2Binding.permissionCheckBoxTwentyThree,
            binding.page2Binding.permissionCheckBoxOne,
            binding.page2Binding.permissionCheckBoxTwo
        };
        // Cleared first because a new view brings new boxes; each non-null box gets the shared
        // checked listener and adds its tag.
        this.rightKeys.clear();
        for (int i = 0; i < this.checkBoxes.length; i++) {
            if (this.checkBoxes[i] != null) {
                this.checkBoxes[i].setOnCheckedChangeListener(this.rightCheckedListener);
                this.rightKeys.add((String)this.checkBoxes[i].getTag());
            }
        }
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Reattaches the listeners that onStop disposed and nulled, then starts loading. The role
     * listener is reattached only when roles are already loaded, otherwise
     * GetUserRolesRetryExecutor attaches it on response. Roles are requested only while missing,
     * but the account search runs on every start when a path exists, replacing any earlier search.
     */
    @Override
    public final void onStart() {
        super.onStart();

        if (this.newUserListener == null && this.newUserBox != null) {
            this.newUserListener = new NewUserActionListener(this);
            this.newUserBox.setOnEditorActionListener(this.newUserListener);
        }
        if (this.rightCheckedListener == null && this.checkBoxes != null) {
            this.rightCheckedListener = new UserRightCheckedChangedListener(this);
            for (final AppCompatCheckBox checkBox : this.checkBoxes) {
                if (checkBox != null) checkBox.setOnCheckedChangeListener(this.rightCheckedListener);
            }
        }
        if (this.roleIndexListener == null && this.roleSpinner != null && this.permissionsData != null && this.permissionsData.roles != null) {
            this.roleIndexListener = new RoleIndexChangedListener(this);
            this.roleSpinner.setSelectedIndexChangedListener(this.roleIndexListener);
        }

        if (this.permissionsData != null) {
            if (this.permissionsData.roles == null || this.permissionsData.permissions == null) {
                if (this.userRolesRetry != null) this.userRolesRetry.dispose();
                this.userRolesRetry = new GetUserRolesRetryExecutor(this);
                this.userRolesRetry.retry();
            }

            // With a known resource uuid every path segment is kept as path; otherwise the last
            // segment is the resource. Example: "a/b/c" without resourceUuid gives uuid "c" and
            // path [a, b]; with resourceUuid "r" it gives uuid "r" and path [a, b, c].
            if (this.pathUuids != null) {
                String resourceUuid = this.resourceUuid;
                String[] pathUuids;
                String uuid;
                if (resourceUuid != null) {
                    pathUuids = StringUtil.splitAndFilter(this.pathUuids, "/");
                    uuid = resourceUuid;
                }
                else {
                    String[] fullUuidArray = StringUtil.splitAndFilter(this.pathUuids, "/");
                    if (fullUuidArray.length > 0) {
                        uuid = fullUuidArray[fullUuidArray.length - 1];
                        pathUuids = Arrays.copyOfRange(fullUuidArray, 0, fullUuidArray.length - 1);
                    }
                    else {
                        // When splitting yields no segments, the raw string becomes the uuid and
                        // the path is empty.
                        uuid = this.pathUuids;
                        pathUuids = new String[0];
                    }
                }

                if (this.permissionSearchRetry != null) this.permissionSearchRetry.dispose();
                // This wait dialog is dismissed in updateUsers, which in transfer mode only runs
                // after the second request.
                WaitDialogs.showWaitDialog(Strings.getString(R.string.loading));
                this.permissionSearchRetry = new GetPermissionSearchRetryExecutor(this, uuid, pathUuids);
                this.permissionSearchRetry.retry();
            }
        }
    }

    /**
     * Wraps the loaded data for PermissionsData and closes the wait dialog. In transfer mode the
     * list is built from the transfers alone and the accounts are not used; otherwise the accounts
     * are used and transfers is ignored, which is why the permission search passes null.
     */
    public final void updateUsers(
        ReadOnlyCollection<AccountPermission> accounts,
        @Nullable ReadOnlyCollection<OwnershipTransfer> transfers
    ) {
        ArrayList<?> dataList;
        if (this.transferOwnership) dataList = new OwnershipTransferList(CollectionsUtil.copyToList(transfers));
        else dataList = new AccountPermissionList(accounts);

        this.dataList = dataList;
        this.permissionsData.loadItems(dataList);
        WaitDialogs.dismissWaitDialog();
    }

    /**
     * Brings page 1's role spinner, rights container, action buttons and checkboxes in line with
     * the selected user. The checked listener is muted throughout so these programmatic changes do
     * not pick a role, and unmuted only if it was not muted before. Cases are tried in order:
     * transfer mode, a new entry being added (busy), an owner, and any other user.
     */
    public final void updateViews() {
        if (this.permissionsData != null) {
            final boolean initialIgnoreValue = (this.rightCheckedListener != null) && this.rightCheckedListener.ignoreChanges;
            if (this.rightCheckedListener != null) this.rightCheckedListener.ignoreChanges = true;

            final UserItem currentUserItem = this.permissionsData.currentUser;
            final UserItem selectedItem = this.permissionsData.selectedItem;
            if (selectedItem != null) {
                if (this.newUserBox != null) {
                    this.newUserBox.setText("");
                    this.newUserBox.setError(null);
                }

                // Transfer mode comes before busy, so the busy flag never matters here; it gets
                // the locked view: every box checked and disabled, spinner disabled with the owner
                // label, rights hidden, buttons disabled and no role selected.
                if (this.transferOwnership) {
                    for (final AppCompatCheckBox checkBox : this.checkBoxes) {
                        MiscUtil.setEnabledIfChanged(checkBox, false);
                        MiscUtil.setCheckedIfChanged(checkBox, true);
                    }
                    MiscUtil.setEnabledIfChanged(this.roleSpinner, false);
                    MiscUtil.setVisibilityByFlag(this.rightsContainer, false);
                    MiscUtil.setEnabledIfChanged(this.firstButton, false);
                    MiscUtil.setEnabledIfChanged(this.secondButton, false);
                    MiscUtil.setEnabledIfChanged(this.thirdButton, false);

                    this.roleSpinner.setText(Strings.getString(R.string.manage_permissions_page_2_owner));
                    this.permissionsData.setSelectedRole(null);
                }
                else if (this.permissionsData.busy) {
                    for (AppCompatCheckBox checkBox : this.checkBoxes) {
                        String checkBoxTag = (String) checkBox.getTag();
                        String permissionName = this.permissionsData.lookupName(checkBoxTag);
                        MiscUtil.setEnabledIfChanged(checkBox, this.permissionsData.canTransfer && (currentUserItem != null) && currentUserItem.hasPermission(permissionName));
                        MiscUtil.setCheckedIfChanged(checkBox, false);
                    }

                    ArrayList<Role> roles = CollectionsUtil.copyToList(this.permissionsData.getAssignableRoles());
                    if (roles != null && this.roleSpinner != null) {
                        this.roleSpinner.setItems(roles);

                        ArrayList<?> spinnerItems = this.roleSpinner.items;
                        // The spinner is enabled only when it offers more than one role; with a
                        // single role there is nothing to choose.
                        MiscUtil.setEnabledIfChanged(this.roleSpinner, this.permissionsData.canTransfer && (spinnerItems == null ? 0 : spinnerItems.size()) > 1);
                        MiscUtil.setVisibilityByFlag(this.rightsContainer, true);
                        MiscUtil.setEnabledIfChanged(this.firstButton, true);
                        MiscUtil.setEnabledIfChanged(this.secondButton, true);
                        MiscUtil.setEnabledIfChanged(this.thirdButton, true);
                    }

                    updateRightsFromRole();
                }
                else if (selectedItem.owner) {
                    for (AppCompatCheckBox checkBox : this.checkBoxes) {
                        MiscUtil.setEnabledIfChanged(checkBox, false);
                        MiscUtil.setCheckedIfChanged(checkBox, true);
                    }
                    MiscUtil.setEnabledIfChanged(this.roleSpinner, false);
                    MiscUtil.setVisibilityByFlag(this.rightsContainer, false);
                    MiscUtil.setEnabledIfChanged(this.firstButton, false);
                    MiscUtil.setEnabledIfChanged(this.secondButton, false);
                    MiscUtil.setEnabledIfChanged(this.thirdButton, false);

                    this.roleSpinner.setText(Strings.getString(R.string.manage_permissions_page_2_owner));
                    this.permissionsData.setSelectedRole(null);
                }
                else {
                    this.roleSpinner.setText("");

                    // inherited is true for another user whose resourceUuid differs from
                    // currentUserName. canUpdate needs canTransfer and either a new entry or a
                    // resourceUuid equal to currentUserName. Example: another existing user with a
                    // different resourceUuid gives inherited true and canUpdate false, so rights
                    // are shown but locked.
                    final boolean inherited = selectedItem != this.permissionsData.currentUser && !StringUtil.equalsNullSafe(selectedItem.resourceUuid, this.permissionsData.currentUserName);
                    boolean canUpdate = !this.transferOwnership && this.permissionsData.canTransfer && (selectedItem.isNew() || (StringUtil.equalsNullSafe(selectedItem.resourceUuid, this.permissionsData.currentUserName) && !inherited));
                    String customRoleName = selectedItem.roleName;
                    MiscUtil.setVisibilityByFlag(this.rightsContainer, canUpdate || inherited);
                    MiscUtil.setEnabledIfChanged(this.firstButton, canUpdate);
                    MiscUtil.setEnabledIfChanged(this.secondButton, canUpdate);
                    MiscUtil.setEnabledIfChanged(this.thirdButton, canUpdate);

                    ArrayList<Role> roles = CollectionsUtil.copyToList(this.permissionsData.getAssignableRoles());
                    if (roles != null) {
                        // The spinner selects the assignable role whose name matches the user's
                        // roleName; when none matches, nothing is selected and the label comes
                        // from the first match in permissionsData.roles instead.
                        int selectedRoleIndex = CollectionsUtil.indexWhere(roles, new NameMatchPredicate(customRoleName, 0));
                        if (this.roleSpinner != null) {
                            this.roleSpinner.setItems(roles);
                            if (selectedRoleIndex != -1) {
                                this.roleSpinner.setSelectedIndex(selectedRoleIndex);
                                this.permissionsData.setSelectedRole((UserRoleWrapper) this.roleSpinner.getItemAt(selectedRoleIndex));

                                UserRoleWrapper selectedRole = (UserRoleWrapper)this.roleSpinner.getSelectedItem();
                                if (selectedRole != null) this.roleSpinner.setText(selectedRole.displayName);
                            }
                            else {
                                this.roleSpinner.setItems(roles);
                                this.permissionsData.setSelectedRole(null);

                                Role role = CollectionsUtil.findFirst(this.permissionsData.roles, new NameMatchPredicate(customRoleName, 1));
                                if (role != null) this.roleSpinner.setText(role.getName());
                            }

                            ArrayList<?> spinnerItems = this.roleSpinner.items;
                            MiscUtil.setEnabledIfChanged(this.roleSpinner, canUpdate && (spinnerItems == null ? 0 : spinnerItems.size()) > 1);
                        }
                    }

                    // Boxes mirror the selected user's stored permissions; one is editable only
                    // when the user can be updated and the current user holds that permission, so
                    // nobody grants a right they lack.
                    for (AppCompatCheckBox checkBox : this.checkBoxes) {
                        String checkBoxTag = (String) checkBox.getTag();
                        String permissionName = this.permissionsData.lookupName(checkBoxTag);
                        MiscUtil.setCheckedIfChanged(checkBox, selectedItem.hasPermission(permissionName));
                        MiscUtil.setEnabledIfChanged(checkBox, canUpdate && (currentUserItem != null) && currentUserItem.hasPermission(permissionName));
                    }
                }
            }

            if (this.rightCheckedListener != null && !initialIgnoreValue) this.rightCheckedListener.ignoreChanges = false;
        }
    }

    /**
     * Selects, with setSelectedIndexSilently, the spinner role whose preset equals the current
     * checkbox state. Without a preset match the first spinner item accepted by Selectors(0) is
     * chosen and the selected role is set to null. Example: boxes [true, false, true] equal to a
     * role's preset select that role. Nothing changes when no index is found or it is already
     * selected; checkBoxes and roleSpinner must already be set.
     */
    public final void updateRightsFromRole() {
        ArrayList<Boolean> permissionValues = new ArrayList<>();
        for (final AppCompatCheckBox checkBox : this.checkBoxes) {
            permissionValues.add((checkBox != null) && checkBox.isChecked());
        }

        PresetMapping mapping = new PresetMapping(permissionValues);
        final List<?> roles = this.roleSpinner.getItems();
        if (roles != null) {
            // The lookup relies on PresetMapping equality treating a mapping built from checkbox
            // states alone as equal to the named mapping stored for a role.
            @SuppressWarnings("SuspiciousMethodCalls")
            final Role role = this.presetRoles.get(mapping);

            int roleIndex;
            if (role != null) roleIndex = CollectionsUtil.indexWhere(roles, new RolePredicate(role, 0));
            else {
                UserRoleWrapper customRole = (UserRoleWrapper) CollectionsUtil.findFirst(roles, new Selectors(0));
                roleIndex = this.roleSpinner.indexOfItem(customRole);
            }

            if (roleIndex != -1 && roleIndex != this.roleSpinner.getSelectedIndex()) {
                this.roleSpinner.setSelectedIndexSilently(roleIndex);
                this.permissionsData.setSelectedRole(role);
            }
        }
    }

    /**
     * Lowercases with Locale.ROOT so the result does not depend on the device language, then
     * returns the "user exists" message if any loaded user item matches through
     * NameMatchPredicate, or null when the name is free.
     */
    @Nullable
    public final String validateNewUserName(final String newUserName) {
        String multiUser = newUserName.toLowerCase(Locale.ROOT);
        if (CollectionsUtil.anyMatch(this.permissionsData.userItems, new NameMatchPredicate(multiUser, 2))) {
            return Strings.getString(R.string.manage_permissions_page_2_txbNewUser_validation_user_exits);
        }

        return null;
    }

    /**
     * Leaves add mode, stores the selection and, once views exist, refreshes and shows page 1. A
     * null item shows page 0 instead, which is how onChanged and onCancel return from page 1.
     */
    @Override
    public final void onItemSelected(UserItem item) {
        if (this.permissionsData.busy) {
            this.permissionsData.busy = false;
            this.permissionsData.notifyPropertyChanged(240);
        }

        this.permissionsData.setSelectedItem(item);

        if (this.pager != null) {

            updateViews();

            int pageIndex = 0;
            if (this.permissionsData.selectedItem != null) pageIndex = 1;
            this.pager.setCurrentItem(pageIndex);
        }
    }

    /**
     * Starts a new entry: a fresh UserItem for this resource (company, uuid, type and transfer
     * flag) becomes the selection and busy is set, so updateViews and onChanged treat it as new,
     * then page 1 is shown. The item joins the user list only when page 1 is confirmed.
     */
    @Override
    public final void onRevoke() {
        UserItem keep = new UserItem(
                this.companyUuid,
                this.resourceUuid,
                this.resourceType,
                this.transferOwnership
        );

        if (this.permissionsData.busy == false) {
            this.permissionsData.busy = true;
            this.permissionsData.notifyPropertyChanged(240);
        }

        this.permissionsData.setSelectedItem(keep);

        if (this.pager != null) {
            updateViews();
            this.pager.setCurrentItem(1);
        }
    }

    /**
     * Receives the day picked on page 2: a timestamp is formatted as a short date and stored as
     * the start date when pending is true, else as the end date. A null timestamp, as sent by
     * onCancel, leaves both dates; page 1 is shown either way.
     */
    @Override
    public final void onTransferSet(final boolean pending, final Long timestamp) {
        if (timestamp != null && this.permissionsData != null) {
            String dateText = DateUtil.formatShortDate(new Date(timestamp));
            if (pending) this.permissionsData.setStartDate(dateText);
            else this.permissionsData.setEndDate(dateText);
        }

        this.pager.setCurrentItem(1);
    }

    /**
     * Prepares the calendar before showing page 2. For a start date (pending true) the minimum and
     * the selection are the stored start date, or today when it does not parse. For an end date
     * the minimum is still the start date, and the stored end date is preselected only when
     * hasEndDate is set. Example: a start date with no end date sets only the minimum.
     */
    @Override
    public final void onPendingAnswer(boolean pending) {
        final PermissionsData permissionsData = this.permissionsData;
        if (permissionsData != null && this.calendarView != null) {
            if (pending) {
                CalendarDay day = PermissionsData.parseDate(permissionsData.startDate);
                if (day == null) day = CalendarDay.today();
                this.minDateDecorator.minDate = day;
                this.calendarView.setMinimumDate(day);
                this.calendarView.setCurrentDate(day);
                this.calendarView.setSelectedDate(day);
            }
            else {
                CalendarDay day = PermissionsData.parseDate(permissionsData.startDate);
                if (day == null) day = CalendarDay.today();
                this.minDateDecorator.minDate = day;
                this.calendarView.setMinimumDate(day);
                if (this.permissionsData.hasEndDate) {
                    CalendarDay date = PermissionsData.parseDate(this.permissionsData.endDate);
                    if (date == null) date = CalendarDay.today();
                    this.calendarView.setCurrentDate(date);
                    this.calendarView.setSelectedDate(date);
                }
            }
            // Redraws the decorators so MinDateDecorator reflects the new minDate.
            this.calendarView.invalidateDecorators();

            this.pager.setCurrentItem(2);
        }
    }

    /**
     * Called after each batch item. On success the wait dialog shows finished of total, e.g. 2 and
     * 5 after two of five items, and the batch continues. On failure the wait dialog closes and a
     * message dialog shows the error's toString, or a default text when there is none, with two
     * BatchProgressRunnable actions that receive the continuation.
     */
    @Override
    public final void onProgress(
        @NonNull final Batch.BatchProgressContinuation batchProgressContinuation
    ) {
        if (batchProgressContinuation.getResult().isSuccess()) {
            WaitDialogs.showWaitDialog(Strings.getFormattedString(
                R.string.manage_permissions_batch_dialog_body,
                String.valueOf(batchProgressContinuation.getProgress().getFinished()),
                String.valueOf(batchProgressContinuation.getBatch().getItemCount())
            ));
            batchProgressContinuation.continueBatch();
        }
        else {
            final Throwable error = batchProgressContinuation.getResult().getError();
            String errorMessage = (error != null) ? error.toString() : null;
            if (errorMessage == null) errorMessage = Strings.getString(R.string.manage_permissions_batch_default_error);

            MessageDialogs.showMessageDialog(
                Strings.getString(R.string.manage_permissions_batch_error_title),
                errorMessage,
                getString(R.string.manage_permissions_batch_error_button_text),
                new BatchProgressRunnable(batchProgressContinuation, 0),
                new BatchProgressRunnable(batchProgressContinuation, 1)
            );
            WaitDialogs.dismissWaitDialog();
        }
    }

    /**
     * Runs when the batch ends: back is allowed again and the wait dialog closed.
     */
    @Override
    public final void onFinished() {
        this.canCancel = true;
        WaitDialogs.dismissWaitDialog();
    }

    /**
     * Acts as the confirm action of the shown page: page 0 asks to apply all pending changes, page
     * 1 writes the editor's values into the selected user, page 2 passes the picked day on, and
     * any other page goes back. Without a pager the call goes to onBackKeyPressed.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final void onChanged() {
        if (this.pager != null) {
            switch (this.pager.getCurrentItem()) {
                case 0: {
                    // Lists of added or transferred [0], revoked or aborted [1] and changed [2] users
                    List[] lists;
                    // When neither list type applies, lists stays null and the screen just goes
                    // back.
                    if (this.transferOwnership && this.dataList instanceof OwnershipTransferList) {
                        lists = this.permissionsData.convertTransfers((OwnershipTransferList)this.dataList);
                    }
                    else if (this.dataList instanceof AccountPermissionList) {
                        lists = this.permissionsData.convertPermission((AccountPermissionList) this.dataList);
                    }
                    else lists = null;

                    if (lists != null) {
                        // The summary starts with an introduction and adds one sentence per
                        // non-empty group. Example: two invites and one revocation give the intro,
                        // the invite text for 2 and the revoke text for 1.
                        String message = Strings.getString(R.string.manage_permissions_page_1_summary_introduction);

                        String title;
                        if (this.transferOwnership) {
                            title = Strings.getString(R.string.manage_permissions_page_1_transfer_ownership_summary_title);

                            List aborts = lists[1];
                            if (aborts != null && !aborts.isEmpty()) {
                                message = CoreUtils.newBuilderFrom(message).append(Strings.getString(R.string.manage_permissions_page_1_summary_abort_transfer)).toString();
                            }

                            List transfer = lists[0];
                            if (transfer != null && !transfer.isEmpty()) {
                                // Only the first transfer entry's name is used; a missing name
                                // becomes an empty string.
                                String recipientName = ((UserItem) transfer.get(0)).name;
                                message = CoreUtils.newBuilderFrom(message).append(Strings.getFormattedString(R.string.manage_permissions_page_1_summary_transfer_ownership_fmt, recipientName != null ? recipientName : "")).toString();
                            }
                        }
                        else {
                            title = Strings.getString(R.string.manage_permissions_page_1_change_permissions_summary_title);

                            List invites = lists[0];
                            if (invites != null && !invites.isEmpty()) {
                                message = CoreUtils.newBuilderFrom(message).append(Strings.getFormattedString(R.string.manage_permissions_page_1_summary_invite_fmt, invites.size())).toString();
                            }

                            List revocations = lists[1];
                            if (revocations != null && !revocations.isEmpty()) {
                                message = CoreUtils.newBuilderFrom(message).append(Strings.getFormattedString(R.string.manage_permissions_page_1_summary_revoke_fmt, revocations.size())).toString();
                            }

                            List changes = lists[2];
                            if (changes != null && !changes.isEmpty()) {
                                message = CoreUtils.newBuilderFrom(message).append(Strings.getFormattedString(R.string.manage_permissions_page_1_summary_change_fmt, changes.size())).toString();
                            }
                        }

                        final List[] conversion = lists;
                        MessageDialogs.showMessageDialog(
                            title,
                            StringUtil.trimChars(message, ',')+"?",
                            Strings.getString(R.string.manage_permissions_page_1_summary_apply),
                            new WeakRunnable(this) {
                                @Override
                                public final void runWith(@NonNull Object referent) {
                                    final ManagePermissionsFragment fragment = (ManagePermissionsFragment) referent;
                                    Batch.Builder batchBuilder = new Batch.Builder();

                                    List revocations = conversion[1];
                                    if (revocations != null && !revocations.isEmpty()) {
                                        for (UserItem item : (List<UserItem>) revocations) {
                                            LazyBatchItem<?, ?> batchItem;
                                            if (item.isTransfer) batchItem = BatchItemFactory.INSTANCE.cancelTransfer(item.uuid);
                                            else batchItem = BatchItemFactory.INSTANCE.revoke(item.uuid);
                                            batchBuilder.then(batchItem);
                                        }
                                    }

                                    List invites = conversion[0];
                                    if (invites != null && !invites.isEmpty()) {
                                        for (UserItem item : (List<UserItem>) invites) {
                                            LazyBatchItem<?, ?> batchItem;
                                            if (fragment.transferOwnership) batchItem = BatchItemFactory.INSTANCE.transferOwnership(item);
                                            else batchItem = BatchItemFactory.INSTANCE.shareResource(item);
                                            batchBuilder.then(batchItem);
                                        }
                                    }

                                    List changes = conversion[2];
                                    if (changes != null && !changes.isEmpty()) {
                                        for (UserItem item : (List<UserItem>) changes) {
                                            LazyBatchItem<?, ?> batchItem = BatchItemFactory.INSTANCE.update(item);
                                            batchBuilder.then(batchItem);
                                        }
                                    }

                                    final Batch batch = batchBuilder.batch;
                                    // An empty batch does nothing. Otherwise back is blocked, the
                                    // dialog shows 0 of the total, and the batch reports to this
                                    // fragment through onProgress, onFinished and onComplete.
                                    if (batch.getItemCount() > 0) {
                                        fragment.canCancel = false;
                                        WaitDialogs.showWaitDialog(Strings.getFormattedString(
                                            R.string.new_location_batch_dialog_body,
                                            "0",
                                            String.valueOf(batch.getItemCount())
                                        ));
                                        batch.execute(fragment);
                                    }
                                }
                            },
                            null
                        );
                    }
                    else goBackwards();
                }
                break;
                // The labelled block lets a failed new-entry check leave early with applied false,
                // skipping every write to the selected item. For a new entry the box's own rules
                // run first, then the duplicate check; on a duplicate the scroll view returns to
                // the top after 50 ms.
                case 1: {
                    boolean applied = true;
                    getSelectedItem:
                    {
                        UserItem selectedItem;
                        if (this.permissionsData != null && this.checkBoxes != null && this.roleSpinner != null && (selectedItem = this.permissionsData.selectedItem) != null) {
                            if (this.permissionsData.busy) {
                                String errorMessage = this.newUserBox.validate();
                                if (errorMessage == null) {
                                    errorMessage = validateNewUserName(this.newUserBox.getText());
                                    if (errorMessage != null) {
                                        runOnUiThreadDelayed(50, new WeakRunnable(this) {
                                            @Override
                                            public final void runWith(@NonNull Object referent) {
                                                ScrollView view = ((ManagePermissionsFragment) referent).scrollView;
                                                if (view != null) {
                                                    view.smoothScrollTo(0, 0);
                                                }
                                            }
                                        });
                                    }
                                }

                                if (errorMessage != null) {
                                    this.newUserBox.setError(errorMessage);
                                    applied = false;
                                    break getSelectedItem;
                                }

                                // The name is stored trimmed, and its notifications fire only when
                                // it differs from the current one.
                                final String multiUser = this.newUserBox.getText().trim();
                                if (!StringUtil.equalsNullSafe(selectedItem.name, multiUser)) {
                                    selectedItem.name = multiUser;
                                    selectedItem.notifyPropertyChanged(233);
                                    selectedItem.notifyPropertyChanged(140);
                                }
                            }

                            // A role whose toString is null is stored as "CUSTOM"; customRole
                            // follows whether roleName is "CUSTOM", and these notifications fire
                            // only when the role text changed.
                            UserRoleWrapper newRole = (UserRoleWrapper) this.roleSpinner.getSelectedItem();
                            if (newRole != null) {
                                final String roleText = newRole.toString();
                                if (!StringUtil.equalsNullSafe(selectedItem.roleName, roleText)) {
                                    selectedItem.roleName = (roleText == null) ? "CUSTOM" : roleText;
                                    selectedItem.notifyPropertyChanged(287);

                                    final boolean oldCustom = selectedItem.customRole;
                                    final boolean newCustom = StringUtil.equalsNullSafe(selectedItem.roleName, "CUSTOM");
                                    if (selectedItem.customRole != newCustom) {
                                        selectedItem.customRole = newCustom;
                                        selectedItem.notifyPropertyChanged(68);
                                        selectedItem.notifyPropertyChanged(140);
                                    }

                                    if (oldCustom == selectedItem.customRole) {
                                        selectedItem.notifyPropertyChanged(140);
                                    }
                                }
                            }

                            // Permissions are replaced by the names of the checked boxes, sorted,
                            // so the stored order does not depend on the checkbox order. The dates
                            // in PermissionsData are then copied onto the item.
                            ArrayList<String> newPermissions = new ArrayList<>();
                            for (AppCompatCheckBox checkBox : this.checkBoxes) {
                                if (checkBox.isChecked()) {
                                    String key = (String)checkBox.getTag();
                                    newPermissions.add(this.permissionsData.lookupName(key));
                                }
                            }
                            selectedItem.permissions.clear();
                            selectedItem.permissions.addAll(newPermissions);
                            Collections.sort(selectedItem.permissions, Comparators.stringComparator);
                            selectedItem.notifyPropertyChanged(140);

                            selectedItem.setStartDate(this.permissionsData.startDate);
                            selectedItem.setEndDate(this.permissionsData.endDate);
                        }
                        else applied = false;
                    }

                    // A selected item not yet in the list, such as a new entry, is appended and
                    // the list reloaded; onItemSelected(null) then returns to page 0. A failed
                    // check keeps page 1 open.
                    if (applied) {
                        ArrayList<UserItem> all = CollectionsUtil.copyToList(this.permissionsData.userItems);
                        if (all != null && !all.contains(this.permissionsData.selectedItem)) {
                            all = new ArrayList<>(new ArrayList<>(all));
                            all.add(this.permissionsData.selectedItem);
                            this.permissionsData.loadItems(all);
                        }
                        onItemSelected(null);
                    }
                }
                break;
                // Passes the selected day in milliseconds, or null when none is selected, with the
                // pending answer to the callback, which onCreateView set to this fragment. The
                // answer is cleared afterwards so a later confirm does not resend it.
                case 2: {
                    final PermissionsData permissionsData = this.permissionsData;
                    final CalendarView calendarView = this.calendarView;
                    final Long selected = (calendarView != null && calendarView.getSelectedDate() != null)
                            ? Long.valueOf(this.calendarView.getSelectedDate().getDate().getTime()) : null;
                    final Boolean pendingAnswer = permissionsData.pendingAnswer;
                    if (pendingAnswer != null) {
                        final PageCallback callback = permissionsData.callback;
                        if (callback != null) callback.onTransferSet(pendingAnswer, selected);
                    }
                    permissionsData.pendingAnswer = null;
                    permissionsData.notifyPropertyChanged(99);
                }
                break;
                default: {
                    goBackwards();
                }
            }
        }
        else onBackKeyPressed();
    }

    /**
     * Acts as the cancel action: page 1 returns to the list, and since nothing was written to the
     * selected user its edits are dropped. Page 2 reports a null date, so onTransferSet goes back
     * to page 1 without changing dates; other pages go back. Without a pager the call goes to
     * onBackKeyPressed.
     */
    @Override
    public final void onCancel() {
        if (this.pager != null) {
            switch (this.pager.getCurrentItem()) {
                case 1: {
                    onItemSelected(null);
                }
                break;
                case 2: {
                    final PermissionsData permissionsData = this.permissionsData;
                    final Boolean pendingAnswer = permissionsData.pendingAnswer;
                    if (pendingAnswer != null) {
                        final PageCallback callback = permissionsData.callback;
                        if (callback != null) callback.onTransferSet(pendingAnswer, null);
                    }
                    permissionsData.pendingAnswer = null;
                    permissionsData.notifyPropertyChanged(99);
                }
                break;
                default: {
                    goBackwards();
                }
            }
        }
        else onBackKeyPressed();
    }

    /**
     * Always consumes the back key; while a batch runs (canCancel false) the press is ignored,
     * otherwise it acts as cancel.
     */
    @Override
    public final boolean onBackKeyPressed() {
        if (this.canCancel) onCancel();
        return true;
    }


    /**
     * Shows the total as finished, e.g. 3 of 3, then after 500 ms closes the dialog, allows back
     * again and leaves the screen. The delayed work runs through a WeakRunnable that hands the
     * fragment in as referent.
     */
    @Override
    public final void onComplete(@NonNull Batch batch) {
        final int itemCount = batch.getItemCount();
        WaitDialogs.showWaitDialog(Strings.getFormattedString(
            R.string.manage_permissions_batch_dialog_body,
            String.valueOf(itemCount),
            String.valueOf(itemCount)
        ));
        runOnUiThreadDelayed(500, new WeakRunnable(this) {
            @Override
            public final void runWith(@NonNull Object referent) {
                final ManagePermissionsFragment fragment = (ManagePermissionsFragment)referent;
                fragment.dismissWaitDialog();
                fragment.canCancel = true;
                fragment.goBackwards();
            }
        });
    }

    /**
     * Releases what onStart recreates: listeners are disposed and nulled, and the roles and
     * permission-search requests are cancelled and nulled, so the next onStart builds fresh ones.
     */
    @Override
    public final void onStop() {
        if (this.newUserListener != null) {
            this.newUserListener.dispose();
            this.newUserListener = null;
        }

        if (this.permissionSearchRetry != null) {
            this.permissionSearchRetry.cancel();
            this.permissionSearchRetry = null;
        }

        if (this.userRolesRetry != null) {
            this.userRolesRetry.cancel();
            this.userRolesRetry = null;
        }

        if (this.roleIndexListener != null) {
            this.roleIndexListener.dispose();
            this.roleIndexListener = null;
        }

        if (this.rightCheckedListener != null) {
            this.rightCheckedListener.dispose();
            this.rightCheckedListener = null;
        }

        super.onStop();
    }
}
