/*
 * Read-only view of a company address carrying its own uuid. Jackson deserializes it as
 * CompanyAddressEntryImplementation, and every getter promises a non-null string.
 */
package de.quadato.iotapi.account;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.iotapi.UuidOwner;

import java.io.Serializable;

@JsonClassDescription("CompanyAddressResponse")
@JsonDeserialize(as = CompanyAddressEntryImplementation.class)
public interface CompanyAddressEntry extends UuidOwner, Serializable {

	@NonNull String getCity();
	@NonNull String getCountry();
	@NonNull String getNumber();
	@NonNull String getStreetAddress();
	@NonNull String getUuid();
	@NonNull String getZipCode();
}
