/*
 * Holds app-wide session and UI state in one lazily created singleton, which data-binding layouts
 * observe through the ids passed to notifyPropertyChanged. Login runs in stages. Cognito details
 * set the username and cognito id, which creates a controller manager and starts the account
 * request. setAccount starts tile loading and permissions, setPermissions leads to the company
 * step, and loadCompany navigates and may fetch buildings. Each stage calls updateAuthenticated,
 * and a per-login property callback turns the resulting change into the login callback's success
 * or failure. Nested classes load and save pinned tiles, diff navigation items and revoke devices
 * with retries.
 */
package de.quadato.smokerapp.core.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.widget.Toast;

import androidx.annotation.AnyThread;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.DiffUtil;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GetDetailsHandler;
import com.amazonaws.services.cognitoidentityprovider.model.AttributeType;

import de.quadato.common.application.AppSettings;
import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.concurrency.ConcurrentDoubleLinkedHashMap;
import de.quadato.common.collections.concurrency.ConcurrentLinkedHashMap;
import de.quadato.common.collections.observable.DiffObservableList;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.common.collections.observable.ObservableIterable;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.globalization.Strings;
import de.quadato.common.globalization.localizable.Localizable;
import de.quadato.common.navigation.messagedialog.MessageDialogs;
import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.navigation.waitdialog.WaitDialogs;
import de.quadato.common.network.controller.BaseController;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.JacksonParserFactory;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.threading.Async;
import de.quadato.common.threading.AsyncHandler;
import de.quadato.common.types.Comparator;
import de.quadato.common.types.Comparators;
import de.quadato.common.types.ParametrizedRunnable;
import de.quadato.common.types.RunnableFactory;
import de.quadato.common.types.Selector;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.ui.toast.ToastCompat;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.account.Account;
import de.quadato.iotapi.account.AccountType;
import de.quadato.iotapi.account.CompanyEntry;
import de.quadato.iotapi.account.ICompany;
import de.quadato.iotapi.aggregator.Task;
import de.quadato.iotapi.devices.DeleteDeviceResponse;
import de.quadato.iotapi.devices.DeviceStatus;
import de.quadato.iotapi.devices.IDevice;
import de.quadato.iotapi.location.AugmentedDevice;
import de.quadato.iotapi.location.AugmentedDeviceHistory;
import de.quadato.iotapi.location.Buildings;
import de.quadato.iotapi.location.DeviceAlarm;
import de.quadato.iotapi.location.IBuilding;
import de.quadato.iotapi.location.IStructure;
import de.quadato.iotapi.location.NodeType;
import de.quadato.iotapi.permissions.Permission;
import de.quadato.iotapi.permissions.ResourceType;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.FragmentInteraction;
import de.quadato.smokerapp.core.FragmentRetryExecutor;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.api.LoginCallback;
import de.quadato.smokerapp.core.api.ResponseParent;
import de.quadato.smokerapp.core.api.UuidPredicate;
import de.quadato.smokerapp.core.api.events.FragmentInteractionEvent;
import de.quadato.smokerapp.core.api.events.GetDeviceEvent;
import de.quadato.smokerapp.core.api.events.RestartEvent;
import de.quadato.smokerapp.core.api.events.UpdateBuildingsEvent;
import de.quadato.smokerapp.core.userpool.User;
import de.quadato.smokerapp.core.userpool.UserAttributes;
import de.quadato.smokerapp.core.userpool.UserPoolHelper;
import de.quadato.smokerapp.types.Automation;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

import unnamed.CommonHelpers;
import unnamed.CoreUtils;
import unnamed.DeviceHelpers;
import unnamed.ActionRunnable;
import unnamed.AppEventRunnable;
import unnamed.TileActionPredicate;
import unnamed.ToastRunnable;
import unnamed.UuidMatchPredicate;
import unnamed.ViewModelCallback;

/**
 * Setters report changes through BaseObservable ids, so bound views refresh only when a setter
 * actually raises one. The constructor is private, so getInstance is the only way to obtain an
 * instance; the static helpers below read the existing instance without creating one.
 */
public final class ViewModel extends BaseObservable implements ResponseParent, Localizable, Serializable {
    private static final long serialVersionUID = 1240567016211L;

    /**
     * Stays null until getInstance first runs; select, findItemByUuid, hasInstance and the nested
     * classes check it for null instead of forcing creation.
     */
    public static ViewModel instance = null;

    /**
     * True while a login is in progress. login claims it with getAndSet so a second concurrent
     * call returns at once; success, failure or clearing the cognito id resets it.
     * updateAuthenticated does nothing while it is false.
     */
    private final AtomicBoolean authenticating = new AtomicBoolean(false);
    private final AtomicInteger authenticationRetryCount = new AtomicInteger();
    private final Downloads downloads;
    private final EventsReceiver eventsReceiver;
    private final Navigation navigation;
    private final DiffObservableList<NavigationItem> children;
    private final ItemBinding<NavigationItem> itemBinding;
    /**
     * Permissions keyed by their uuid, so getPermission can look one up directly; setPermissions
     * rebuilds this map together with permissionMap.
     */
    private final ConcurrentLinkedHashMap<String, Permission> permissions;
    /**
     * Maps each permission uuid to its name. Being non-empty is one of the conditions for
     * authentication, and setAccount uses it to decide whether the permissions request still has
     * to run.
     */
    private final ConcurrentDoubleLinkedHashMap<String, String> permissionMap;
    /**
     * Alarms kept in comparator order by onAlarmsLoaded; setViewMode jumps to the first entry when
     * the map view is chosen.
     */
    private final DiffObservableList<DeviceAlarm> alarms;
    private final ObservableAlarmCollection alarmsCollection;

    private GetAccountDetailsRequest getAccountByUsernameRequest;
    private GetCompanyByAccountRequest getCompanyByAccountRequest;
    private GetPermissionsRequest getPermissionsRequest;
    private GetBuildingsRequest getBuildingsRequest;
    private RevokeDeviceExecutor revokeDeviceExecutor;

    private String username;
    private String cognitoUsername = null;
    private NavigationItem currentItem;
    private AugmentedDevice device = null;
    private AugmentedDeviceHistory history = null;
    private Buildings buildings;
    private Account account = null;
    private CompanyEntry company;
    /**
     * Computed once by isTablet from the physical screen size; null means it has not been measured
     * successfully yet.
     */
    private Boolean isTablet;
    private boolean isPortrait;
    private boolean dashboardUnlocked;

    /**
     * Null means the company step has not finished yet, and updateAuthenticated waits for a
     * non-null value; isCompanyAccount reads null as false.
     */
    private Boolean companyAccount = null;
    /**
     * An automation received before authentication; it is held here until updateAuthenticated
     * starts it, then cleared.
     */
    private Automation automation = null;
    private TileCollection tiles = null;
    private TilesChangedCallback tilesChangedCallback;
    private boolean empty = true;
    private EnumSet<DeviceStatus> deviceFilter;
    private boolean isExpanded;
    /**
     * When non-null, overrides isExpanded in the bound isExpanded getter; null hands control back
     * to the layout-driven value.
     */
    private Boolean isExpandedUserValue = null;
    private long numTasks;
    private long unreadNotifications;
    private long unreadSystemMessages;
    private long totalTasks;
    private boolean canAddDevices;
    private boolean showViewModes;
    /**
     * Takes precedence over viewMode in getViewMode when non-null; setCurrentItem forces List for
     * leaf structures and clears it otherwise.
     */
    private @Nullable ViewMode viewModeOverride;
    private ViewMode viewMode;
    private boolean showNavigationSlider;
    private boolean authenticated;
    private ControllerManager controllerManager;

    static {
        // Runs once when the class loads, so BaseController has its error class set before any
        // request created through this model runs; onAlarmsLoaded checks errors for this type.
        BaseController.errorClass = IotGenericError.class;
    }

    @Nullable
    public static <T> T select(Selector<ViewModel, T> selector) {
        if (hasInstance()) {
            return selector.select(getInstance());
        }
        return null;
    }

    @NonNull
    public static ViewModel getInstance() {
        if (null == instance) {
            instance = new ViewModel();
        }
        return instance;
    }

    @Nullable
    public static NavigationItem findItemByUuid(String uuid) {
        if (!StringUtil.hasText(uuid) || null == instance || null == instance.navigation) {
            return null;
        }
        NavigationItem item = null;
        try {
            if (null != instance.currentItem) {
                if (StringUtil.equalsNullSafe(instance.currentItem.getUuid(), uuid)) {
                    item = instance.currentItem;
                } else if (instance.currentItem.hasChildren()) {
                    item = CollectionsUtil.findFirst(instance.currentItem.getChildren(),
                            new UuidMatchPredicate(uuid, 8));
                }
                if (null != item) {
                    return item;
                }
            }
            // Both stacks are searched whatever the active account type is, so an item on the
            // other stack can still be found.
            NavigationStack stack = instance.navigation.getStackForType(AccountType.Personal);
            if (null != stack) {
                item = CollectionsUtil.findFirst(stack, new UuidMatchPredicate(uuid, 9));
                if (null != item) {
                    return item;
                }
            }
            stack = instance.navigation.getStackForType(AccountType.Company);
            if (null != stack) {
                item = CollectionsUtil.findFirst(stack, new UuidMatchPredicate(uuid, 10));
            }
        } catch (Exception ex) {
            item = null;
        }
        return item;
    }

    public static boolean hasInstance() {
        return null != instance;
    }

    public static boolean isSessionAuthenticated() {
        return null != instance && instance.authenticated;
    }

    /**
     * Raises the same id that setDevice raises and sends navigation back to its root; with no
     * instance it does nothing.
     */
    public static void refreshNavigation() {
        if (null != instance) {
            instance.notifyPropertyChanged(82);
            instance.navigation.navigateToRoot();
        }
    }

    /**
     * Static accessors that let the static nested classes reach private state of a given instance,
     * for example TilesLoader reading the account.
     */
    public static Account getAccountOf(ViewModel instance) {
        return instance.account;
    }

    public static AtomicBoolean getAuthenticatingFlag(ViewModel instance) {
        return instance.authenticating;
    }

    private ViewModel() {
        // New sessions start in the tiles view mode, expanded, with no device adding and the
        // filter showing active, error and warning devices; the override starts equal to Tiles, so
        // getViewMode gives Tiles.
        username = null;
        currentItem = null;
        dashboardUnlocked = false;
        isExpanded = true;
        canAddDevices = false;
        showViewModes = true;
        viewMode = ViewMode.Tiles;
        viewModeOverride = viewMode;
        showNavigationSlider = false;

        authenticated = false;
        deviceFilter = EnumSet.of(DeviceStatus.Active, DeviceStatus.Error, DeviceStatus.Warning);
        downloads = new Downloads();
        eventsReceiver = new EventsReceiver();
        navigation = new Navigation(this);
        children = new DiffObservableList<>(new NavigationItemDiffCallback(), true);
        // Navigation items are bound under id 182 with the navigation_item layout; this model is
        // also passed to each row as an extra under id 224.
        ItemBinding<NavigationItem> binding = ItemBinding.of(182, R.layout.navigation_item);
        binding.bindExtra(224, this);
        itemBinding = binding;
        permissions = new ConcurrentLinkedHashMap<>();
        permissionMap = new ConcurrentDoubleLinkedHashMap<>();
        alarms = new DiffObservableList<>(false);
        alarmsCollection = new ObservableAlarmCollectionImplementation(alarms);
    }

    @Override
    public void finalize() throws Throwable {
        if (null != downloads) {
            downloads.dispose();
        }
        super.finalize();
    }

    /**
     * Returns at once unless a login is in progress, so the flag changes only during login; logout
     * and setCognitoUsername(null) set it false directly. On a change it raises id 20 and
     * dismisses any wait dialog. On becoming true it clears the FirstStart preference and starts
     * an app event. In both directions a pending automation is handed to a runnable and cleared,
     * so it runs at most once.
     */
    public void updateAuthenticated() {
        if (!authenticating.get()) {
            return;
        }
        // stored tiles count as loaded when every one of them carries its state
        boolean tilesOk = false;
        // Tiles count as ready under three cases: a null collection leaves this false, an empty
        // collection counts as ready, and a non-empty one is ready only when every tile has its
        // state. For example, three tiles with one lacking state keep authentication waiting.
        if (null != tiles) {
            tilesOk = true;
            if (!tiles.isEmpty()) {
                // Copies the tiles first, so the check walks a fixed snapshot rather than the live
                // observable collection.
                ArrayList<Object> copy = new ArrayList<>();
                for (Object tile : tiles) {
                    copy.add(tile);
                }
                Iterable<?> all = CollectionsUtil.asUnmodifiable(copy);
                if (null != all) {
                    for (Object tile : all) {
                        // Every element is cast to TileDefinitionImplementation, so a tile of
                        // another class would throw ClassCastException here.
                        if (!((TileDefinitionImplementation) tile).hasState) {
                            tilesOk = false;
                            break;
                        }
                    }
                }
            }
        }
        // Every piece of session state must be present. That means a cognito id, a current item, a
        // known account type, a controller manager, a decided company flag, at least one
        // permission, an account, buildings and ready tiles. Missing any one keeps the session
        // unauthenticated.
        boolean value = null != cognitoUsername && null != currentItem
                && navigation.accountType != AccountType.Unknown
                && null != controllerManager && null != companyAccount
                && !permissionMap.isEmpty() && null != account
                && null != buildings && tilesOk;
        if (authenticated != value) {
            authenticated = value;
            notifyPropertyChanged(20);
            WaitDialogs.dismissWaitDialog();
            if (authenticated) {
                // The first successful authentication after install finds the default true and
                // writes false, so this branch runs only once per stored preference.
                if (AppSettings.preferences.getBoolean("FirstStart", true)) {
                    SharedPreferences.Editor editor = AppSettings.preferencesEditor;
                    editor.putBoolean("FirstStart", false);

                    // commit returns false when the write fails; the ActionRunnable is then posted
                    // to the main thread instead of acting on this background-agnostic path.
                    if (!editor.commit()) {
                        ApplicationContextProvider.postToMainThread(new ActionRunnable(3));
                    }
                }
                Async.startAsync(new AppEventRunnable(2));
            }
            if (null != automation) {
                Runnable task = RunnableFactory.createRunnable(automation, this);
                automation = null;
                Async.startAsync(task);
            }
        }
    }

    /**
     * A null value tears down the session: counters and automation are reset, the authenticating
     * flag and permissions are cleared, and the manager and pending requests are disposed and
     * nulled. This lets the next login build fresh ones. setAccount(null) then also clears tiles
     * and company. A non-null value starts a new session and the account request.
     */
    public void setCognitoUsername(@Nullable String value) {
        cognitoUsername = value;
        if (null == cognitoUsername) {
            numTasks = 0;
            unreadNotifications = 0;
            unreadSystemMessages = 0;
            totalTasks = 0;
            automation = null;
            setCanAddDevices(false);
            setViewModeOverride(null);
            authenticated = false;
            authenticating.set(false);
            permissionMap.clear();
            deviceFilter = EnumSet.of(DeviceStatus.Active, DeviceStatus.Error, DeviceStatus.Warning);

            if (null != controllerManager) {
                controllerManager.dispose();
                controllerManager = null;
            }
            if (null != getAccountByUsernameRequest) {
                getAccountByUsernameRequest.dispose();
                getAccountByUsernameRequest = null;
            }
            if (null != getCompanyByAccountRequest) {
                getCompanyByAccountRequest.dispose();
                getCompanyByAccountRequest = null;
            }
            if (null != getPermissionsRequest) {
                getPermissionsRequest.dispose();
                getPermissionsRequest = null;
            }

            setUsername(null);
            setBuildings(null);
            setAccount(null);
        } else {
            // resetDeviceFilter adds the default statuses back, so a new session never starts with
            // active, error or warning devices hidden.
            resetDeviceFilter();

            boolean flag = true;
            if (flag != empty) {
                empty = flag;
                notifyPropertyChanged(104);
            }

            setCanAddDevices(false);
            flag = true;
            if (flag != showViewModes) {
                showViewModes = flag;
                notifyPropertyChanged(315);
            }
            setViewMode(ViewMode.Tiles);
            // The controller manager is created before the account request starts; a controller
            // manager is one of the conditions updateAuthenticated checks.
            controllerManager = new ControllerManagerImplementation(this);
            if (null == getAccountByUsernameRequest) {
                getAccountByUsernameRequest = new GetAccountDetailsRequest(this);
            }
            getAccountByUsernameRequest.start();
        }
        // Id 56 is raised on both branches. The login property callback reads it, and a null
        // cognito id seen there during login is reported as a login failure.
        notifyPropertyChanged(56);
        updateAuthenticated();
    }

    @Bindable
    public boolean isAuthenticating() {
        return authenticating.get();
    }

    @Bindable
    @Nullable
    public String getCognitoUsername() {
        return cognitoUsername;
    }

    public void setUsername(@Nullable String value) {
        // Uses a null-safe comparison, so setting the same name, or null twice, raises nothing and
        // does not re-check authentication.
        if (!StringUtil.equalsNullSafe(value, username)) {
            username = value;
            notifyPropertyChanged(366);
            updateAuthenticated();
        }
    }

    @Bindable
    @NonNull
    public ActiveDownloads getDownloads() {
        return downloads;
    }

    @Bindable
    @Nullable
    public String getUsername() {
        return username;
    }

    @Bindable
    @Nullable
    public Account getAccount() {
        return account;
    }

    /**
     * A null account clears tiles, company and the company flag. A non-null one loads its stored
     * tiles in the background and then picks the next step. When no permissions are held, the
     * permissions request starts. Otherwise a company account requests its company, and other
     * accounts go straight to loadCompany(null). This is the same choice that setPermissions
     * makes.
     */
    public void setAccount(@Nullable Account value) {
        account = value;
        if (null == value) {
            setTiles(null);
            setCompany(null);
            companyAccount = null;
            notifyPropertyChanged(1);
        } else {
            Objects.toString(value);
            Async.startAsync(new TilesLoader(this));
            if (permissionMap.isEmpty()) {
                if (null == getPermissionsRequest) {
                    getPermissionsRequest = new GetPermissionsRequest(this);
                }
                getPermissionsRequest.start();
            } else if (account.getType() == AccountType.Company) {
                if (null == getCompanyByAccountRequest) {
                    getCompanyByAccountRequest = new GetCompanyByAccountRequest(this, account.getUuid());
                }
                getCompanyByAccountRequest.start();
            } else {
                loadCompany(null);
            }
        }
        notifyPropertyChanged(1);
        updateAuthenticated();
    }

    @Bindable
    public boolean isAuthenticated() {
        return authenticated;
    }

    @Bindable
    public boolean isDashboardUnlocked() {
        return dashboardUnlocked;
    }

    @AnyThread
    public void setDashboardUnlocked(boolean unlocked) {
        if (dashboardUnlocked == unlocked) {
            return;
        }
        dashboardUnlocked = unlocked;
        notifyPropertyChanged(71);
    }

    @Bindable
    @Nullable
    public TileCollection getTiles() {
        return tiles;
    }

    /**
     * Keeps a single TilesChangedCallback and moves it from the old collection to the new one.
     * This way only the current collection schedules saves. Passing the same reference returns
     * early, so the callback is never registered twice.
     */
    public void setTiles(@Nullable TileCollection tiles) {
        if (tiles == this.tiles) {
            return;
        }
        if (null != this.tiles && null != tilesChangedCallback) {
            this.tiles.removeOnIterableChangedCallback(tilesChangedCallback);
        }
        this.tiles = tiles;
        notifyPropertyChanged(340);
        if (null != this.tiles) {
            if (null == tilesChangedCallback) {
                tilesChangedCallback = new TilesChangedCallback();
            }
            this.tiles.addOnIterableChangedCallback(tilesChangedCallback);
        }
    }

    @Bindable
    public boolean isExpanded() {
        return null == isExpandedUserValue ? isExpanded : isExpandedUserValue;
    }

    @Bindable
    public boolean isShowNavigationSlider() {
        return showNavigationSlider;
    }

    @Bindable
    public boolean isShowViewModes() {
        return showViewModes;
    }

    /**
     * Raises id 171 only when the effective expansion changes. For example, with isExpanded true,
     * setting the user value from null to true leaves the effective value true, so nothing is
     * raised.
     */
    public void setExpandedUserValue(@Nullable Boolean value) {
        if (Objects.equals(value, isExpandedUserValue)) {
            return;
        }
        boolean lastState = isExpanded();
        isExpandedUserValue = value;
        if (isExpanded() != lastState) {
            notifyPropertyChanged(171);
        }
    }

    /**
     * While a user value is set, changing this field does not change the effective value, so no
     * notification is raised until the user value is cleared.
     */
    public void setExpanded(boolean value) {
        if (value == isExpanded) {
            return;
        }
        boolean lastState = isExpanded();
        isExpanded = value;
        if (isExpanded() != lastState) {
            notifyPropertyChanged(171);
        }
    }

    @Bindable
    public long getTotalTasks() {
        return totalTasks;
    }

    @Bindable
    public long getUnreadNotifications() {
        return unreadNotifications;
    }

    @Bindable
    public long getUnreadSystemMessages() {
        return unreadSystemMessages;
    }

    @Bindable
    public long getNumTasks() {
        return numTasks;
    }

    @Bindable
    @NonNull
    public EnumSet<DeviceStatus> getDeviceFilter() {
        return deviceFilter;
    }

    /**
     * A null set is treated as an empty filter, so the field is never null; sets are compared by
     * content, so an equal new set raises nothing.
     */
    public void setDeviceFilter(EnumSet<DeviceStatus> value) {
        if (null == value) {
            value = EnumSet.noneOf(DeviceStatus.class);
        }
        if (!MiscUtil.enumSetsEqual(value, deviceFilter)) {
            deviceFilter = value;
            notifyPropertyChanged(85);
        }
    }

    /**
     * Adds the defaults to the current filter instead of replacing it. For example, a filter of
     * only Error becomes Active, Error and Warning, and any other status already present stays in.
     */
    public void resetDeviceFilter() {
        EnumSet<DeviceStatus> value = EnumSet.copyOf(deviceFilter);
        value.addAll(EnumSet.of(
                DeviceStatus.Active, DeviceStatus.Error, DeviceStatus.Warning
        ));
        setDeviceFilter(value);
    }

    /**
     * A null argument leaves its counter untouched, and each counter raises its own id only when
     * its value changes. The error argument is not used here.
     */
    public void updateCounts(@Nullable Long unreadNotifications,
                             @Nullable Long unreadSystemMessages,
                             @Nullable Long numTasks, @Nullable Long totalTasks,
                             @Nullable Throwable error) {
        if (null != unreadNotifications && unreadNotifications != this.unreadNotifications) {
            this.unreadNotifications = unreadNotifications;
            notifyPropertyChanged(356);
        }
        if (null != unreadSystemMessages && unreadSystemMessages != this.unreadSystemMessages) {
            this.unreadSystemMessages = unreadSystemMessages;
            notifyPropertyChanged(357);
        }
        if (null != numTasks && numTasks != this.numTasks) {
            this.numTasks = numTasks;
            notifyPropertyChanged(255);
        }
        if (null != totalTasks && totalTasks != this.totalTasks) {
            this.totalTasks = totalTasks;
            notifyPropertyChanged(347);
        }
    }

    @Bindable
    @Nullable
    public AugmentedDevice getDevice() {
        return device;
    }

    @Bindable
    @Nullable
    public AugmentedDeviceHistory getHistory() {
        return history;
    }

    /**
     * The device is always synced from the history, even when the history itself is unchanged; a
     * null history also clears the device.
     */
    public void setHistory(@Nullable AugmentedDeviceHistory value) {
        boolean changed = !Objects.equals(value, this.history);
        if (changed) {
            this.history = value;
            notifyPropertyChanged(86);
        }
        setDevice(null == value ? null : value.getDevice());
    }

    public void setDevice(@Nullable AugmentedDevice value) {
        // Compares with DeviceHelpers.areDevicesEquivalent rather than equals. A change raises two
        // ids, the second being the id used when the view mode changes.
        boolean changed = !DeviceHelpers.areDevicesEquivalent(value, device);
        if (changed) {
            device = value;
            Objects.toString(value);
            notifyPropertyChanged(82);
            notifyPropertyChanged(379);
        }
    }

    @Bindable
    public DiffObservableList<NavigationItem> getChildren() {
        return children;
    }

    @Bindable
    public ItemBinding<NavigationItem> getItemBinding() {
        return itemBinding;
    }

    @Bindable
    public Navigation getNavigation() {
        return navigation;
    }

    @Nullable
    public Permission getPermission(String uuid) {
        if (StringUtil.hasText(uuid) && null != permissions) {
            return permissions.get(uuid);
        }
        return null;
    }

    @Bindable
    @Nullable
    public CompanyEntry getCompany() {
        return company;
    }

    public void setCompany(@Nullable CompanyEntry value) {
        // Compares references, so an equal but distinct entry still counts as a change and raises
        // id 57.
        boolean changed = company != value;
        if (changed) {
            company = value;
            notifyPropertyChanged(57);
        }
    }

    @Bindable
    public boolean isCompanyAccount() {
        return MiscUtil.defaultIfNull(companyAccount, false);
    }

    /**
     * When the flag is still null, the default is the opposite of the argument, so the first call
     * always sets it and makes it non-null for updateAuthenticated. For example, null with false
     * gives default true, which differs from false, so false is stored. Id 310 is raised only if
     * hasCompanies changes as a result.
     */
    public void setCompanyAccount(boolean value) {
        if (MiscUtil.defaultIfNull(companyAccount, !value) != value) {
            boolean hasCompanies = hasCompanies();
            companyAccount = value;
            notifyPropertyChanged(58);
            if (hasCompanies != hasCompanies()) {
                notifyPropertyChanged(310);
            }
            updateAuthenticated();
        }
    }

    @Bindable
    @Nullable
    public Buildings getBuildings() {
        return buildings;
    }

    /**
     * Non-null buildings feed their alarming devices into onAlarmsLoaded; a null value leaves the
     * alarm list as it is. Id 310 is raised only when hasCompanies changes.
     */
    public void setBuildings(Buildings value) {
        boolean hasCompanies = hasCompanies();
        buildings = value;
        if (null != buildings) {
            onAlarmsLoaded(buildings.getAlarmingDevices(), null);
        }
        notifyPropertyChanged(26);
        if (hasCompanies != hasCompanies()) {
            notifyPropertyChanged(310);
        }
        updateAuthenticated();
    }

    @Bindable
    public boolean hasCompanies() {
        return isCompanyAccount() || (null != buildings && buildings.getCompanies().getSize() > 0);
    }

    /**
     * Re-selecting an item with the same uuid only refreshes the child binding. A new item
     * recomputes expansion and also reports alarm changes. The alarm comparison uses hasAlarms
     * before reassignment, which includes the model-wide alarm list. It is set against the new
     * item's own flag.
     */
    public void setCurrentItem(@Nullable NavigationItem value) {
        boolean hasText = null != currentItem && null != value
                && StringUtil.equalsNullSafe(currentItem.getUuid(), value.getUuid());
        boolean changed = null != currentItem && null != value && hasAlarms() != value.hasAlarms();
        currentItem = value;
        boolean notifyRequired = hasText;

        if (null != currentItem) {
            String test = currentItem.getUuid();
        }

        // With no item the view mode returns to tiles, and the child list is emptied unless
        // already empty, which avoids a needless diff.
        if (null == currentItem) {
            setViewMode(ViewMode.Tiles);
            if (!children.isEmpty()) {
                children.update(new ArrayList<>());
            }
        } else {
            children.update(currentItem.getChildren());
            // Only leaf structures allow adding devices, and they force the list view. Private
            // houses, inner structures and every other node type clear both the permission and the
            // override.
            if (currentItem.getType() == NodeType.PrivateHouses) {
                setCanAddDevices(false);
                setViewModeOverride(null);
            } else if (currentItem.getType() == NodeType.Structure) {
                setCanAddDevices(currentItem.isLeaf());
                setViewModeOverride(currentItem.isLeaf()
                        ? ViewMode.List
                        : null);
            } else {
                setCanAddDevices(false);
                setViewModeOverride(null);
            }
        }
        if (notifyRequired) {
            notifyPropertyChanged(182);
        } else {
            // Expanded only at the root of the stack and only in portrait or on a tablet. For
            // example, stack size 0 on a landscape phone gives false, and stack size 1 always
            // gives false.
            setExpanded(navigation.stackSize == 0 && (isPortrait || isTablet()));
            notifyPropertyChanged(182);
            if (changed) {
                notifyPropertyChanged(138);
                EventBus.getDefault().post(new UpdateBuildingsEvent());
            }
        }
        updateAuthenticated();
    }

    @Bindable
    @Nullable
    public NavigationItem getCurrentItem() {
        return currentItem;
    }

    @Bindable
    public boolean isPortrait() {
        return isPortrait;
    }

    public void setPortrait(boolean value) {
        if (value == isPortrait) {
            return;
        }

        isPortrait = value;
        notifyPropertyChanged(176);
        setExpanded(navigation.stackSize == 0 && (isPortrait || isTablet()));
    }

    @Bindable
    public boolean canAddDevices() {
        return canAddDevices;
    }

    public void setCanAddDevices(boolean value) {
        if (value != canAddDevices) {
            canAddDevices = value;
            notifyPropertyChanged(29);
        }
    }

    @Bindable
    @NonNull
    public ViewMode getViewMode() {
        // The override wins when set, but List falls back to the stored mode when the current item
        // cannot manage the devices view. For example, Tiles stored with a List override and no
        // such right gives Tiles.
        ViewMode value = null == viewModeOverride ? viewMode : viewModeOverride;
        if (value == ViewMode.List && null != currentItem && !currentItem.canManageDevicesView()) {
            value = viewMode;
        }
        return value;
    }

    /**
     * Raises id 379 only if the effective mode changes, which can differ from the field change
     * because of the List fallback.
     */
    public void setViewModeOverride(@Nullable ViewMode value) {
        if (viewModeOverride != value) {
            ViewMode lastViewMode = getViewMode();
            viewModeOverride = value;
            if (!Objects.equals(lastViewMode, getViewMode())) {
                notifyPropertyChanged(379);
            }
        }
    }

    /**
     * Null or unchanged values are ignored. Switching to List is refused with a dialog when the
     * current item has permissions, though not the devices-view one. An item with an empty
     * permission list is let through. Choosing Map while alarms exist also opens the first sorted
     * alarm.
     */
    public void setViewMode(ViewMode value) {
        if (null != value && value != viewMode) {
            if (value == ViewMode.List && null != currentItem
                    && !currentItem.getPermissions().isEmpty()
                    && !currentItem.canManageDevicesView()) {
                MessageDialogs.showMessageDialog(Strings.getString(R.string.access_denied_dialog_title),
                        Strings.getString(R.string.access_denied_dialog_body), null,
                        null, null);
                return;
            }
            ViewMode lastViewMode = getViewMode();
            viewMode = value;
            if (lastViewMode != getViewMode()) {
                notifyPropertyChanged(379);
                if (viewMode == ViewMode.Map && !alarms.isEmpty()) {
                    Navigation temp = navigation;
                    if (null != temp) {
                        temp.navigateToDeviceAlarm(alarms.get(0));
                    }
                }
            }
        }
    }

    @Nullable
    public ControllerManager getControllerManager() {
        return controllerManager;
    }

    /**
     * Lets callers request a save when tiles changed without the collection signalling it; before
     * any tiles were set there is no callback and nothing happens.
     */
    public void notifyTilesChanged() {
        TilesChangedCallback temp = tilesChangedCallback;
        if (null != temp) {
            temp.scheduleSave();
        }
    }

    /**
     * The revoke executor is disposed first, then the filter is reset and the current item
     * cleared. After that, setCognitoUsername(null) disposes requests and clears the account. The
     * event receiver is stopped and buildings are cleared before Cognito sign-out, which happens
     * last. Sign-out applies only to a user the pool still reports as current.
     */
    public void logout() {
        RevokeDeviceExecutor temp = revokeDeviceExecutor;
        if (null != temp) {
            temp.dispose();
            revokeDeviceExecutor = null;
        }
        resetDeviceFilter();
        setCurrentItem(null);
        setCognitoUsername(null);
        String name = username;

        if (EventBus.getDefault().isRegistered(ViewModel.instance.eventsReceiver)) {
            stopEventsReceiver();
        }
        authenticated = false;
        setBuildings(null);

        User user = UserPoolHelper.getCurrentUser();
        if (null != user && (null == name || StringUtil.equalsNullSafe(name, user.getUserId()))
                && user.isCurrentUser()) {
            user.signOut();
        }
    }

    public void login(User user, @Nullable LoginCallback callback) {
        // getAndSet rejects a second login while one runs, returning silently without calling the
        // callback. A null or unauthenticated user clears the flag again before throwing, so later
        // logins are not blocked.
        if (authenticating.getAndSet(true)) {
            return;
        }
        if (null == user) {
            authenticating.set(false);
            throw new ArgumentNullException("user");
        } else if (!user.isCurrentUser()) {
            authenticating.set(false);
            throw new LoginException("user is not authenticated.");
        }
        notifyPropertyChanged(21);
        // A different user than the stored one tears the old session down first.
        // setCognitoUsername(null) clears the authenticating flag, so it is set again to keep this
        // login active for updateAuthenticated.
        if (null != username && !StringUtil.equalsNullSafe(user.getUserId(), username)) {
            if (EventBus.getDefault().isRegistered(ViewModel.instance.eventsReceiver)) {
                stopEventsReceiver();
            }
            setCognitoUsername(null);
            authenticating.set(true);
        }
        // An already authenticated session reports success at once and ends the login; otherwise
        // missing pieces are fetched.
        if (authenticated) {
            authenticating.set(false);
            notifyPropertyChanged(21);
            if (null != callback) {
                callback.onSuccess();
            }
        } else {
            if (null == username) {
                setUsername(user.getUserId());
            }
            if (null == cognitoUsername) {
                // The handler registers its property callback in its constructor, so from here on
                // every notification is checked for success or failure of this login.
                user.getDetailsInBackground(new GetUserDetailsHandler(this, callback));
            }
        }
        // The receiver is started in every path that passes validation, unless it is already
        // registered on the event bus.
        if (!EventBus.getDefault().isRegistered(ViewModel.instance.eventsReceiver)) {
            startEventsReceiver();
        }
    }

    /**
     * Clears the shown device before navigating, so the path view is not covered by a stale
     * device.
     */
    public void navigateToItem(@Nullable String uuid) {
        if (null != device) {
            setDevice(null);
        }
        navigation.navigateToFullPath(uuid);
    }

    /**
     * Registers with the event bus only once, creates the async handler only if missing, resets
     * the account-deleted mark and then starts the receiver's runnable in the background.
     */
    public void startEventsReceiver() {
        EventsReceiver tmp = eventsReceiver;
        if (!EventBus.getDefault().isRegistered(tmp)) {
            EventBus.getDefault().register(tmp);
        }
        if (null == tmp.asyncHandler) {
            tmp.asyncHandler = new AsyncHandler(0);
        }
        tmp.accountDeleted = false;
        Async.startAsync(new EventsReceiverRunnable(tmp, 0));
    }

    /**
     * Detaches the handler before disposing it, so the receiver no longer sees a handler that is
     * being torn down.
     */
    public void stopEventsReceiver() {
        EventsReceiver tmp = eventsReceiver;
        if (EventBus.getDefault().isRegistered(tmp)) {
            EventBus.getDefault().unregister(tmp);
        }
        AsyncHandler handler = tmp.asyncHandler;
        tmp.asyncHandler = null;
        if (null != handler) {
            handler.dispose();
        }
    }

    /**
     * A leaf structure that allows adding devices opens the device chooser. Otherwise a company
     * account posts NewBuilding with arguments that depend on the node type, and a personal
     * account posts it without arguments. An unknown account type posts nothing.
     */
    public void onNewBuildingRequested() {
        if (null == currentItem) {
            return;
        }
        if (currentItem.getType() == NodeType.Structure && canAddDevices) {
            resetDeviceFilter();
            navigation.showChooseDeviceDialog();
        } else {
            String[] args = null;
            if (navigation.accountType == AccountType.Company) {
                switch (currentItem.getType()) {
                    // A country passes company and country, a city passes company, country and
                    // city, and any other node type passes null arguments.
                    case Country:
                        args = new String[]{
                                currentItem.getCompany(),
                                currentItem.getCountry(),
                        };
                        break;
                    case City:
                        args = new String[]{
                                currentItem.getCompany(),
                                currentItem.getCountry(),
                                currentItem.getCity(),
                        };
                        break;
                    default:
                        args = null;
                }

                EventBus.getDefault().post(new FragmentInteractionEvent("NewBuilding", args));
            } else if (navigation.accountType == AccountType.Personal) {
                CoreUtils.postFragmentEvent("NewBuilding",
                        EventBus.getDefault());
            }
        }
    }

    /**
     * When a device is shown, the button toggles its pin: an existing matching tile is unpinned
     * with its own action, otherwise a Goto tile is pinned. Without a device, a building posts
     * EditBuilding with its uuid. Other items post EditStructure with the building uuid and item
     * uuid joined by a bar, for example b1|s7. Both require the edit right.
     */
    public void onEditClicked() {
        AugmentedDevice current = device;
        if (null != current) {
            // toggles the pinned tile of the shown device
            ViewModel viewModel = navigation.viewModel;
            TileDefinition definition = CollectionsUtil.findFirst(viewModel.getTiles(),
                    new ViewModelCallback(current, 2));
            if (null != definition) {
                viewModel.unpinItem(current, definition.getAction());
            } else {
                viewModel.pinItem(current, TileAction.Goto);
            }
        } else if (null != currentItem) {
            if (currentItem.getType() == NodeType.Building) {
                if (currentItem.canManageLocationsEdit()) {
                    EventBus.getDefault().post(FragmentInteractionEvent.of(currentItem.getUuid(), "EditBuilding"));
                }
            } else if (currentItem.canManageLocationsEdit()) {
                EventBus.getDefault().post(FragmentInteractionEvent.of(
                        navigation.buildingUuid + "|" + currentItem.getUuid(), "EditStructure"));
            }
        }
    }

    public void setShowNavigationSlider(boolean value) {
        if (value != showNavigationSlider) {
            showNavigationSlider = value;
            notifyPropertyChanged(314);
        }
    }

    @Bindable
    public boolean hasAlarms() {
        return (null != currentItem && currentItem.hasAlarms()) || !alarms.isEmpty();
    }

    @Override
    public void localize() {
        navigation.localize();
    }

    /**
     * While authenticated the automation starts at once; otherwise it is stored and started by
     * updateAuthenticated when authentication flips. A null value drops any pending one.
     */
    @AnyThread
    public void setAutomation(@Nullable Automation value) {
        if (null != value) {
            if (authenticated) {
                automation = null;
                Runnable task = RunnableFactory.createRunnable(value, this);
                Async.startAsync(task);
            } else {
                automation = value;
            }
        } else {
            automation = null;
        }
    }

    /**
     * Replaces both permission maps, so duplicate uuids keep the last entry. A null list tears
     * down the account through setAccount(null). A non-null list needs an account already set,
     * because its type picks the company request or loadCompany. An empty list still continues,
     * but leaves permissionMap empty, so authentication cannot complete.
     */
    public void setPermissions(@Nullable List<Permission> value) {
        permissions.clear();
        permissionMap.clear();
        if (null != value) {
            for (Permission p : value) {
                permissions.put(p.getUuid(), p);
                permissionMap.put(p.getUuid(), p.getName());
            }
            if (account.getType() == AccountType.Company) {
                if (null == getCompanyByAccountRequest) {
                    getCompanyByAccountRequest = new GetCompanyByAccountRequest(this, account.getUuid());
                }
                getCompanyByAccountRequest.start();
            } else {
                loadCompany(null);
            }
        } else {
            setAccount(null);
        }
    }

    /**
     * A null entry marks the session as not a company account. A present entry marks it as one
     * only when the account type is Company, which needs a non-null account. Without a current
     * item, navigation opens the all item. Otherwise the buildings request is started and the
     * current item is navigated to again.
     */
    public void loadCompany(@Nullable CompanyEntry entry) {
        company = entry;
        if (null == company) {
            setCompanyAccount(false);
        } else {
            Objects.toString(entry);
            setCompanyAccount(account.getType() == AccountType.Company);
        }
        notifyPropertyChanged(57);

        if (null == currentItem) {
            navigation.navigateTo(NavigationItem.createAllItem(navigation));
        } else {
            Objects.toString(currentItem);
            if (null == getBuildingsRequest) {
                getBuildingsRequest = new GetBuildingsRequest(this);
            }
            getBuildingsRequest.start();
            navigation.navigateTo(currentItem);
        }
    }

    @Bindable
    public ObservableAlarmCollection getAlarmsCollection() {
        return alarmsCollection;
    }

    /**
     * An error shows a toast on the main thread. If the session is not yet authenticated, a
     * RestartEvent is also posted. Items are copied and sorted when a comparator is registered.
     * They replace the list only when the sequence differs, which raises id 15, raises 138 if
     * hasAlarms changed, and posts UpdateBuildingsEvent. Two nulls do nothing.
     */
    public void onAlarmsLoaded(@Nullable ReadOnlyCollection<DeviceAlarm> items,
                               @Nullable Throwable error) {
        if (null != error) {
            String text;
            // Reading the message of this error type is guarded; if it throws, the error's
            // toString is shown instead.
            if (error instanceof IotGenericError) {
                try {
                    text = error.getMessage();
                } catch (Throwable ex) {
                    text = error.toString();
                }
            } else {
                text = error.getMessage();
            }
            ApplicationContextProvider.postToMainThread(new ToastRunnable(text, 1));
            if (!authenticated) {
                EventBus.getDefault().post(new RestartEvent());
            }
        } else if (null != items) {
            ArrayList<DeviceAlarm> result = CollectionsUtil.copyReadOnly(items);
            Comparator<DeviceAlarm> cmp = Comparators.forClass(DeviceAlarm.class);
            if (null != cmp) {
                Collections.sort(result, cmp);
            }
            boolean hadAlarms = hasAlarms();
            if (!CollectionsUtil.sequenceEqualList(result, alarms)) {
                alarms.update(result);
                notifyPropertyChanged(15);
                if (hadAlarms != hasAlarms()) {
                    notifyPropertyChanged(138);
                }
                EventBus.getDefault().post(new UpdateBuildingsEvent());
            }
        }
    }

    @AnyThread
    public void notifyAlarmsChanged() {
        ApplicationContextProvider.runOnMainThread(new AppEventRunnable(1));
    }

    /**
     * Needs the current activity to provide a fragment; without one, or with a null device,
     * nothing happens. A previous executor is cancelled before the new one replaces it, and retry
     * starts the delete request.
     */
    public void revokeDevice(AugmentedDevice device) {
        if (null != device) {
            Activity activity = ApplicationContextProvider.getCurrentActivity();

            if (activity instanceof FragmentInteraction.FragmentProvider) {
                BaseFragment frag = ((FragmentInteraction.FragmentProvider) activity).getFragment();
                if (null != frag) {
                    RevokeDeviceExecutor tmp = revokeDeviceExecutor;
                    if (null != tmp) {
                        tmp.cancel();
                    }
                    revokeDeviceExecutor = new RevokeDeviceExecutor(
                            frag, device.getUuid()
                    );
                    revokeDeviceExecutor.retry();
                }
            }
        }
    }

    /**
     * The action is checked before the item, so two nulls report the action. A matching tile that
     * is absent is ignored without a toast.
     */
    public void unpinItem(UuidOwner item, TileAction action) {
        if (null == action) {
            throw new ArgumentNullException("action");
        } else if (null == item) {
            throw new ArgumentNullException("item");
        } else {
            TileDefinition tile = CollectionsUtil.findFirst(tiles,
                    new TileActionPredicate(item, action)
            );
            if (null != tile) {
                unpinTile(tile);
            }
        }
    }

    /**
     * A None action makes a status tile, any other action makes a button tile. A navigation item
     * whose node type parses to a known resource type uses it. Otherwise the instanceof checks run
     * in the order device, building, structure, company, task. An object matching several gets the
     * first one, and one matching none throws IllegalArgumentException.
     */
    public void pinItem(UuidOwner item, TileAction action) {
        if (null == action) {
            throw new ArgumentNullException("action");
        } else if (null == item) {
            throw new ArgumentNullException("item");
        } else {
            TileDefinition tile;
            ResourceType resourceType;
            TileType type =
                    (action == TileAction.None)
                            ? TileType.Status
                            : TileType.Button;

            if (null == type) {
                throw new ArgumentNullException("type");
            }
            if (item instanceof NavigationItem
                    && (resourceType = ResourceType.Parse(((NavigationItem) item)
                    .getType().getValue())) != ResourceType.Unknown) {
                tile = new TileDefinitionImplementation(
                        resourceType, item.getUuid(), type, action, item
                );
            } else if (item instanceof IDevice) {
                tile = new TileDefinitionImplementation(
                        ResourceType.Device, item.getUuid(), type, action, item
                );
            } else if (item instanceof IBuilding) {
                tile = new TileDefinitionImplementation(
                        ResourceType.Building, item.getUuid(), type, action, item
                );
            } else if (item instanceof IStructure) {
                tile = new TileDefinitionImplementation(
                        ResourceType.Structure, item.getUuid(), type, action, item
                );
            } else if (item instanceof ICompany) {
                tile = new TileDefinitionImplementation(
                        ResourceType.Company, item.getUuid(), type, action, item
                );
            } else if (item instanceof Task) {
                tile = new TileDefinitionImplementation(
                        ResourceType.Task, item.getUuid(), type, action, item
                );
            } else {
                throw new IllegalArgumentException("item is not appropiate");
            }
            pinTile(tile);
        }
    }

    public void pinTile(TileDefinition tile) {
        // Needs a non-null tile collection. The confirmation toast is shown after every add,
        // whereas unpinTile shows it only when removeTile reports a removal.
        tiles.addTile(tile);
        ToastCompat.makeText(ApplicationContextProvider.getCurrentActivity(),
                Toast.LENGTH_SHORT, Strings.getString(R.string.toast_pinned_confirmation)
        ).show();
    }

    public void unpinTile(TileDefinition tile) {
        if (null == tile) {
            throw new ArgumentNullException("tile");
        } else if (tiles.removeTile(tile)) {
            ToastCompat.makeText(ApplicationContextProvider.getCurrentActivity(),
                    Toast.LENGTH_SHORT, Strings.getString(R.string.toast_unpinned_confirmation)
            ).show();
        }
    }

    /**
     * Rebuilds the list without the matching alarm so the diff list can update. An unknown uuid
     * changes nothing, and a removal re-raises alarm events on the main thread.
     */
    public void removeAlarm(String uuid) {
        DeviceAlarm temp = CollectionsUtil.findFirst(alarms,
                UuidPredicate.ofUuid(uuid)
        );
        if (null != temp) {
            ArrayList<DeviceAlarm> result = new ArrayList<>(alarms);
            if (result.remove(temp)) {
                alarms.update(result);
                notifyAlarmsChanged();
            }
        }
    }

    public void releaseRequest(RequestToken token) {
        // Without a manager or token nothing happens; otherwise the token is removed from the
        // manager's request list.
        if (null != controllerManager && null != token) {
            controllerManager.getImplementation().removeRequest(token);
        }
    }

    public boolean cancelRequest(RequestToken token) {
        boolean result = false;
        if (null != controllerManager && null != token) {
            controllerManager.getImplementation().addRequest(token);
            result = true;
        }
        return result;
    }

    public boolean stopRequest(RequestToken token) {
        // Returns the manager's result, or false when there is no manager or token.
        boolean result = false;
        if (null != controllerManager && null != token) {
            result = controllerManager.getImplementation().cancelRequest(token);
        }
        return result;
    }

    public void decrementNumTasks() {
        // Stops at zero, so the count never goes negative and no id is raised at zero.
        if (numTasks > 0) {
            numTasks--;
            notifyPropertyChanged(255);
        }
    }

    /**
     * Clamps at zero. For example, 3 unread minus 5 gives 0 with a notification, while 0 unread
     * minus 5 raises nothing. A non-positive decrement is ignored.
     */
    public void decrementUnreadNotifications(@IntRange(from = 1) int decrement) {
        if (decrement > 0) {
            if (unreadNotifications >= decrement) {
                unreadNotifications -= decrement;
                notifyPropertyChanged(356);
            } else if (unreadNotifications != 0) {
                unreadNotifications = 0;
                notifyPropertyChanged(356);
            }
        }
    }

    /**
     * Same clamping as for notifications. For example, 2 unread minus 1 gives 1, and 1 unread
     * minus 4 gives 0.
     */
    public void decrementUnreadSystemMessages(@IntRange(from = 1) int decrement) {
        if (decrement > 0) {
            if (unreadSystemMessages >= decrement) {
                unreadSystemMessages -= decrement;
                notifyPropertyChanged(357);
            } else if (unreadSystemMessages != 0) {
                unreadSystemMessages = 0;
                notifyPropertyChanged(357);
            }
        }
    }

    @Bindable
    public boolean isTablet() {
        if (null == isTablet) {
            PointF screenSize = ViewUtil.getPhysicalScreenSize(ApplicationContextProvider.getAppContext());
            if (null == screenSize) {
                return false;
            }
            isTablet = Math.min(screenSize.x, screenSize.y) >= AppSettings.scale;
        }
        return isTablet;
    }

    @Override
    @NonNull
    public String toString() {
        // For example, a session with no username and no login running gives ViewModel(Username:
        // null | not authenticated). The authenticating state is shown in place of the
        // authenticated one while it is set.
        StringBuilder builder = new StringBuilder("ViewModel(Username: ");
        String text = builder.append(null == username ? "null" : username).toString();
        return authenticating.get() ? text + " | authenticating)"
                : text + (authenticated ? " | authenticated)" : " | not authenticated)");
    }

    /**
     * Runs in the background from setAccount. run captures the model's account into the field,
     * then handle reads the file named after the account uuid in app storage and parses it as a
     * tile collection. The main-thread runnable is posted in every case, even without a file.
     */
    public static final class TilesLoader implements ParametrizedRunnable<Account>, Runnable {
        public final ViewModel viewModel;
        public Account account;
        public TileCollection loadedTiles;

        public TilesLoader(ViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void handle(@NonNull Account account) {
            Context context = ApplicationContextProvider.getAppContext();
            // With no stored file the loaded tiles stay null, and the main-thread step still runs.
            if (context.getFileStreamPath(account.getUuid()).exists()) {
                TileCollection temp = null;
                try (FileInputStream stream = context.openFileInput(account.getUuid())) {
                    String json = new String(MiscUtil.readAllBytes(stream),
                            Charset.defaultCharset()
                    );
                    // A wrong parsed type or a read error is swallowed, leaving the loaded tiles
                    // null instead of failing the load.
                    try {
                        temp = (TileCollection) JacksonParserFactory.getInstance().deserialize(
                                json, TileCollection.class
                        );
                    } catch (ClassCastException ignored) {
                    }
                } catch (ClassCastException | IOException ignored) {
                }
                loadedTiles = temp;
            }
            ApplicationContextProvider.postToMainThread(new TilesLoaderRunnable(this));
        }

        @Override
        public void run() {
            // Does nothing when the account has been cleared before the background task ran.
            if (null != viewModel && null != getAccountOf(viewModel)) {
                handle(account = getAccountOf(viewModel));
            }
        }
    }

    /**
     * The constructor registers a property callback on the model, so this handler observes every
     * notification until the login ends one way or the other. onSuccess copies Cognito attributes
     * into a list, wraps them, and reads the email and the sub value. Both must have text, or the
     * login fails.
     */
    public static final class GetUserDetailsHandler implements GetDetailsHandler {
        public final ViewModel viewModel;
        public final LoginCallback loginCallback;
        public OnPropertyChangedCallback propertyCallback;

        public GetUserDetailsHandler(ViewModel viewModel, LoginCallback loginCallback) {
            this.viewModel = viewModel;
            this.loginCallback = loginCallback;
            viewModel.addOnPropertyChangedCallback(propertyCallback = new AuthenticatedPropertyChangedCallback(this));
        }

        @Override
        public void onSuccess(CognitoUserDetails cognitoUserDetails) {
            CognitoUserAttributes attr = cognitoUserDetails.getAttributes();
            ArrayList<AttributeType> attributes = new ArrayList<>();
            if (null != attr) {
                for (Map.Entry<String, String> entry : attr.getAttributes().entrySet()) {
                    AttributeType attrType = new AttributeType();
                    attrType.setName(entry.getKey());
                    attrType.setValue(entry.getValue());
                    attributes.add(attrType);
                }
            }
            CognitoUserAttributes userAttributes = new UserAttributes(attributes);
            UserAttributes.Attribute attribute = UserAttributes.Attribute.Email;
            Map values = userAttributes.getAttributes();
            String email = null != attribute ? (String) values.get(attribute.toString()) : null;
            String cognitoId = (String) values.get("sub");
            if (!StringUtil.hasText(cognitoId) || !StringUtil.hasText(email)) {
                notifyLoginFailure(new LoginException("Invalid registration or service unavailable."));
            } else {
                // The email becomes the username before the sub becomes the cognito id; setting
                // the id creates the controller manager and starts the account request.
                viewModel.setUsername(email);
                viewModel.setCognitoUsername(cognitoId);
            }
        }

        @Override
        public void onFailure(Exception exception) {
            notifyLoginFailure(exception);
        }

        /**
         * getAndSet(false) lets the callback fire at most once per login, even if several failures
         * arrive. Exceptions from the callback are printed. The finally block always raises id 21
         * and detaches the property callback, so it stops reacting after the login ends.
         */
        public void notifyLoginFailure(Exception exception) {
            Objects.toString(exception);
            try {
                if (getAuthenticatingFlag(viewModel).getAndSet(false)
                        && null != loginCallback) {
                    loginCallback.onFailure(exception);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                viewModel.notifyPropertyChanged(21);
                OnPropertyChangedCallback tmp = propertyCallback;
                if (null != tmp) {
                    viewModel.removeOnPropertyChangedCallback(tmp);
                    propertyCallback = null;
                }
            }
        }

        /**
         * Reacts only while a login runs and only to this model. Every change re-checks
         * authentication. updateAuthenticated raises id 20 from inside this call, and that nested
         * notification reports success. Id 56 with no cognito id, or id 1 with no account, is
         * reported as failure.
         */
        public static final class AuthenticatedPropertyChangedCallback extends Observable.OnPropertyChangedCallback {
            public final GetUserDetailsHandler handler;

            public AuthenticatedPropertyChangedCallback(GetUserDetailsHandler handler) {
                this.handler = handler;
            }

            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getAuthenticatingFlag(handler.viewModel).get() && sender == handler.viewModel) {
                    handler.viewModel.updateAuthenticated();

                    if (propertyId == 20) {
                        if (handler.viewModel.isAuthenticated()) {
                            try {
                                // getAndSet(false) ensures success is reported once, even if id 20
                                // arrives again during the same login.
                                if (getAuthenticatingFlag(handler.viewModel).getAndSet(false)
                                        && null != handler.loginCallback) {
                                    handler.loginCallback.onSuccess();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            } finally {
                                handler.viewModel.notifyPropertyChanged(21);
                                OnPropertyChangedCallback tmp = handler.propertyCallback;
                                if (null != tmp) {
                                    handler.viewModel.removeOnPropertyChangedCallback(tmp);
                                    handler.propertyCallback = null;
                                }
                            }
                        }
                    } else if (propertyId == 56) {
                        if (handler.viewModel.getCognitoUsername() == null) {
                            handler.notifyLoginFailure(new LoginException("Invalid registration or service unavailable."));
                        }
                    } else if (propertyId == 1) {
                        if (handler.viewModel.getAccount() == null) {
                            handler.notifyLoginFailure(new LoginException("Invalid registration or service unavailable."));
                        }
                    }
                }
            }
        }
    }

    public static final class NavigationItemDiffCallback extends DiffUtil.ItemCallback<NavigationItem> {
        @Override
        public boolean areItemsTheSame(@NonNull NavigationItem oldItem, @NonNull NavigationItem newItem) {
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull NavigationItem oldItem, @NonNull NavigationItem newItem) {
            boolean result = Objects.equals(oldItem.getType(), newItem.getType())
                    && StringUtil.equalsNullSafe(oldItem.getName(), newItem.getName())
                    && oldItem.hasChildren() == newItem.hasChildren()
                    && oldItem.hasAlarms() == newItem.hasAlarms()
                    && oldItem.isSiaCovered() == newItem.isSiaCovered()
                    && Objects.equals(oldItem.getArmState(), newItem.getArmState());
            return result && NavigationItem.deepEquals(oldItem, newItem);
        }
    }

    /**
     * Shows a wait dialog and asks the manager's device controller to delete one device by uuid;
     * without a model or manager it returns null.
     */
    public static final class RevokeDeviceExecutor extends FragmentRetryExecutor {
        public final String deviceUuid;

        public RevokeDeviceExecutor(BaseFragment fragment, String deviceUuid) {
            super(fragment, CommonHelpers.createDismissContinuation());
            setErrorTextId(R.string.request_error_dialog_title);
            setDefaultRetryText();
            this.deviceUuid = deviceUuid;
        }

        @Override
        public void initialize(BaseFragment fragment) {
            super.initialize(fragment);
        }

        @Override
        public RequestToken startRequest(@NonNull WaitDialog waitDialog,
                                         @NonNull Callback callback) {
            ViewModel viewModel = ViewModel.instance;

            if (null != viewModel) {
                ControllerManager manager = viewModel.getControllerManager();
                if (null != manager) {
                    // When the helper returns false, the dialog is shown directly so a wait
                    // indicator is always visible during the request.
                    if (!CommonHelpers.showWaitDialog(waitDialog, null,
                            R.string.dashboard_revoke_dialog_revoking)) {
                        waitDialog.show();
                    }
                    return manager.getDevices().deleteDevice(deviceUuid, callback);
                }
            }
            return null;
        }

        /**
         * Dismisses the dialog if it is still showing and shows the success message. Navigation
         * then returns to the root, and a GetDeviceEvent is posted for the revoked uuid.
         */
        @Override
        public void onResponse(int code, @Nullable Response response,
                               @Nullable BaseFragment fragment, @Nullable WaitDialog dialog) {
            DeleteDeviceResponse deleteResponse = (DeleteDeviceResponse) response;
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
            MessageDialogs.showMessageDialog(
                    Strings.getString(R.string.revoke_device_success_title),
                    Strings.getString(R.string.revoke_device_success_text),
                    null, null, null
            );
            ViewModel viewModel = ViewModel.instance;
            if (null != viewModel) {
                viewModel.getNavigation().navigateToRoot();
                EventBus.getDefault().post(new GetDeviceEvent(deviceUuid, false));
            }
        }
    }

    /**
     * Each change raises the tiles id, except moves, which only save, and then schedules a save.
     * pendingCount batches bursts: only the change that raises it from 0 to 1 starts a background
     * save, and later changes just increment it.
     */
    public static final class TilesChangedCallback extends ObservableIterable.OnIterableChangedCallback<ObservableIterable<TileDefinition>> {
        public final AtomicInteger pendingCount = new AtomicInteger(0);

        @Override
        public void onChanged(ObservableIterable<TileDefinition> sender) {
            ViewModel temp = ViewModel.instance;
            if (null != temp) {
                temp.notifyPropertyChanged(340);
            }
            scheduleSave();
        }

        @Override
        public void onItemRangeChanged(int num, int position) {
            ViewModel temp = ViewModel.instance;
            if (null != temp) {
                temp.notifyPropertyChanged(340);
            }
            scheduleSave();
        }

        @Override
        public void onItemRangeInserted(int num, int position) {
            ViewModel temp = ViewModel.instance;
            if (null != temp) {
                temp.notifyPropertyChanged(340);
            }
            scheduleSave();
        }

        @Override
        public void onItemRangeMoved(int start, int end, int count) {
            scheduleSave();
        }

        @Override
        public void onItemRangeRemoved(int num, int position) {
            ViewModel temp = ViewModel.instance;
            if (null != temp) {
                temp.notifyPropertyChanged(340);
            }
            scheduleSave();
        }

        public void scheduleSave() {
            if (pendingCount.incrementAndGet() == 1) {
                Async.startAsync(new TilesChangedRunnable(this, 0));
            }
        }

        /**
         * Sorts the tiles when a comparator exists and writes the collection as text to a private
         * file named by its account uuid, the same name TilesLoader reads. Write errors are
         * printed. The finally block decides whether another save is needed.
         */
        public static void saveTiles(TilesChangedCallback handler) {
            AtomicInteger pendingCount = handler.pendingCount;
            boolean completed = false;
            try {
                Comparator comparator = Comparators.forClass(TileDefinition.class);
                TileCollection temp = (TileCollection) ViewModel.select(new MappingSelector(6));

                if (null != temp) {
                    List tiles = temp.getTiles();
                    if (null != comparator) {
                        Collections.sort(tiles, comparator);
                    }
                    // MODE_PRIVATE replaces any earlier file content, so the file always holds
                    // only the latest saved collection.
                    try (FileOutputStream stream = ApplicationContextProvider
                            .getAppContext().openFileOutput(temp.getAccountUuid(), Context.MODE_PRIVATE)) {
                        String value = ApplicationContextProvider.parserFactory.serialize(temp);

                        if (null != value) {
                            try (OutputStreamWriter writer = new OutputStreamWriter(stream,
                                    Charset.defaultCharset())) {
                                writer.write(value);
                                writer.flush();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                completed = true;
            } finally {
                // changes that arrived while saving trigger another save
                if (pendingCount.getAndSet(1) > 1) {
                    Async.startAsync(new TilesChangedRunnable(handler, completed ? 1 : 2));
                } else {
                    pendingCount.set(0);
                }
            }
        }
    }
}
