/*
 * Declares one access point to the IoT API controllers, with a non-null getter for each area:
 * accounts, company, notifications, devices, buildings, location devices, templates, structures,
 * statistics, profile, roles, rights, permissions, automation, mobile, aggregation and SIA.
 * Because it extends Disposable, whoever owns an instance releases it through that type's contract
 * when it is done. reloadControllers sits beside the getters and takes no arguments. The interface
 * does not say whether the getters return the same objects before and after a reload.
 */
package de.quadato.smokerapp.core.api;

import androidx.annotation.NonNull;

import de.quadato.common.types.Disposable;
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
import de.quadato.smokerapp.core.model.ControllerManagerImplementation;

public interface ControllerManager extends Disposable {

    /**
     * Takes no arguments and returns nothing, so any effect it has can only be seen through the
     * getters below.
     */
    void reloadControllers();

    @NonNull
    AccountController getAccounts();

    @NonNull
    NotificationsController getNotifications();

    @NonNull
    SiaController getSia();

    @NonNull
    DeviceController getDevices();

    @NonNull
    BuildingController getBuildingController();

    @NonNull
    LocationDeviceController getLocationDevices();

    @NonNull
    TemplateController getTemplates();

    @NonNull
    StructureController getStructures();

    @NonNull
    StatisticsController getStatistics();

    @NonNull
    ProfileController getProfile();

    @NonNull
    UserRoleController getUserRoles();

    @NonNull
    UserRightController getUserRights();

    @NonNull
    PermissionController getPermissions();

    @NonNull
    AutomationController getAutomation();

    @NonNull
    MobileController getMobile();

    @NonNull
    AggregationController getAggregation();

    @NonNull
    CompanyController getCompany();

    /**
     * Exposes the concrete model-layer type, so callers that use it depend on
     * ControllerManagerImplementation and not just on this interface.
     */
    @NonNull
    ControllerManagerImplementation getImplementation();
}
