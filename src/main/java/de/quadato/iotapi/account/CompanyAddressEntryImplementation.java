/*
 * Address that also carries a uuid read from JSON; the address fields and their getters come from
 * Address. Identity is the uuid: equals matches any UuidOwner by it, and hashCode hashes it.
 */
package de.quadato.iotapi.account;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.location.Address;

import java.util.Objects;

@KeepConstructor
@JsonClassDescription("CompanyAddressResponse")
class CompanyAddressEntryImplementation extends Address implements CompanyAddressEntry {

	@JsonProperty("uuid")
	private String uuid;

	public CompanyAddressEntryImplementation() {}

	@Override
	public boolean equals(Object o) {
		if(this == o)
			return true;
		if(o instanceof UuidOwner) {
			return Objects.equals(((UuidOwner) o).getUuid(), getUuid());
		} else if(o instanceof Address) {
			// Reached only for an Address that is not a UuidOwner; the comparison goes to that
			// object's own equals.
			return ((Address) o).equals(this);
		}
		return false;
	}

	@NonNull
	@Override
	public String getUuid() {
		// Maps null to the empty string on return without writing it back to the field.
		String out = uuid;
		out = MiscUtil.defaultIfNull(out, "");
		return out;
	}

	@Override
	public int hashCode() {
		return Objects.hash(getUuid());
	}

	@NonNull
	@Override
	public String toString() {
		// Produces "street number, zip city, country", then appends the uuid in braces after the
		// class name.
		String [] parts = new String[] {getStreetAddress() + " " + getNumber(),
		                                getZipCode() + " " + getCity(),
		                                getCountry()};
		return String.format("%s: %s {%s}", getClass().getSimpleName(), StringUtil.join(", ", parts), getUuid());
	}
}
