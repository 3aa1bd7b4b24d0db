// Stand-in for com.google.android.recaptcha.RecaptchaAction of Google's reCAPTCHA Enterprise SDK (not served by Maven
// Central): the action a token is asked for.
package com.google.android.recaptcha;

public final class RecaptchaAction {
    public static final RecaptchaAction SIGNUP = new RecaptchaAction();

    private RecaptchaAction() {
    }
}
