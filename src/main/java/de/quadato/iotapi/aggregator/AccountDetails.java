/*
 * Holds an account's default email and UUID as read from JSON. The account is identified by its
 * UUID alone: equality and hash both use it, and both getters turn a missing value into an empty
 * string.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.UuidOwner;

import java.util.Objects;

@JsonClassDescription("AccountDetails")
@KeepConstructor
public class AccountDetails implements UuidOwner {
	@JsonProperty("defaultEmail")
	private String defaultEmail;

	@JsonProperty("uuid")
	private String uuid;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Only another AccountDetails can match. Two instances that both lack a UUID compare
		// equal, because getUuid maps null to an empty string.
		if (o instanceof AccountDetails) {
			AccountDetails other = (AccountDetails) o;
			return StringUtil.equalsNullSafe(getUuid(), other.getUuid());
		}
		return false;
	}

	public String getEmail() {
		return defaultEmail == null ? "" : defaultEmail;
	}

	@NonNull
	@Override
	public String getUuid() {
		return uuid == null ? "" : uuid;
	}

	@Override
	public int hashCode() {
		// Hashes getUuid rather than the raw field, which keeps it consistent with equals when the
		// UUID is null.
		return Objects.hash(getUuid());
	}

	@NonNull
	@Override
	public String toString() {
		// Prints the raw fields, so absent values show as null, e.g. "AccountDetails (null) {U}".
		return String.format("%s (%s) {%s}", getClass().getSimpleName(), defaultEmail, uuid);
	}
}
