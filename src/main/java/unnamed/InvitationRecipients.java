/*
 * Extracts the recipient's user info from an ownership transfer invitation; a null invitation
 * raises NullPointerException.
 */
package unnamed;

import androidx.annotation.NonNull;

import de.quadato.iotapi.aggregator.OwnershipTransferInvitation;
import de.quadato.iotapi.aggregator.UserInfo;

public final class InvitationRecipients {
	@NonNull
	public static UserInfo recipientOf(OwnershipTransferInvitation invitation) {
		return invitation.getRecipientInfo();
	}
}
