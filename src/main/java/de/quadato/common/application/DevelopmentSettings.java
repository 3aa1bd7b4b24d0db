/*
 * Development-realm settings with fixed ids, region eu-west-2 and one gateway URL for every
 * controller; getBaseUrl stays non-final so DebugSettings can override it.
 */
package de.quadato.common.application;

class DevelopmentSettings implements Settings {

	@Override
	public final String getUserPoolId() {
		return "YOUR_DEV_USER_POOL_ID";
	}

	@Override
	public final String getRegion() {
		return "eu-west-2";
	}

	@Override
	public final String getIdentityPoolId() {
		return "YOUR_DEV_IDENTITY_POOL_ID";
	}

	@Override
	public String getBaseUrl(@Controllers String controller) {
		return "https://gateway-dev.example";
	}

	@Override
	public final String getClientId() {
		return "YOUR_DEV_CLIENT_ID";
	}

	public DevelopmentSettings() {
	}
}
