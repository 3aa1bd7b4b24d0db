/*
 * Read-only view of an account record. Jackson deserializes it as AccountImplementation, and every
 * getter promises a non-null value.
 */
package de.quadato.iotapi.account;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;

@JsonClassDescription("AccountDto")
@JsonDeserialize(as = AccountImplementation.class)
public interface Account extends IAccount, Serializable {

	@NonNull String getCognitoUsername();
	@NonNull String getEmail();
	@NonNull AccountType getType();
	@NonNull String getUuid();
}
