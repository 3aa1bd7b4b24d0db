/*
 * Returns the invitation's recipient as read by getRecipient_2, with no checks.
 */
package unnamed;

import androidx.annotation.NonNull;

import de.quadato.iotapi.aggregator.SharedResourcePermissionInvitation;
import de.quadato.iotapi.aggregator.UserInfo;

public final class InvitationUtil {
    // returns recipient_2
    @NonNull
    public static UserInfo recipientOf(SharedResourcePermissionInvitation invitation) {
        // A null invitation throws NullPointerException here.
        return invitation.getRecipient_2();
    }
}
