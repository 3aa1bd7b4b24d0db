package de.quadato.iotapi.sia;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.application.AppSettings;
import de.quadato.common.batch.LazyBatchItem;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.iotapi.IoTController;

/**
 * Client for the provider and registration endpoints under the base URL configured as "Sia".
 */
public final class SiaController extends IoTController {

	public SiaController() {
		super(AppSettings.getUrl("Sia"));
	}

	@Override
	public final @NonNull String getControllerName() {
		return "SiaController";
	}

	/**
	 * Checks local account.
	 *
	 * @param account
	 * 		The account.
	 * @param callback
	 * 		The callback of the corresponding HTTP request.
	 * @return The token of the request.
	 */
	public final RequestToken testAccount(final String account, final @NonNull Callback<TestAccountResponse> callback) {
		// Only null is rejected here; an empty account still goes into the URL path.
		if (account == null) {
			throw new IllegalArgumentException("Missing the required parameter 'account'.");
		}
		return execute(new TestAccountRequest(baseUri, account), callback);
	}

	/**
	 * Checks a third party provider.
	 *
	 * @param host
	 * 		The host address.
	 * @param port
	 * 		The port.
	 * @param account
	 * 		The third party account.
	 * @param callback
	 * 		The callback of the corresponding HTTP request.
	 * @return The token of the request.
	 */
	public final RequestToken testProvider(
		final String host, final int port, final String account, final @NonNull Callback<TestProviderResponse> callback)
	{
		if (host == null) {
			throw new IllegalArgumentException("Missing the required parameter 'host'.");
		}
		if (account == null) {
			throw new IllegalArgumentException("Missing the required parameter 'account'.");
		}
		// Accepts 1 to 65535. Anything outside that fails before a request is built, so the
		// request never takes its negative-port branch from here.
		if (port <= 0 || port > 65535) {
			throw new IllegalArgumentException("The parameter 'port' is out of range.");
		}
		// A valid port makes the request a JSON POST to /provider/test.
		return execute(new TestProviderRequest(baseUri, account, host, port), callback);
	}

	/**
	 * Returns the registrations.
	 *
	 * @param account
	 * 		The account of this instance.
	 * @param companyUuid
	 * 		(optional)
	 * 		The company.
	 * @param buildingUuid
	 * 		(optional)
	 * 		The building.
	 * @param nodeUuid
	 * 		(optional)
	 * 		The node.
	 * @param callback
	 * 		The callback of the corresponding HTTP request.
	 * @return The token of the request.
	 */
	public final RequestToken getRegistrations(
		final String account, final @Nullable String companyUuid, final @Nullable String buildingUuid,
		final @Nullable String nodeUuid, final @NonNull Callback<GetRegistrationsResponse> callback)
	{
		// The message names 'accountUuid' although the parameter is 'account'; callers matching on
		// the text should use that name.
		if (account == null) {
			throw new IllegalArgumentException("Missing the required parameter 'accountUuid'.");
		}
		// Optional UUIDs are passed on as given, including null.
		return execute(new GetRegistrationsRequest(baseUri, account, companyUuid, buildingUuid, nodeUuid), callback);
	}

	/**
	 * Adds or updates a registration.
	 *
	 * @param account
	 * 		The account.
	 * @param companyUuid
	 * 		(optional)
	 * 		The company to register.
	 * @param buildingUuid
	 * 		(optional)
	 * 		The building to register.
	 * @param nodeUuid
	 * 		(optional)
	 * 		The node to register.
	 * @param providerUuids
	 * 		(optional)
	 * 		The provider to register.
	 * @param callback
	 * 		The batch item of the corresponding HTTP request.
	 */
	public final void updateRegistrations(
		final String account, final @Nullable String companyUuid, final @Nullable String buildingUuid,
		final @Nullable String nodeUuid, final @Nullable String providerUuids, final @NonNull LazyBatchItem callback)
	{
		if (account == null) {
			throw new IllegalArgumentException("Missing the required parameter 'accountUuid'.");
		}
		// Queued through the batch mechanism instead of returning a token; the outcome arrives
		// through the batch item.
		executeBatched(new UpdateRegistrationsRequest(baseUri, account, companyUuid, buildingUuid, nodeUuid, providerUuids), callback);
	}

	/**
	 * Creates a new provider.
	 *
	 * @param provider
	 * 		The provider.
	 * @param callback
	 * 		The batch item of the corresponding HTTP request.
	 */
	public final void createProvider(final IProvider provider, final @NonNull LazyBatchItem callback) {
		if (provider == null) {
			throw new IllegalArgumentException("Missing the required parameter 'provider'.");
		}
		executeBatched(new CreateProviderRequest(baseUri, provider), callback);
	}

	/**
	 * Deletes a provider.
	 *
	 * @param uuid
	 * 		The uuid of the provider.
	 * @param callback
	 * 		The batch item of the corresponding HTTP request.
	 */
	public final void deleteProvider(final String uuid, final @NonNull LazyBatchItem callback) {
		if (uuid == null) {
			throw new IllegalArgumentException("Missing the required parameter 'providerUuid'.");
		}
		executeBatched(new DeleteProviderRequest(baseUri, uuid), callback);
	}

	/**
	 * Updates a provider entry.
	 *
	 * @param uuid
	 * 		The uuid of the provider.
	 * @param provider
	 * 		The provider.
	 * @param callback
	 * 		The batch item of the corresponding HTTP request.
	 */
	public final void updateProvider(final String uuid, final IProvider provider, final @NonNull LazyBatchItem callback) {
		// Both checks run before anything is queued, so a failed check leaves the batch unchanged.
		if (uuid == null) {
			throw new IllegalArgumentException("Missing the required parameter 'providerUuid'.");
		}
		if (provider == null) {
			throw new IllegalArgumentException("Missing the required parameter 'provider'.");
		}
		executeBatched(new UpdateProviderRequest(baseUri, uuid, provider), callback);
	}
}
