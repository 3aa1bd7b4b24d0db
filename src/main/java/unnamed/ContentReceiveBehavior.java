/*
 * Passes received content to ViewCompat.a and returns that call's result as the content left
 * unhandled.
 */
package unnamed;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;
import androidx.core.view.ViewCompat;

public final class ContentReceiveBehavior implements OnReceiveContentViewBehavior {

    @Override
    public final ContentInfoCompat onReceiveContent(ContentInfoCompat content) {
        return ViewCompat.a(content);
    }
}
