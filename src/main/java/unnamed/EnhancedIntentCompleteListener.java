/*
 * A task completion callback that, once the watched Task finishes, passes the stored Intent back
 * to the stored EnhancedIntentService through its method a.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.EnhancedIntentService;

public final class EnhancedIntentCompleteListener implements OnCompleteListener {
    public final EnhancedIntentService service;

    public final Intent intent;

    public EnhancedIntentCompleteListener(EnhancedIntentService enhancedIntentService, Intent intent) {
        this.service = enhancedIntentService;
        this.intent = intent;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        int i = EnhancedIntentService.f;
        this.service.a(this.intent);
    }
}
