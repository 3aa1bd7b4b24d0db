// Stand-in for com.google.android.recaptcha.Recaptcha of Google's reCAPTCHA Enterprise SDK (not served by Maven
// Central): hands out a tasks client for a site key; the client runs on this device without Google's servers.
package com.google.android.recaptcha;

import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class Recaptcha {
    private Recaptcha() {
    }

    public static Task<RecaptchaTasksClient> getTasksClient(Application application, String siteKey) {
        // Unlike the SDK, this ignores the site key and action.
        return Tasks.forResult(action -> Tasks.forResult(UUID.randomUUID().toString()));
    }
}
