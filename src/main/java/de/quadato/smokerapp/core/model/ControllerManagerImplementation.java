/*
 * Hands the owning ViewModel one lazily created controller per API area and tracks the
 * RequestTokens of requests in flight so they can be cancelled together. Each getter creates its
 * controller on the first call and returns the same instance afterwards. Tokens join
 * pendingRequests through addRequest and leave through removeRequest or cancelRequest.
 * reloadControllers cancels whatever is still listed, and dispose runs it once before the
 * DisposableCallback base disposes, after which addRequest accepts no more tokens.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;

import de.quadato.common.collections.concurrency.ConcurrentArrayList;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.types.DisposableCallback;
import de.quadato.iotapi.account.AccountController;
import de.quadato.iotapi.account.CompanyController;
import de.quadato.iotapi.aggregator.AggregationController;
import de.quadato.iotapi.automation.AutomationController;
import de.quadato.iotapi.devices.DeviceController;
import de.quadato.iotapi.location.BuildingController;
import de.quadato.iotapi.location.LocationDeviceController;
import de.quadato.iotapi.location.StatisticsController;
import de.quadato.iotapi.location.StructureController;
import de.quadato.iotapi.location.TemplateController;
import de.quadato.iotapi.mobile.MobileController;
import de.quadato.iotapi.notifications.NotificationsController;
import de.quadato.iotapi.permissions.PermissionController;
import de.quadato.iotapi.permissions.UserRightController;
import de.quadato.iotapi.permissions.UserRoleController;
import de.quadato.iotapi.profile.ProfileController;
import de.quadato.iotapi.sia.SiaController;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.api.ResponseParent;

/**
 * The owning ViewModel passed to the constructor becomes the referent held by the
 * DisposableCallback base.
 */
public final class ControllerManagerImplementation extends DisposableCallback<ViewModel> implements ControllerManager, ResponseParent {

	/**
	 * Holds the tokens of requests still running. reloadControllers drains it while holding the
	 * list's sync lock.
	 */
	public final ConcurrentArrayList<RequestToken> pendingRequests = new ConcurrentArrayList<RequestToken>();

	/**
	 * Each controller field stays null until its getter first runs, and nothing else in this class
	 * assigns them.
	 */
	public MobileController mobileController;

	public LocationDeviceController locationDeviceController;
	public BuildingController buildingController;
	public UserRightController userRightController;
	public UserRoleController userRoleController;
	public PermissionController permissionController;

	public StructureController structureController;
	public ProfileController profileController;
	public TemplateController templateController;
	public AutomationController automationController;
	public DeviceController deviceController;
	public SiaController siaController;
	public AccountController accountController;
	public CompanyController companyController;
	public AggregationController aggregationController;
	public NotificationsController notificationsController;

	public StatisticsController statisticsController;

	/**
	 * Set once by dispose. From then on, addRequest returns false without storing the token.
	 */
	public boolean disposed = false;

	public ControllerManagerImplementation(final ViewModel owningViewModel) {
		super(owningViewModel);
	}

	@Override
	@NonNull
	public final BuildingController getBuildingController() {
		// Creates the controller lazily and without locking: the first call builds it and later
		// calls return that same instance. Every getter in this class follows this pattern.
		if (this.buildingController == null)
			this.buildingController = new BuildingController();

		return this.buildingController;
	}

	@Override
	@NonNull
	public final LocationDeviceController getLocationDevices() {
		if (this.locationDeviceController == null)
			this.locationDeviceController = new LocationDeviceController();

		return this.locationDeviceController;
	}

	@Override
	@NonNull
	public final AccountController getAccounts() {
		if (this.accountController == null)
			this.accountController = new AccountController();

		return this.accountController;
	}

	/**
	 * Returns this object typed as the concrete class, which exposes addRequest, cancelRequest and
	 * removeRequest.
	 */
	@Override
	@NonNull
	public final ControllerManagerImplementation getImplementation() { return this; }

	@Override
	@NonNull
	public final AutomationController getAutomation() {
		if (this.automationController == null)
			this.automationController = new AutomationController();

		return this.automationController;
	}

	@Override
	@NonNull
	public final SiaController getSia() {
		if (this.siaController == null)
			this.siaController = new SiaController();

		return this.siaController;
	}

	@Override
	@NonNull
	public final ProfileController getProfile() {
		if (this.profileController == null)
			this.profileController = new ProfileController();

		return this.profileController;
	}

	@Override
	@NonNull
	public final MobileController getMobile() {
		if (this.mobileController == null)
			this.mobileController = new MobileController();

		return this.mobileController;
	}

	@Override
	@NonNull
	public final DeviceController getDevices() {
		if (this.deviceController == null)
			this.deviceController = new DeviceController();

		return this.deviceController;
	}

	@Override
	@NonNull
	public final CompanyController getCompany() {
		if (this.companyController == null)
			this.companyController = new CompanyController();

		return this.companyController;
	}

	@Override
	@NonNull
	public final StatisticsController getStatistics() {
		if(this.statisticsController == null)
			this.statisticsController = new StatisticsController();

		return this.statisticsController;
	}

	@Override
	@NonNull
	public final AggregationController getAggregation() {
		if(this.aggregationController == null)
			this.aggregationController = new AggregationController();

		return this.aggregationController;
	}

	/**
	 * Cancels all pending requests.
	 */
	@Override
	public final void reloadControllers() {
		// Drains the list from the front. With tokens [a, b, c], a is removed and cancelled, then
		// b, then c, and the list ends empty. A null entry is removed without cancelling. The
		// cached controller fields are left untouched.
		synchronized(this.pendingRequests.getSyncLock()) {
			while (!this.pendingRequests.isEmpty()) {
				final RequestToken token = this.pendingRequests.remove(0);
				if (token != null)
					token.cancel();
			}
		}
	}

	@Override
	public final void dispose() {
		// The flag makes cancelling happen only once. A second dispose only repeats the base class
		// dispose.
		if (!this.disposed) {
			this.disposed = true;
			this.reloadControllers();
		}

		super.dispose();
	}

	public final boolean addRequest(final RequestToken token) {
		// A null token throws ArgumentNullException instead of being stored.
		if (token == null)
			throw new ArgumentNullException("token");

		// After dispose the token is not tracked and the caller sees false, so reloadControllers
		// will never cancel it.
		if (!this.disposed)
			return this.pendingRequests.add(token);
		else
			return false;
	}

	public final boolean cancelRequest(RequestToken token){
		if(token == null)
			throw new ArgumentNullException("token");

		// Cancels only tokens still in the list. An unknown or already removed token returns false
		// and is not cancelled.
		if(this.pendingRequests.remove(token)){
			token.cancel();
			return true;
		}

		return false;
	}

	public final void removeRequest(RequestToken token) {
		// Removes the token without cancelling it. Null is ignored here, whereas addRequest and
		// cancelRequest throw on it.
		if (token != null)
			this.pendingRequests.remove(token);
	}

	@Override
	@NonNull
	public final UserRoleController getUserRoles() {
		if (this.userRoleController == null)
			this.userRoleController = new UserRoleController();

		return this.userRoleController;
	}

	@Override
	@NonNull
	public final TemplateController getTemplates() {
		if (this.templateController == null)
			this.templateController = new TemplateController();

		return this.templateController;
	}

	@Override
	@NonNull
	public final StructureController getStructures() {
		if (this.structureController == null)
			this.structureController = new StructureController();

		return this.structureController;
	}

	@Override
	@NonNull
	public final PermissionController getPermissions() {
		if (this.permissionController == null)
			this.permissionController = new PermissionController();

		return this.permissionController;
	}

	@Override
	@NonNull
	public final UserRightController getUserRights() {
		if (this.userRightController == null)
			this.userRightController = new UserRightController();

		return this.userRightController;
	}

	@Override
	@NonNull
	public final NotificationsController getNotifications() {
		if (this.notificationsController == null)
			this.notificationsController = new NotificationsController();

		return this.notificationsController;
	}
}
