/*
 * Source-retained annotation whose String constants name the backend controllers. It marks
 * controller parameters such as those of getBaseUrl and getUrl, where each Settings implementation
 * maps a name to a base URL. With SOURCE retention it is gone at runtime and does not restrict the
 * passed value.
 */
package de.quadato.common.application;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Controllers {
	String Account = "Account";
	String AccessRight = "AccessRight";
	String Aggregation = "Aggregation";
	String Automation = "Automation";
	String Building = "Building";
	String Company ="Company";
	String Device = "Device";
	String DeviceRegistration = "DeviceRegistration";
	String Jwt = "Jwt";
	String LocationDevice = "LocationDevice";
	String Mobile = "Mobile";
	String Notifications = "Notifications";
	String Permission = "Permission";
	String Profile = "Profile";
	String Reporting = "Reporting";
	String Sia = "Sia";
	String Statistics = "Statistics";
	String Structure = "Structure";
	String Template = "Template";
	String UserRight = "UserRight";
	String UserRole = "UserRole";
}
