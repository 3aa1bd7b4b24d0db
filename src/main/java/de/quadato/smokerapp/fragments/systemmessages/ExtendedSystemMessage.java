/*
 * Wraps a SystemMessage for data binding and passes each getter through to it, except getRead,
 * where a local readOverride wins once set. Equality and hash code use only the UUID, so list
 * lookups treat two wrappers of the same message as one.
 */
package de.quadato.smokerapp.fragments.systemmessages;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.notifications.SystemMessage;

import java.util.Date;
import java.util.Objects;

public final class ExtendedSystemMessage
		extends BaseObservable
		implements SystemMessage {
	
	public final SystemMessage systemMessage;
	/**
	 * Null means no local change; true or false replaces the wrapped value in getRead.
	 */
	public Boolean readOverride;
	
	public ExtendedSystemMessage(final SystemMessage systemMessage) {
		this.systemMessage = systemMessage;
	}
	
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) return true;
		// Any SystemMessage with the same UUID counts as equal, including a bare, unwrapped one.
		if (!(obj instanceof SystemMessage)) return false;
		return StringUtil.equalsNullSafe(((SystemMessage) obj).getUuid(),
				this.getUuid());
	}
	
	@NonNull
	@Override
	public String getAccountUuid() {
		return this.systemMessage.getAccountUuid();
	}
	
	@NonNull
	@Override
	public String getCreatedBy() {
		return this.systemMessage.getCreatedBy();
	}
	
	@NonNull
	@Override
	public Date getCreatedDate() {
		return this.systemMessage.getCreatedDate();
	}
	
	@NonNull
	@Override
	public String getMessage() {
		return this.systemMessage.getMessage();
	}
	
	@Bindable
	@Override
	public boolean getRead() {
		if (this.readOverride == null) {
			return this.systemMessage.getRead();
		} else {
			return this.readOverride;
		}
	}
	
	@NonNull
	@Override
	public String getUuid() {
		return this.systemMessage.getUuid();
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(this.getUuid());
	}
	
	@NonNull
	@Override
	public String toString() {
		return this.systemMessage.toString();
	}
	
}
