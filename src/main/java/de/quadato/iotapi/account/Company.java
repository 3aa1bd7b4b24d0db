/*
 * Editable company details mapped to JSON by Jackson. Name and vat id are kept non-null by
 * defaulting setters and getters. The address is one object created in the constructor and never
 * replaced. Equality and hashing both use address, name and vat id, so the two stay consistent.
 */
package de.quadato.iotapi.account;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.MiscUtil;
import de.quadato.iotapi.location.Address;

import java.util.Objects;

@KeepConstructor
@JsonClassDescription("DetailedCompanyRequest")
public class Company {

	@JsonProperty("address")
	private final Address address;
	@JsonProperty("name")
	private String name;
	@JsonProperty("vatId")
	private String vatId;

	public Company() {
		name = "";
		vatId = "";
		// The field is final with no setter, so callers change the address through the returned
		// object, and getAddress needs no null guard.
		address = new Address();
	}

	@Override
	public boolean equals(Object obj) {
		if(this == obj)
			return true;
		if(obj instanceof Company) {
			Company that = (Company)obj;
			// Compares through the getters, so a null name on one side equals an empty name on the
			// other.
			return this.getAddress().equals(that.getAddress()) &&
				   this.getName().equals(that.getName()) &&
				   this.getVatId().equals(that.getVatId());
		}
		return false;
	}

	/**
	 * @return address
	 */
	@NonNull
	public Address getAddress() {
		return address;
	}

	/**
	 * @return name
	 */
	@NonNull
	public String getName() {
		if(name == null) {
			name = "";
		}
		return name;
	}

	/**
	 * @return vatId
	 */
	@NonNull
	public String getVatId() {
		if(vatId == null) {
			vatId = "";
		}
		return vatId;
	}

	@Override
	public int hashCode() {
		return Objects.hash(getAddress(), getName(), getVatId());
	}

	/**
	 * @param name name
	 */
	public void setName(String name) {
		// Null becomes the empty string, keeping the getter's non-null promise without relying on
		// its lazy fix.
		this.name = MiscUtil.defaultIfNull(name, "");
	}

	/**
	 * @param vatId vatId
	 */
	public void setVatId(String vatId) {
		this.vatId = MiscUtil.defaultIfNull(vatId, "");
	}

	@NonNull
	@Override
	public String toString() {
		return String.format("%s: %s", getClass().getSimpleName(), getName());
	}
}
