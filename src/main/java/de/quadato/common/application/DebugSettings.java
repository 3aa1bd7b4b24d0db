/*
 * Debug-realm settings that keep the development pool, region and client ids and override only
 * getBaseUrl. Every Controllers name maps to a plain HTTP address on port 8068, fixed once in the
 * constructor, while any other string gets the development gateway.
 */
package de.quadato.common.application;

import de.quadato.common.network.NetworkUtil;
import de.quadato.common.util.MiscUtil;

final class DebugSettings extends DevelopmentSettings {
	private static final String hostName = "devcloud.example";
	public final String baseUrl;

	public DebugSettings() {
		// IPv4 literals are used as they are, other host names get resolved
		String hostAddress = NetworkUtil.getHostAddress(hostName);
		// A null lookup result falls back to the host name itself.
		baseUrl = "http://" + MiscUtil.notNull(hostAddress, hostName) + ":8068";
	}

	@Override
	public final String getBaseUrl(@Controllers String controller) {
		// A null controller makes the String switch throw NullPointerException.
		switch (controller) {
			case Controllers.Building:
			case Controllers.Aggregation:
			case Controllers.Automation:
			case Controllers.AccessRight:
			case Controllers.Account:
			case Controllers.Company:
			case Controllers.DeviceRegistration:
			case Controllers.Device:
			case Controllers.LocationDevice:
			case Controllers.Template:
			case Controllers.Jwt:
			case Controllers.Mobile:
			case Controllers.Notifications:
			case Controllers.Permission:
			case Controllers.Statistics:
			case Controllers.Profile:
			case Controllers.Reporting:
			case Controllers.Sia:
			case Controllers.Structure:
			case Controllers.UserRight:
			case Controllers.UserRole:
				return baseUrl;
			default:
				return "https://gateway-dev.example";
		}
	}
}
