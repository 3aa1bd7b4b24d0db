package de.quadato.iotapi.notifications;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.iotapi.UuidOwner;

import java.util.Date;

/** Represents a single system message as a part of #SystemMessagesResponse. */
@JsonClassDescription("UsersAdminMessageDto") @JsonDeserialize(as = SystemMessageImplementation.class)
public interface SystemMessage extends UuidOwner
{
	/** Retrieves the UUID of the related account. */
	@NonNull
	String getAccountUuid();

	/** Retrieves the author of this message. */
	@NonNull
	String getCreatedBy();

	/** Retrieves the date, at which message was created. */
	@NonNull
	Date getCreatedDate();

	/** Retrieves the message text. */
	@NonNull
	String getMessage();

	/** Determines whether this message is already read. */
	boolean getRead();

	/**
	 * Never null; the implementation returns "" when the UUID is missing.
	 */
	@Override
	@NonNull
	String getUuid();
}
