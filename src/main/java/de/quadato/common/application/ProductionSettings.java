/*
 * Production-realm settings with fixed ids, region eu-central-1 and one gateway URL for every
 * controller. AppSettings uses them for the Production realm and whenever its MiscUtil check
 * returns true.
 */
package de.quadato.common.application;

final class ProductionSettings implements Settings {
	@Override
	public final String getUserPoolId() {
		return "YOUR_PROD_USER_POOL_ID";
	}

	@Override
	public final String getRegion() {
		return "eu-central-1";
	}

	@Override
	public final String getIdentityPoolId() {
		return "YOUR_PROD_IDENTITY_POOL_ID";
	}

	@Override
	public final String getBaseUrl(@Controllers String controller) {
		return "https://gateway-prd.example";
	}

	@Override
	public final String getClientId() {
		return "YOUR_PROD_CLIENT_ID";
	}

	public ProductionSettings() {
	}
}
