// Stand-in for com.google.android.recaptcha.RecaptchaTasksClient of Google's reCAPTCHA Enterprise SDK (not served by
// Maven Central): runs an action and hands back a token string.
package com.google.android.recaptcha;

import com.google.android.gms.tasks.Task;

public interface RecaptchaTasksClient {
    Task<String> executeTask(RecaptchaAction action);
}
