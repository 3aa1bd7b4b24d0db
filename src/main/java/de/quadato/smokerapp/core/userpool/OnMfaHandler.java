package de.quadato.smokerapp.core.userpool;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;

/**
 * This interface can be used to provide the MFA with an external helper.
 */
public interface OnMfaHandler {
    /**
     * returns whether this handler is ready or NOT. This can be used to implement a
     * delayed handling.
     * @return True, if it can handle the handling of the MFA now, false otherwise.
     */
    boolean canHandle();
    /**
     * called when a MFA was requested by AWS Cognito.
     *
     * @param mfaContinuation The multi factor continuation for further handling.
     */
    void onMfaRequired(MultiFactorAuthenticationContinuation mfaContinuation);
}
