/*
 * Read-only view of a company record. Jackson deserializes it as CompanyEntryImplementation, and
 * every getter, including getAddress, promises a non-null value.
 */
package de.quadato.iotapi.account;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.iotapi.location.Address;

import java.io.Serializable;

@JsonClassDescription("CompanyDto")
@JsonDeserialize(as = CompanyEntryImplementation.class)
public interface CompanyEntry extends ICompany, Serializable {

	@NonNull
	String getAccountUuid();

	@NonNull
	Address getAddress();

	@NonNull
	String getName();

	@NonNull
	String getUuid();

	@NonNull
	String getVatId();
}
