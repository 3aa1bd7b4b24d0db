/*
 * Returns the recipient's UserInfo from a revocable shared-resource permission, with the result
 * marked @NonNull for callers.
 */
package unnamed;

import androidx.annotation.NonNull;

import de.quadato.iotapi.aggregator.RevocableSharedResourcePermission;
import de.quadato.iotapi.aggregator.UserInfo;

public final class RecipientUtil {

    @NonNull
    public static UserInfo getRecipient(RevocableSharedResourcePermission permission) {
        return permission.getRecipientUserInfo();
    }
}
