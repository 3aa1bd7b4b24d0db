/*
 * Controller for mobile push calls whose base URL comes from the Mobile app setting. registerPush
 * turns a device token into a RegisterPushRequest, runs it through the inherited execute with the
 * caller's callback, and returns the resulting RequestToken.
 */
package de.quadato.iotapi.mobile;

import androidx.annotation.NonNull;

import de.quadato.common.application.AppSettings;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.iotapi.IoTController;

public final class MobileController extends IoTController {

  public MobileController() {
    super(AppSettings.getUrl("Mobile"));
  }

  @NonNull
  @Override
  public final String getControllerName() {
    return "BuildingController";
  }

  public final RequestToken registerPush(String token, @NonNull Callback<RegisterPushResponse> callback) {
    // A null token is rejected before any request is built, so the callback is never reached in
    // that case.
    if (token == null) {
      throw new IllegalArgumentException("Missing the required parameter 'token'.");
    }
    RegisterPushRequest request = new RegisterPushRequest(this.baseUri, token);
    return execute(request, callback);
  }

}
