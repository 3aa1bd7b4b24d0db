package de.quadato.smokerapp.core;

import androidx.annotation.NonNull;

import de.quadato.smokerapp.core.userpool.OnMfaHandler;

/**
 * Holds a MFA-handler-instance.
 */
public interface MfaHandlerProvider {

	/**
	 * Retrieves the MFA-authentication-handler.
	 *
	 * @return The MFA-authentication-handler.
	 */
	@NonNull
	OnMfaHandler getMfaHandler();

}
