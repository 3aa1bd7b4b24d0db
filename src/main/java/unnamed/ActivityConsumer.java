/*
 * Adapts one Consumer callback to one of two static helpers on FragmentActivity. The kind fixed at
 * construction picks the helper, and the stored activity is passed along with the value.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

public final class ActivityConsumer implements Consumer {
    public final FragmentActivity activity;
    public final int kind;

    public ActivityConsumer(FragmentActivity fragmentActivity, int i) {
        this.kind = i;
        this.activity = fragmentActivity;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        // Kind 0 expects a Configuration and any other kind an Intent; a value of the wrong type
        // fails the cast with ClassCastException.
        switch (this.kind) {
            case 0:
                FragmentActivity.w(this.activity, (Configuration) obj);
                return;
            default:
                FragmentActivity.v(this.activity, (Intent) obj);
                return;
        }
    }
}
