/*
 * Realm-specific identity ids, region and controller base URLs read by AppSettings.
 */
package de.quadato.common.application;

interface Settings {
	String getUserPoolId();

	String getRegion();

	String getIdentityPoolId();

	String getBaseUrl(@Controllers String controller);

	String getClientId();
}
