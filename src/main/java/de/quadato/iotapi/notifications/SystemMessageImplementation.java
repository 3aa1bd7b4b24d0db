/*
 * Holds one system message as Jackson reads it, with the text taken from detailedMessage. Each
 * non-primitive getter replaces a missing field with a default on first access and stores it.
 * Equality and hashing rest only on the uuid.
 */
package de.quadato.iotapi.notifications;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;

import java.util.Date;
import java.util.Objects;

/** Represents a single system message as a part of #SystemMessagesResponse. */
@KeepConstructor
final class SystemMessageImplementation implements SystemMessage
{
	@JsonProperty("accountUuid")
	private String accountUuid;

	@JsonProperty("createdBy")
	private String createdBy;

	@JsonProperty("createdDate")
	private Date createdDate;

	@JsonProperty("detailedMessage")
	private String message;

	@JsonProperty("read")
	private boolean read;

	@JsonProperty("uuid")
	private String uuid;

	@NonNull @Override
	public final String getAccountUuid()
	{
		if (accountUuid == null)
			accountUuid = "";
		return accountUuid;
	}

	@NonNull @Override
	public final String getCreatedBy()
	{
		if (createdBy == null)
			createdBy = "";
		return createdBy;
	}

	@NonNull @Override
	public final Date getCreatedDate()
	{
		// A missing date becomes the time of the first call and is stored, so later calls return
		// the same instant.
		if (createdDate == null)
			createdDate = new Date(System.currentTimeMillis());
		return createdDate;
	}

	@NonNull @Override
	public final String getMessage()
	{
		if (message == null)
			message = "";
		return message;
	}

	@Override
	public final boolean getRead()
	{
		return read;
	}

	@NonNull @Override
	public final String getUuid()
	{
		if (uuid == null)
			uuid = "";
		return uuid;
	}

	@Override @NonNull
	public final String toString()
	{
		// Shows the message text, which is empty when none was received.
		return getMessage();
	}

	@Override
	public final boolean equals(java.lang.Object obj)
	{
		//noinspection SimplifiableIfStatement
		if( this == obj)
			return true;

		// Matches any SystemMessage with the same uuid; a missing uuid on this side is compared as
		// empty text.
		if (obj instanceof SystemMessage)
			return StringUtil.equalsNullSafe(((SystemMessage)obj).getUuid(), getUuid());

		return false;
	}

	@Override
	public final int hashCode()
	{
		//noinspection ConstantConditions
		return Objects.hash(uuid);
	}

	@SuppressWarnings("unused")
	public SystemMessageImplementation()
	{
		//
	}
}
