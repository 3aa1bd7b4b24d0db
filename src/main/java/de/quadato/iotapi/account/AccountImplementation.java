/*
 * Account record filled by Jackson from the annotated JSON names, with unknown properties ignored.
 * Each getter replaces a missing value with the empty string or Unknown and stores it back.
 * Identity is the uuid alone, so equals and hashCode agree for accounts with the same uuid.
 */
package de.quadato.iotapi.account;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;

import java.util.Objects;

@KeepConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonClassDescription("AccountDto")
class AccountImplementation implements Account {

	@JsonProperty("accountType")
	private AccountType accountType;

	@JsonProperty("email")
	private String email;

	@JsonProperty("uuid")
	private String uuid;

	@JsonProperty("cognitoUsername")
	private String user;

	public AccountImplementation() {}

	@Override
	public boolean equals(Object o) {
		if(this == o)
			return true;
		// Equal to an IAccount of any class whose getUuid matches this one's.
		if(o instanceof IAccount) {
			return StringUtil.equalsNullSafe(getUuid(), ((IAccount) o).getUuid());
		}
		return false;
	}

	@NonNull
	@Override
	public String getCognitoUsername() {
		if(user == null) {
			user = "";
		}
		return user;
	}

	@NonNull
	@Override
	public String getEmail() {
		if(email == null) {
			email = "";
		}
		return email;
	}

	@NonNull
	@Override
	public AccountType getType() {
		if(accountType == null) {
			accountType = AccountType.Unknown;
		}
		return accountType;
	}

	@NonNull
	@Override
	public String getUuid() {
		if(uuid == null) {
			uuid = "";
		}
		return uuid;
	}

	@Override
	public int hashCode() {
		// Reads the raw field, yet a null uuid hashes the same as the empty string getUuid
		// substitutes: Objects.hash(null) and Objects.hash("") are both 31.
		return Objects.hash(uuid);
	}

	@NonNull
	@Override
	public String toString() {
		return String.format("%s (%s) {%s}", getClass().getSimpleName(), getType(), uuid);
	}
}
