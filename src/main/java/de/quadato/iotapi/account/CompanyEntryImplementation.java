/*
 * Company record filled by Jackson. Its getters fill in empty strings, or a new Address, for
 * missing values and keep them in the fields. Identity is the uuid alone: equals accepts any
 * ICompany with the same uuid, and hashCode hashes the same normalized value.
 */
package de.quadato.iotapi.account;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.location.Address;

import java.util.Objects;

@KeepConstructor
@JsonClassDescription("CompanyDto")
@JsonIgnoreProperties({"createdDate"})
class CompanyEntryImplementation implements CompanyEntry {

	private static final long serialVersionUID = -6369665841057501L;

	@JsonProperty("accountUuid")
	private String accountUuid;

	@JsonProperty("address")
	private Address address;

	@JsonProperty("name")
	private String name;

	@JsonProperty("uuid")
	private String uuid;

	@JsonProperty("vatId")
	private String vatId;

	public CompanyEntryImplementation() {}

	@Override
	public boolean equals(Object o) {
		if(this == o)
			return true;
		if(o instanceof ICompany) {
			return StringUtil.equalsNullSafe(getUuid(), ((ICompany) o).getUuid());
		}
		return false;
	}

	@NonNull
	@Override
	public String getAccountUuid() {
		if(accountUuid == null) {
			accountUuid = "";
		}

		return accountUuid;
	}

	@NonNull
	@Override
	public Address getAddress() {
		if(address == null) {
			// Created once and stored, so changes made through the returned Address persist on
			// this record.
			address = new Address();
		}

		return address;
	}

	@NonNull
	@Override
	public String getName() {
		if(name == null) {
			name = "";
		}
		return name;
	}

	@NonNull
	@Override
	public String getUuid() {
		if(uuid == null) {
			uuid = "";
		}
		return uuid;
	}

	@NonNull
	@Override
	public String getVatId() {
		if(vatId == null) {
			vatId = "";
		}
		return vatId;
	}

	@Override
	public int hashCode() {
		return Objects.hash(getUuid());
	}

	// Package-private; maps a null name to the empty string.
	void setName(String name) {
		this.name = MiscUtil.defaultIfNull(name, "");
	}

	@NonNull
	@Override
	public String toString() {
		// Prints the raw uuid field, which shows null until getUuid has been called.
		return String.format("%s: %s {%s}", getClass().getSimpleName(), getName(), uuid);
	}
}
