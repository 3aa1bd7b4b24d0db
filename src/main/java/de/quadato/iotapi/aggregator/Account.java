/*
 * Account data with a Cognito username, email, type and UUID. Jackson deserializes this interface
 * as AccountImplementation, whose getters never return null.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.iotapi.account.AccountType;
import de.quadato.iotapi.account.IAccount;

@JsonClassDescription("AccountDto")
@JsonDeserialize(as = AccountImplementation.class)
public interface Account extends IAccount {
	@NonNull
	String getCognitoUsername();

	@NonNull
	String getEmail();

	@NonNull
	AccountType getType();

	@NonNull
	@Override
	String getUuid();
}
