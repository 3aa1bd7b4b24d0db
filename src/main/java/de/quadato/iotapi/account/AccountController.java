/*
 * Issues account requests against the base URL configured under the key "Account", handing each
 * one to the inherited execute.
 */
package de.quadato.iotapi.account;

import androidx.annotation.NonNull;

import de.quadato.common.application.AppSettings;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.iotapi.IoTController;

@SuppressWarnings({"serial", "unchecked"})
public final class AccountController extends IoTController {

	public AccountController() {
		super(AppSettings.getUrl("Account"));
	}

	@NonNull
	@Override
	public final String getControllerName() {
		return "AccountController";
	}

	public final RequestToken getAccountDetails(
	  @NonNull final Callback<GetAccountDetailsResponse> onResult) {
		// Wraps the base URL in a GetAccountDetailsRequest and returns the token from execute; the
		// outcome arrives through onResult.
		return execute(new GetAccountDetailsRequest(baseUrl), onResult);
	}
}
