package de.quadato.iotapi.account;

import androidx.annotation.NonNull;

import de.quadato.common.application.AppSettings;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.iotapi.IoTController;
import de.quadato.iotapi.location.Address;

@SuppressWarnings({"serial", "unchecked"})
public final class CompanyController extends IoTController {

	public CompanyController() {
		// The base URL comes from app settings under the key Company.
		super(AppSettings.getUrl("Company"));
	}

	@NonNull
	@Override
	public final String getControllerName() {
		return "CompanyController";
	}

	// A null account uuid throws at once; the message names accountUuid, not value.
	public final RequestToken getCompanyByAccount(String value, @NonNull final Callback<GetCompanyByAccountResponse> callback) {
		// verify the required parameter 'value' is set
		if (value == null) {
			throw new IllegalArgumentException("Missing the required parameter 'accountUuid'.");
		}

		return execute(new GetCompanyByAccountRequest(baseUrl, value), callback);
	}

	// Every argument must be non-null or this throws before any request; unlike
	// getCompanyByAccount, no token is returned, so the update cannot be cancelled.
	public final void updateCompany(String uuid, String name, String accountUuid, Address address, String vatId,
	    @NonNull final Callback callback) {
		// verify the required parameter 'uuid' is set
		if (uuid == null) {
			throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
		}
		// verify the required parameter 'name' is set
		if (name == null) {
			throw new IllegalArgumentException("Missing the required parameter 'name'.");
		}
		// verify the required parameter 'accountUuid' is set
		if (accountUuid == null) {
			throw new IllegalArgumentException("Missing the required parameter 'accountUuid'.");
		}
		// verify the required parameter 'address' is set
		if (address == null) {
			throw new IllegalArgumentException("Missing the required parameter 'addressUuid'.");
		}
		// verify the required parameter 'vatId' is set
		if (vatId == null) {
			throw new IllegalArgumentException("Missing the required parameter 'vatId'.");
		}

		execute(new UpdateCompanyRequest(baseUrl, uuid, name, accountUuid, address, vatId), callback);
	}
}
