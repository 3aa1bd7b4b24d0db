/*
 * Concrete account object that Jackson fills from JSON keys. Each getter replaces a missing value
 * with a default: an empty string, or AccountType.Unknown for the type. Identity is the UUID,
 * which equals compares against any IAccount.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.account.AccountType;
import de.quadato.iotapi.account.IAccount;

import java.util.Objects;

@JsonClassDescription("AccountDto")
@KeepConstructor
class AccountImplementation implements Account {

	@JsonProperty("cognitoUsername")
	private String cognitoUsername;

	@JsonProperty("email")
	private String email;

	/**
	 * A missing or null type is reported by getType as AccountType.Unknown, so callers never have
	 * to handle null.
	 */
	@JsonProperty("accouuntType")
	private AccountType type;

	@JsonProperty("uuid")
	private String uuid;

	public AccountImplementation() {}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Matches any IAccount, not only this class, by a null-safe UUID comparison. An absent
		// UUID on this side compares as the empty string.
		if (o instanceof IAccount) {
			return StringUtil.equalsNullSafe(getUuid(), ((IAccount) o).getUuid());
		}
		return false;
	}

	@NonNull
	@Override
	public String getCognitoUsername() {
		return cognitoUsername == null ? "" : cognitoUsername;
	}

	@NonNull
	@Override
	public String getEmail() {
		return email == null ? "" : email;
	}

	@NonNull
	@Override
	public AccountType getType() {
		return type == null ? AccountType.Unknown : type;
	}

	@NonNull
	@Override
	public String getUuid() {
		return uuid == null ? "" : uuid;
	}

	@Override
	public int hashCode() {
		return Objects.hash(uuid);
	}

	@NonNull
	@Override
	public String toString() {
		// Uses the defaulting getters, so absent values print as empty, e.g.
		// "AccountImplementation () {U}".
		return String.format("%s (%s) {%s}", this.getClass().getSimpleName(), this.getEmail(),
				this.getUuid());
	}
}
