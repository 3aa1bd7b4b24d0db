/*
 * Tracks the user's position in a location tree with one NavigationStack per account kind, and
 * exposes bindable account type, loading flag, title and stack size. Navigation requests go
 * through requestStatistics, which raises the loading flag and posts a LoadStatisticsEvent.
 * onNavigationLoaded then consumes the loaded item: it pushes the item onto the current stack,
 * updates the uuid fields, sets the title and hands the item to the view model. onBuildingsLoaded
 * resets the stacks and picks an account type when building data arrives. navigateToFullPath
 * matches a backslash-separated path against the stack and starts a NavigationWalker for the part
 * that doesn't match. Static helpers decide which edit actions an item offers and turn a chosen
 * action into events or dialogs.
 */
package de.quadato.smokerapp.core.model;

import android.text.Spannable;
import android.text.SpannableString;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.globalization.Strings;
import de.quadato.common.globalization.localizable.Localizable;
import de.quadato.common.navigation.messagedialog.MessageDialogs;
import de.quadato.common.threading.Async;
import de.quadato.common.types.Country;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.account.AccountType;
import de.quadato.iotapi.location.Buildings;
import de.quadato.iotapi.location.CompanyNode;
import de.quadato.iotapi.location.DeviceAlarm;
import de.quadato.iotapi.location.Node;
import de.quadato.iotapi.location.NodeType;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.PathValidator;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.api.UuidPredicate;
import de.quadato.smokerapp.core.api.events.ArmLocationEvent;
import de.quadato.smokerapp.core.api.events.DownloadBuildingStructureEvent;
import de.quadato.smokerapp.core.api.events.DownloadReportEvent;
import de.quadato.smokerapp.core.api.events.DuplicateBuildingEvent;
import de.quadato.smokerapp.core.api.events.DuplicateStructureEvent;
import de.quadato.smokerapp.core.api.events.FragmentInteractionEvent;
import de.quadato.smokerapp.core.api.events.LoadStatisticsEvent;
import de.quadato.smokerapp.core.api.events.ToggleBuildingEvent;
import de.quadato.smokerapp.core.customdialog.CustomDialogFragment;
import de.quadato.smokerapp.dialog.choosedevicedialog.ChooseDeviceDialog;
import de.quadato.smokerapp.dialog.timespandialog.TimeSpanSelectedListener;
import de.quadato.views.popup.AdapterTextFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import unnamed.NavigationActionRunnable;
import unnamed.ToastRunnable;

public final class Navigation extends BaseObservable implements Localizable {
    /**
     * Company and personal navigation keep separate stacks, so switching account type resumes each
     * one where it was left. getCurrentStack picks between them by accountType.
     */
    public final NavigationStack personalStack = new NavigationStack(AccountType.Personal);
    public final NavigationStack companyStack = new NavigationStack(AccountType.Company);
    public final ViewModel viewModel;
    /**
     * While this is Unknown, getCurrentStack returns null, so most navigation steps do nothing.
     */
    public AccountType accountType;
    public boolean loading;
    public String title;
    /**
     * Mirrors the size of the current stack after each load, clamped at zero, and is published to
     * bindings whenever it changes.
     */
    public int stackSize;
    public NavigationItem currentItem;
    /**
     * Each of the four uuids is refreshed either from stack positions by updateUuidsFromStack or
     * from the loaded item's type in onNavigationLoaded. Selecting a level clears the fields for
     * the levels below it.
     */
    public String buildingUuid;
    public String cityUuid;
    public String countryUuid;
    public String companyUuid;

    public Navigation(ViewModel viewModel) {
        super();
        this.stackSize = 0;
        this.accountType = AccountType.Unknown;
        this.loading = false;
        this.title = "";
        this.viewModel = viewModel;
    }

    /**
     * Recurses until it reaches Country nodes and sums their direct child counts. For example, a
     * company with two countries holding 3 and 4 children yields 7. A non-Country node with no
     * children contributes 0.
     */
    public static int countNodes(@NonNull final Node parent) {
        if (parent.getType() == NodeType.Country) {
            return parent.getChildren().getSize();
        }

        int result = 0;

        for (Node child : parent.getChildren()) {
            result += countNodes(child);
        }

        return result;
    }

    @Nullable
    public static Integer countNodesForUuid(final NodeType type, final String uuid) {
        if (type != null && uuid != null) {
            Node node = null;

            if (type == NodeType.Country) {
                ViewModel viewModel = ViewModel.instance;
                Buildings buildings;
                if (!StringUtil.hasText(uuid) || ((viewModel == null) || (buildings = viewModel.getBuildings()) == null)) {
                    return null;
                }

                for (CompanyNode child : buildings.getCompanies()) {
                    node = CollectionsUtil.findFirst(child.getChildren(), UuidPredicate.ofUuid(uuid));
                    if (node != null) {
                        break;
                    }
                }
            } else if (type == NodeType.Company) {
                ViewModel viewModel = ViewModel.instance;
                Buildings buildings;
                if (!StringUtil.hasText(uuid) || ((viewModel == null) || (buildings = viewModel.getBuildings()) == null)) {
                    return null;
                }

                node = CollectionsUtil.findFirst(buildings.getCompanies(), UuidPredicate.ofUuid(uuid));
            }

            if (node != null) {
                return countNodes(node);
            }
        }

        return null;
    }

    /**
     * Does nothing for a null action, a navigation without a view model, or an item that isn't a
     * NavigationItem. Most actions post an event on the default EventBus; the rest open dialogs,
     * change pins, or post runnables to the main thread.
     */
    public static void handleEditAction(final Navigation navigation, final EditAction action,
                                        final Object item) {

        if (action == null) {
            return;
        }

        ViewModel viewModel = navigation.viewModel;
        if (viewModel == null || !(item instanceof NavigationItem)) {
            return;
        }

        NavigationItem navigationItem = (NavigationItem) item;

        switch (action) {
            case DuplicateStructure:
                EventBus.getDefault().post(new DuplicateStructureEvent(navigationItem.getUuid()));
                break;
            case DeleteStructure:
                // Deletion is confirmed only when the item has no statistics. The confirm button
                // runs a NavigationActionRunnable for the item. Otherwise a dialog without an
                // action explains why the item can't be deleted.
                if (navigationItem.getStatistics().isEmpty()) {
                    MessageDialogs.showMessageDialog(Strings.getString(de.quadato.smokerapp.R.string.delete_structure_dialog_title),
                        Strings.getString(de.quadato.smokerapp.R.string.delete_structure_dialog_body),
                        Strings.getString(de.quadato.smokerapp.R.string.delete_structure_dialog_button),
                        new NavigationActionRunnable(navigationItem, 1), null);
                } else {
                    MessageDialogs.showMessageDialog(Strings.getString(de.quadato.smokerapp.R.string.invalid_operation_dialog_title),
                        Strings.getString(de.quadato.smokerapp.R.string.delete_structure_unavailable_body),
                        null, null, null);
                }
                break;
            case EditStructure:
                // The event argument joins the building uuid and the structure uuid with "|", so
                // the action is dropped silently when no building is selected.
                if (navigation.buildingUuid != null) {
                    EventBus.getDefault().post(new FragmentInteractionEvent("EditStructure",
                        navigation.buildingUuid + "|" + navigationItem.getUuid()));
                }
                break;
            case EditTenantInfo:
                EventBus.getDefault().post(new FragmentInteractionEvent("EditTenant", navigationItem.getUuid()));
                break;
            case ExportBuilding:
                EventBus.getDefault().post(new DownloadBuildingStructureEvent(navigationItem.getUuid(), navigationItem.getName()));
                break;
            case Pin:
                viewModel.pinItem(navigationItem, TileAction.ToggleArming);
                break;
            case Unpin:
                viewModel.unpinItem(navigationItem, TileAction.ToggleArming);
                break;
            case DuplicateBuilding:
                EventBus.getDefault().post(new DuplicateBuildingEvent(navigationItem.getUuid()));
                break;
            case DeleteBuilding:
                // Same rule as for structures: the delete dialog appears only for a building with
                // empty statistics.
                if (navigationItem.getStatistics().isEmpty()) {
                    MessageDialogs.showMessageDialog(Strings.getString(de.quadato.smokerapp.R.string.delete_building_dialog_title),
                        Strings.getString(de.quadato.smokerapp.R.string.delete_building_dialog_body),
                        Strings.getString(de.quadato.smokerapp.R.string.delete_building_dialog_button),
                        new NavigationActionRunnable(navigationItem, 0), null);
                } else {
                    MessageDialogs.showMessageDialog(Strings.getString(de.quadato.smokerapp.R.string.invalid_operation_dialog_title),
                        Strings.getString(de.quadato.smokerapp.R.string.delete_building_unavailable_body),
                        null, null, null);
                }
                break;
            case ArmingAutomations:
                EventBus.getDefault().post(new FragmentInteractionEvent("ArmingAutomations", navigationItem.getFullPath()));
                break;
            case ArmLocation:
                EventBus.getDefault().post(new ArmLocationEvent(navigationItem.getUuid(), navigationItem.getType(), true));
                break;
            case DisarmLocation:
                EventBus.getDefault().post(new ArmLocationEvent(navigationItem.getUuid(), navigationItem.getType(), false));
                break;
            case DownloadReports:
                DownloadReportEvent event = null;

                ActiveDownloads downloads = viewModel.getDownloads();
                String uuid = navigationItem.getUuid();
                // The downloads object is cast to Downloads to ask whether this uuid is already
                // downloading. A second request for the same item is refused with a dialog.
                if (((Downloads) downloads).isDownloading(uuid)) {
                    MessageDialogs.showMessageDialog(Strings.getString(de.quadato.smokerapp.R.string.invalid_operation_dialog_title),
                        Strings.getString(de.quadato.smokerapp.R.string.download_already_active_body),
                        null, null, null);
                    break;
                }

                // Computes the same moment one year back. clear() followed by setTime gives a
                // fresh value, and set(YEAR, year - 1) keeps month, day and time. Because the
                // default calendar is lenient, 29 February becomes 1 March in a non-leap year.
                final Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.setTime(new Date(System.currentTimeMillis()));
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);

                Date date = calendar.getTime();

                // Only buildings and structures get a report event, typed "BUILDING" or "NODE".
                // For any other type, event stays null and nothing happens.
                if (navigationItem.getType() == NodeType.Building) {
                    event = new DownloadReportEvent(navigationItem.getUuid(), "BUILDING");
                } else if (navigationItem.getType() == NodeType.Structure) {
                    event = new DownloadReportEvent(navigationItem.getUuid(), "NODE");
                }

                if (event != null) {
                    // The anonymous listener needs an effectively final reference, so the event is
                    // copied into a final local.
                    final DownloadReportEvent reportEvent = event;

                    // The range dialog runs on the main thread. Choosing a range stores both ends
                    // as epoch milliseconds in the event and posts it. Cancelling instead opens
                    // "ReportAutomations" with the report type and uuid.
                    ApplicationContextProvider.postToMainThread(new DispatchRunnable(2, date, new TimeSpanSelectedListener() {
                        @Override
                        public void onRangeSelected(@NonNull Date fromDate, @NonNull Date toDate) {
                            reportEvent.startTime = fromDate.getTime();
                            reportEvent.endTime = toDate.getTime();

                            EventBus.getDefault().post(reportEvent);
                        }

                        @Override
                        public void onCancelled() {
                            EventBus.getDefault().post(FragmentInteractionEvent.withArgument(new Object[] {reportEvent.reportType, reportEvent.uuid}, "ReportAutomations"));
                        }
                    }));
                }

                break;
            case EditBuilding:
                EventBus.getDefault().post(new FragmentInteractionEvent("EditBuilding", navigationItem.getUuid()));
                break;
            case ToggleLocation:
                EventBus.getDefault().post(new ToggleBuildingEvent(navigationItem.getUuid()));
                break;
            case ViewConsumption:
                // Consumption is shown through a runnable posted to the main thread, not through
                // an EventBus event.
                ApplicationContextProvider.postToMainThread(new NavigationActionRunnable(navigationItem, 2));
                break;
            case ManageRegistrations:
                EventBus.getDefault().post(new FragmentInteractionEvent("ManageRegistrations", navigationItem.getUuid()));
                break;
            case ManageSirens:
                EventBus.getDefault().post(new FragmentInteractionEvent("ManageSirens", navigationItem.getUuid()));
                break;
            case ManagePermissions:
                // Permissions and ownership transfer receive the whole item rather than only its
                // uuid.
                EventBus.getDefault().post(new FragmentInteractionEvent("ManagePermissions", navigationItem));
                break;
            case TransferOwnership:
                EventBus.getDefault().post(new FragmentInteractionEvent("TransferOwnership", navigationItem));
                break;
            case NotificationSettings:
                EventBus.getDefault().post(new FragmentInteractionEvent("ManageNotifications", navigationItem.getUuid()));
                break;
        }
    }

    /**
     * When the stack is empty or the item is a child of the top, the item is pushed, or moved to
     * the top if it is already present. Otherwise an item already deeper in the stack is moved to
     * the top, and any other item leaves the stack unchanged. The method returns false only for a
     * null stack or item, so true does not mean anything changed.
     */
    public static boolean pushOrToggle(final NavigationStack stack, final NavigationItem item) {
        if (stack != null && item != null) {
            if (stack.isEmpty() || stack.peek().getChildren().contains(item)) {
                if (stack.lastIndexOf(item) == -1) {
                    stack.push(item);
                } else {
                    stack.moveToTop(item);
                }
            } else if (stack.contains(item)) {
                stack.moveToTop(item);
            }
        } else {
            return false;
        }

        return true;
    }

    @NonNull
    public static EditAction[] getEditActions(final NavigationItem item) {
        final List<EditAction> result = new ArrayList<>();
        ViewModel viewModel = ViewModel.instance;

        if (viewModel != null) {
            switch (item.getType()) {
                case Company:
                    if (item.canManageNotificationsSetup()) {
                        result.add(EditAction.NotificationSettings);
                    }

                    if (item.canManagePermissionsShare() || item.canManagePermissionsRevoke() ||
                        item.canManagePermissionsView()) {
                        result.add(EditAction.ManagePermissions);
                    }

                    if (item.canManageCmsView()) {
                        result.add(EditAction.ManageRegistrations);
                    }

                    Boolean companyOwner = item.isOwner();
                    // A null owner flag counts as false. Ownership transfer at company level also
                    // requires the item to be company based.
                    if ((companyOwner != null ? companyOwner : Boolean.FALSE) && item.isCompanyBased()) {
                        result.add(EditAction.TransferOwnership);
                    }
                    break;
                case Building:
                    if (item.canManageLocationsEdit()) {
                        result.add(EditAction.EditBuilding);
                    }

                    if (item.canManageLocationsAdd() && (item.isOwner()
                        || item.isCompanyBased())) {
                        result.add(EditAction.DuplicateBuilding);
                    }

                    if (item.canManageLocationsDelete()) {
                        // Delete permission grants both export and delete, added as a pair.
                        result.addAll(CollectionsUtil.asArrayList(new EditAction[]{EditAction.ExportBuilding,
                            EditAction.DeleteBuilding}));
                    }

                    if (item.canManageNotificationsSetup()) {
                        result.add(EditAction.NotificationSettings);
                    }

                    if (item.canDownloadReports()) {
                        result.add(EditAction.DownloadReports);
                    }

                    if (item.isCompanyBased() && item.canManageDevicesView()) {
                        result.add(EditAction.ViewConsumption);
                    }

                    if (item.canManagePermissionsShare() || item.canManagePermissionsRevoke() ||
                        item.canManagePermissionsView()) {
                        result.add(EditAction.ManagePermissions);
                    }

                    if (item.canManageCmsView()) {
                        result.add(EditAction.ManageRegistrations);
                    }

                    if (item.canManageDevicesAdd() && item.hasSirens()) {
                        result.add(EditAction.ManageSirens);
                    }

                    Boolean buildingOwner = item.isOwner();
                    // Only owners can transfer a building. Only owners signed in with a company
                    // account can also toggle it.
                    if (buildingOwner != null ? buildingOwner : Boolean.FALSE) {
                        result.add(EditAction.TransferOwnership);

                        if (viewModel.isCompanyAccount()) {
                            result.add(EditAction.ToggleLocation);
                        }
                    }
                    break;
                case Structure:
                    if (item.canManageLocationsEdit()) {
                        // Edit permission on a structure brings edit, duplicate and delete
                        // together.
                        result.addAll(CollectionsUtil.asArrayList(new EditAction[]{EditAction.EditStructure,
                            EditAction.DuplicateStructure, EditAction.DeleteStructure}));
                    }

                    if (item.canDownloadReports()) {
                        result.add(EditAction.DownloadReports);
                    }

                    if (item.canManagePermissionsShare() || item.canManagePermissionsRevoke() ||
                        item.canManagePermissionsView()) {
                        result.add(EditAction.ManagePermissions);
                    }

                    // Leaf structures never get registrations, tenant info or consumption; those
                    // three require child nodes.
                    if (item.canManageCmsView() && !item.isLeaf()) {
                        result.add(EditAction.ManageRegistrations);
                    }

                    if (item.canManageTenantInfoView() && !item.isLeaf()) {
                        result.add(EditAction.EditTenantInfo);
                    }

                    if (!item.isLeaf() && item.isCompanyBased() && item.canManageDevicesView()) {
                        result.add(EditAction.ViewConsumption);
                    }

                    break;
            }
        }

        return result.toArray(new EditAction[result.size()]);
    }

    /**
     * For the company stack, positions 0 to 3 are read as company, country, city and building, and
     * any position beyond the stack size is cleared. For example, a stack of size 2 sets company
     * and country and nulls city and building. A non-empty personal stack takes its building from
     * position 0 and clears the other three fields. An empty personal stack leaves all fields as
     * they were.
     */
    public final void updateUuidsFromStack(final NavigationStack stack) {
        if (stack.getType() == AccountType.Company) {
            for (int i = 0; i < 4; i++) {
                switch (i) {
                    case 0:
                        this.companyUuid = stack.size() > i ? stack.elementAt(i).getUuid() : null;
                        break;
                    case 1:
                        this.countryUuid = stack.size() > i ? stack.elementAt(i).getUuid() : null;
                        break;
                    case 2:
                        this.cityUuid = stack.size() > i ? stack.elementAt(i).getUuid() : null;
                        break;
                    case 3:
                        this.buildingUuid = stack.size() > i ? stack.elementAt(i).getUuid() : null;
                        break;
                }
            }
        } else if (!stack.isEmpty()) {
            this.companyUuid = null;
            this.countryUuid = null;
            this.cityUuid = null;
            this.buildingUuid = stack.elementAt(0).getUuid();
        }
    }

    @Bindable
    @NonNull
    public final AccountType getAccountType() {
        return this.accountType;
    }

    @Nullable
    public final Buildings getBuildings() {
        return this.viewModel != null ? this.viewModel.getBuildings() : null;
    }

    @Nullable
    public final NavigationStack getCurrentStack() {
        switch (this.accountType) {
            case Company:
                return companyStack;
            case Personal:
                return personalStack;
            default:
                return null;
        }
    }

    @Bindable
    public final int getStackSize() {
        return this.stackSize;
    }

    @Nullable
    public final NavigationStack getStackForType(AccountType accountType) {
        if (accountType == null || accountType == AccountType.Unknown) {
            return null;
        }

        return accountType == AccountType.Personal ? this.personalStack : this.companyStack;
    }

    /**
     * A selected device is closed first. Only when no device is selected does this request
     * statistics for the item below the top. The stack itself is not popped here, because the load
     * result in onNavigationLoaded updates it.
     */
    public final void navigateBack() {
        if (this.viewModel == null) {
            return;
        }

        if (this.viewModel.getDevice() != null) {
            this.viewModel.setDevice(null);
        } else {
            NavigationStack stack = getCurrentStack();
            if (stack != null && !stack.empty()) {
                requestStatistics(stack.peekSecond());
            }
        }
    }

    /**
     * Uses the throwable's toString when its message is blank and shows the text as a toast on the
     * main thread. If the MiscUtil.isNotTestFairy check passes and the user is not authenticated,
     * it also posts a "LandingPage" interaction.
     */
    public final void handleError(final Throwable error) {
        if (error == null) {
            return;
        }

        String errorMessage = StringUtil.isBlank(error.getMessage()) ?
                error.toString() :
                error.getMessage();

        ApplicationContextProvider.postToMainThread(new ToastRunnable(errorMessage, 0));

        if (MiscUtil.isNotTestFairy() && this.viewModel != null && !this.viewModel.isAuthenticated()) {
            EventBus.getDefault().post(FragmentInteractionEvent.withArgument(true, "LandingPage"));
        }
    }

    /**
     * Shows loading, then navigates to the alarm's full path cut before the last occurrence of its
     * building name, as PathValidator extracts it. A null alarm throws ArgumentNullException.
     */
    public final void navigateToDeviceAlarm(final DeviceAlarm alarm) {
        if (alarm == null) {
            throw new ArgumentNullException("alarm");
        }

        setLoading(true);

        final String fullPath = alarm.getFullPath();
        final String building = PathValidator.getBuildingName(fullPath);

        navigateToFullPath(StringUtil.substringBeforeLast(fullPath, building, true));
    }

    @Override
    public final void localize() {
        if (this.currentItem != null) {
            this.currentItem.refreshLocalizedNames();

            if (this.currentItem.getType() == NodeType.Country) {
                Country country = Strings.findCountry(this.currentItem.getName());

                if (country != null) {
                    setTitle(country.displayName);
                } else {
                    setTitle(this.currentItem.getName());
                }
            } else {
                setTitle(this.currentItem.getName());
            }

        }
    }

    /**
     * Items of type All are always requested. Any other item is requested only when it is a direct
     * child of the current item, so jumps across levels are ignored.
     */
    public final void navigateTo(final NavigationItem item) {
        if (item == null) {
            return;
        }

        String.format("Navigating to: %s, %s.", item.getType().getValue(), item);

        if (item.getType() == NodeType.All) {
            requestStatistics(item);
        } else {
            NavigationStack stack = getCurrentStack();

            if (stack != null && this.currentItem != null && this.currentItem.getChildren().contains(item)) {
                requestStatistics(item);
            }
        }
    }

    /**
     * The first path segment chooses the root: the Companies value selects the company stack and
     * the PrivateHouses value the personal stack. A root with nothing after it just requests that
     * root item. Any other root does no navigation and leaves loading raised.
     */
    public final void navigateToFullPath(final String fullPathToNode) {
        if (fullPathToNode == null) {
            throw new ArgumentNullException("fullPathToNode");
        }

        setLoading(true);

        ArrayList<String> path = CollectionsUtil.asArrayList(StringUtil.splitAndFilter(fullPathToNode, "\\"));

        // The split must yield at least one segment; otherwise remove(0) throws
        // IndexOutOfBoundsException.
        final String root = path.remove(0);
        AccountType accountType = AccountType.Unknown;
        NavigationStack stack = null;

        Boolean equals = StringUtil.equalsNullSafe(root, NodeType.Companies.getValue());
        if (equals) {
            if (path.isEmpty()) {
                requestStatistics(NavigationItem.createCompaniesItem(this));
                return;
            }

            stack = this.companyStack;
            accountType = AccountType.Company;
        } else {
            equals = StringUtil.equalsNullSafe(root,
                    NodeType.PrivateHouses.getValue());

            if (equals) {
                if (path.isEmpty()) {
                    requestStatistics(NavigationItem.createPrivateHousesItem(this));
                    return;
                }

                stack = this.personalStack;
                accountType = AccountType.Personal;
            }
        }

        if (stack != null) {
            int pops = 0;
            List<NavigationItem> current = new ArrayList<>(stack);

            // Compares stack items from the bottom with path segments in order. At the first
            // mismatch both are put back and matching stops. Afterwards, current holds the
            // unmatched stack items and path holds the unmatched segments. For example, stack
            // [A,B,C] and path [A,B,X] leave current [C] and path [X].
            while (!path.isEmpty() && !current.isEmpty()) {
                String uuidInPath;
                String itemUuid;

                NavigationItem item = current.remove(0);
                if (item == null) {
                    itemUuid = "";
                } else {
                    itemUuid = item.getUuid();
                }

                uuidInPath = path.remove(0);
                if (!StringUtil.equalsNullSafe(itemUuid, uuidInPath)) {
                    path.add(0, uuidInPath);
                    current.add(0, item);
                    break;
                }
            }

            pops = current.size();

            // When the whole path matched, no unmatched items means the target is the top, reached
            // through navigateToRoot. Otherwise the last matched item is requested. For example,
            // stack [A,B,C] with path [A,B] gives pops 1 and index 3-1-1, which is B.
            if (path.isEmpty()) {
                switchAccountType(accountType);

                if (pops == 0) {
                    navigateToRoot();
                } else {
                    NavigationItem item = stack.get(stack.size() - pops - 1);
                    if (item != null) {
                        requestStatistics(item);
                    }
                }

                return;
            }

            NavigationItem targetItem = null;

            // The whole stack matched but the path goes deeper. If only one segment is left and it
            // is a child of the top, it is requested directly. If the next segment is not a child
            // of the top, the top's uuid is put back on the path and counted as a pop, so the
            // walker re-walks from the top.
            if (pops == 0) {
                if (!stack.isEmpty()) {
                    targetItem = CollectionsUtil.findFirst(stack.peek().getChildren(), UuidPredicate.ofUuid(path.get(0)));
                }

                if (path.size() == 1 && targetItem != null) {
                    requestStatistics(targetItem);
                    switchAccountType(accountType);
                    return;
                }

                if (targetItem == null) {
                    if (!stack.isEmpty()) {
                        path.add(0, stack.peek().getUuid());
                        pops += 1;
                    }
                }
            }

            // Locking on the walker class means only one walker is started at a time. Any running
            // walker is cancelled before the new one receives the remaining path, the pop count
            // and the stack.
            synchronized (NavigationWalker.class) {
                if (accountType == null) {
                    throw new ArgumentNullException("type");
                }

                if (pops < 0) {
                    throw new IllegalArgumentException("numItemsToRemove < 0.");
                }

                NavigationWalker walker = NavigationWalker.current;
                if (walker != null) {
                    walker.cancel();
                }

                // Nothing is left to walk or pop, so no walker is started. The previous walker has
                // still been cancelled.
                if (path.isEmpty() && pops == 0) {
                    return;
                }

                NavigationStack walkStack = getStackForType(accountType);
                if (walkStack != null) {
                    StringUtil.joinCollection(path, "\\");
                    Async.startAsync(new NavigationWalker.ExecutionRunnable(this, path, pops, walkStack));
                }
            }
        }
    }

    /**
     * Does nothing until some item has been loaded. An empty stack requests the matching root
     * item, and a non-empty one re-requests its top item.
     */
    public final void navigateToRoot() {
        if (this.currentItem == null) {
            return;
        }

        NavigationStack stack = getCurrentStack();
        if (stack != null) {
            if (stack.isEmpty()) {
                requestStatistics(stack.getType() == AccountType.Company ? NavigationItem.createCompaniesItem(this) : NavigationItem.createPrivateHousesItem(this));
            } else {
                requestStatistics(stack.peek());
            }
        }
    }

    /**
     * Resets view mode, device filter and controllers, then clears both stacks and all position
     * fields. accountType is forced to Unknown before setAccountType, because setAccountType
     * ignores an unchanged type. This guarantees a fresh root request for the account's kind.
     */
    public final void reset() {
        if (this.viewModel == null) {
            return;
        }

        this.viewModel.setViewMode(ViewMode.Tiles);
        this.viewModel.resetDeviceFilter();

        ControllerManager controllerManager = this.viewModel.getControllerManager();
        if (controllerManager != null) {
            controllerManager.reloadControllers();
        }

        this.viewModel.setCurrentItem(null);
        this.personalStack.clear();
        this.companyStack.clear();
        this.stackSize = 0;
        this.currentItem = null;
        this.buildingUuid = null;
        this.cityUuid = null;
        this.countryUuid = null;
        this.companyUuid = null;
        this.accountType = AccountType.Unknown;

        this.setAccountType(this.viewModel.isCompanyAccount() ? AccountType.Company : AccountType.Personal);
    }

    /**
     * A null item is ignored. Loading is raised before the event is posted, and onNavigationLoaded
     * clears it again.
     */
    public final void requestStatistics(final NavigationItem item) {
        if (item != null) {
            setLoading(true);
            EventBus.getDefault().post(new LoadStatisticsEvent(item));
        }
    }

    /**
     * No-op for null or the current type. A known type requests its root item when its stack is
     * empty, or refreshes the uuids and re-requests the top item. Unknown instead clears the view
     * model's buildings, which requires a view model.
     */
    public final void setAccountType(final AccountType type) {
        if (type == null || this.accountType == type)
            return;

        this.accountType = type;
        NavigationItem selectedItem = null;

        if (type != AccountType.Unknown) {
            NavigationStack stack = getCurrentStack();
            if (stack != null) {
                if (stack.isEmpty()) {
                    selectedItem = this.accountType == AccountType.Company ? NavigationItem.createCompaniesItem(this) : NavigationItem.createPrivateHousesItem(this);
                    requestStatistics(selectedItem);
                } else {
                    updateUuidsFromStack(stack);
                    selectedItem = stack.peek();
                    requestStatistics(selectedItem);
                }
            }
        } else {
            Objects.toString(type);
            this.viewModel.setBuildings(null);
        }

        notifyPropertyChanged(2);
    }

    /**
     * Unlike setAccountType, this changes nothing while the type is still Unknown and sends no
     * statistics request. It only swaps the stack and re-reads the uuids from it.
     */
    public final void switchAccountType(final AccountType type) {
        if (this.accountType == AccountType.Unknown || this.accountType == type || type == null) {
            return;
        }

        this.accountType = type;

        NavigationStack stack = getCurrentStack();
        if (stack != null) {
            updateUuidsFromStack(stack);
        }

        notifyPropertyChanged(2);
    }

    /**
     * An error is only reported. Missing buildings or a missing view model wipe the stacks and
     * return to Unknown.
     */
    public final void onBuildingsLoaded(final Buildings buildings, final Throwable error) {
        if (error != null) {
            handleError(error);
            return;
        }

        final NavigationStack currentCompanyStack = this.companyStack;
        final NavigationStack currentPersonalStack = this.personalStack;

        if (buildings == null || this.viewModel == null) {
            this.accountType = AccountType.Unknown;
            currentPersonalStack.clear();
            currentCompanyStack.clear();
            this.currentItem = null;

            final int newStackSize = 0;

            if (this.stackSize != newStackSize) {
                this.stackSize = Math.max(0, newStackSize);
                notifyPropertyChanged(195);
            }

            if (this.viewModel != null) {
                this.viewModel.setBuildings(null);
                this.viewModel.setCurrentItem(null);
            }
        } else {
            if (this.viewModel.getCurrentItem() == null) {
                if (this.accountType == AccountType.Unknown) {
                    buildings.toString();
                }
            }

            this.viewModel.setBuildings(buildings);

            // Stacks are rebuilt only before the first navigation or during authentication. An
            // Unknown type is chosen from the account kind. While authenticating, a type that
            // doesn't fit the account is corrected through setAccountType; a fitting type
            // re-requests the companies root when the view model has companies, and the private
            // houses root otherwise.
            if (this.currentItem == null || this.viewModel.isAuthenticating()) {
                currentPersonalStack.clear();
                currentCompanyStack.clear();

                if (this.stackSize != 0) {
                    this.stackSize = Math.max(0, 0);
                    notifyPropertyChanged(195);
                }

                if (this.accountType == AccountType.Unknown) {
                    this.setAccountType(this.viewModel.isCompanyAccount() ? AccountType.Company : AccountType.Personal);
                }
                else if (this.viewModel.isAuthenticating()) {
                    if ((!this.viewModel.isCompanyAccount() && this.accountType == AccountType.Company))
                    {
                        this.setAccountType(AccountType.Personal);
                    } else if ((this.viewModel.isCompanyAccount() && this.accountType == AccountType.Personal)) {
                        this.setAccountType(AccountType.Company);
                    }
                    else
                        requestStatistics(this.viewModel.hasCompanies() ? NavigationItem.createCompaniesItem(this) : NavigationItem.createPrivateHousesItem(this));
                }
            }
        }
    }

    /**
     * Without a view model nothing happens.
     */
    public final void onNavigationLoaded(final NavigationItem item, final Throwable error) {
        if (this.viewModel == null) {
            return;
        }

        // An item equal to the view model's current item, by identity or deepEquals, needs no
        // refresh. In that case only loading is cleared, and map mode is notified so it redraws.
        if ((item != null || error == null) && (this.viewModel.getCurrentItem() == item || (this.viewModel.getCurrentItem() != null && NavigationItem.deepEquals(this.viewModel.getCurrentItem(), item)))) {
            // No refreshing needed
            this.setLoading(false);

            if (this.viewModel.getViewMode() == ViewMode.Map) {
                this.viewModel.notifyPropertyChanged(182);
            }
        }
        else {
            // A null item and a null error together, while something is selected, mean the data is
            // gone. Navigation then resets to Unknown without touching the stacks.
            if (item == null && error == null) {
                this.setLoading(false);

                this.accountType = AccountType.Unknown;
                this.viewModel.setBuildings(null);
                this.companyUuid = null;
                this.currentItem = null;
                this.countryUuid = null;
                this.cityUuid = null;
                this.buildingUuid = null;
                return;
            }

            if (this.viewModel.getCurrentItem() == null) {
                if (item != null) {
                    item.toString();
                }
            }

            NavigationStack stack = this.getCurrentStack();

            if (item != null && stack != null) {
                // Root items switch the account type and empty that stack. Company, country, city
                // and building items set their own uuid, clear the deeper ones and are pushed. All
                // leaves the stack alone, and other types are just pushed.
                switch (item.getType()) {
                    case Companies:
                        this.switchAccountType(AccountType.Company);
                        stack = this.getCurrentStack();

                        if (stack != null) {
                            stack.clear();
                        }

                        this.companyUuid = null;
                        this.buildingUuid = null;
                        this.cityUuid = null;
                        this.countryUuid = null;
                        break;
                    case PrivateHouses:
                        this.switchAccountType(AccountType.Personal);
                        stack = this.getCurrentStack();

                        if (stack != null) {
                            stack.clear();
                        }

                        this.companyUuid = null;
                        this.buildingUuid = null;
                        this.cityUuid = null;
                        this.countryUuid = null;
                        break;
                    case Company:
                        this.companyUuid = item.getUuid();
                        this.cityUuid = null;
                        this.countryUuid = null;
                        this.buildingUuid = null;
                        this.pushToStack(item);
                        break;
                    case Country:
                        this.cityUuid = null;
                        this.countryUuid = item.getUuid();
                        this.buildingUuid = null;
                        this.pushToStack(item);
                        break;
                    case City:
                        this.cityUuid = item.getUuid();
                        this.buildingUuid = null;
                        this.pushToStack(item);
                        break;
                    case Building:
                        // After switching the account type the item goes through pushOrToggle
                        boolean pushNeeded = false;

                        // A building from the other account kind first switches stacks and is then
                        // placed by pushOrToggle on the new stack. If that fails, the method
                        // returns before the title, current item and loading flag are updated.
                        if (item.isCompanyBased() && this.accountType != AccountType.Company) {
                            this.switchAccountType(AccountType.Company);
                            stack = this.getCurrentStack();

                            pushNeeded = true;
                        } else if (!item.isCompanyBased() && this.accountType != AccountType.Personal) {
                            this.switchAccountType(AccountType.Personal);
                            stack = this.getCurrentStack();

                            pushNeeded = true;
                        }

                        this.buildingUuid = item.getUuid();

                        if (pushNeeded) {
                            if (!pushOrToggle(stack, item)) {
                                return;
                            }
                        } else {
                            this.pushToStack(item);
                        }
                        break;
                    case All:
                        break;
                    default:
                        this.pushToStack(item);
                        break;
                }

                // Set after the stack change, so the stack size published next already includes
                // the pushed item.
                this.currentItem = item;

                if (stack != null) {
                    this.stackSize = Math.max(0, stack.size());
                    notifyPropertyChanged(195);
                }

                if (this.currentItem.getType() == NodeType.Country) {
                    Country country = Strings.findCountry(this.currentItem.getName());

                    if (country != null) {
                        setTitle(country.displayName);
                    } else {
                        setTitle(this.currentItem.getName());
                    }
                } else {
                    setTitle(this.currentItem.getName());
                }

                this.setLoading(false);
                this.viewModel.setDevice(null);
                this.viewModel.setCurrentItem(this.currentItem);
            } else {
                this.setLoading(false);
            }

            // Runs after a successful update too, so an item delivered together with an error
            // still shows the error toast.
            handleError(error);
        }
    }

    /**
     * Bindings are notified only when the value actually changes.
     */
    public final void setLoading(final boolean isLoading) {
        if (this.loading != isLoading) {
            this.loading = isLoading;
            notifyPropertyChanged(234);
        }
    }

    /**
     * A null title is stored as an empty string. Bindings are notified only when the comparison
     * with the old title finds a difference.
     */
    public final void setTitle(final String title) {
        if (!StringUtil.equalsNullSafe(this.title, title)) {
            this.title = title != null ? title : "";
            notifyPropertyChanged(345);
        }
    }

    /**
     * Applies the same placement rule as pushOrToggle to the current stack. The final contains
     * check also runs after a push or move, and an item that is neither a child of the top nor
     * already in the stack is ignored.
     */
    public final void pushToStack(final NavigationItem item) {
        NavigationStack stack = getCurrentStack();
        if (stack == null || item == null) {
            return;
        }

        if (stack.isEmpty() || stack.peek().getChildren().contains(item)) {
            if (stack.lastIndexOf(item) == -1) {
                stack.push(item);
            } else {
                stack.moveToTop(item);
            }
        }

        if (stack.contains(item)) {
            stack.moveToTop(item);
        }
    }

    /**
     * Pops numItemsToPop items first, then places each item with pushOrToggle and updates the uuid
     * fields from its type. A root item empties the stack right after being placed. A null entry
     * stops with false, and earlier changes stay in place. Finally the account type follows the
     * stack's type.
     */
    public final boolean popAndNavigate(final NavigationStack stack, @IntRange(from = 0L) final int numItemsToPop, final NavigationItem... items) {
        if (items == null || stack == null) {
            return false;
        }

        for (int i = 0; i < numItemsToPop; i++) {
            stack.pop();
        }

        for (NavigationItem item : items) {
            if (!pushOrToggle(stack, item)) {
                return false;
            }

            switch (item.getType()) {
                case Companies:
                case PrivateHouses:
                    stack.clear();
                    this.companyUuid = null;
                    this.countryUuid = null;
                    this.cityUuid = null;
                    this.buildingUuid = null;
                    break;
                case Company:
                    this.companyUuid = item.getUuid();
                    this.countryUuid = null;
                    this.cityUuid = null;
                    this.buildingUuid = null;
                    break;
                case Country:
                    this.countryUuid = item.getUuid();
                    this.cityUuid = null;
                    this.buildingUuid = null;
                    break;
                case City:
                    this.cityUuid = item.getUuid();
                    this.buildingUuid = null;
                    break;
                case Building:
                    this.buildingUuid = item.getUuid();
                    break;
            }
        }

        switchAccountType(stack.getType());
        return true;
    }

    /**
     * The OMS device option is shown only when the view model's current item has gateways.
     */
    public final void showChooseDeviceDialog() {
        final boolean omsDeviceVisible = this.viewModel != null
                && this.viewModel.getCurrentItem() != null && this.viewModel.getCurrentItem().hasGateways();
        final ChooseDeviceDialog dialog = new ChooseDeviceDialog();
        dialog.omsDeviceVisible = omsDeviceVisible;

        CustomDialogFragment.showDialog(dialog);
    }

    public static final class DeviceAlarmFormatter implements AdapterTextFormatter {
        static {
            new DeviceAlarmFormatter();
        }

        @Override
        public final Spannable format(final Object item) {
            final DeviceAlarm alarm = (DeviceAlarm) item;
            return new SpannableString(Strings.getString(R.string.smoke_detector) + " "
                    + alarm.getDeviceId());
        }
    }
}
