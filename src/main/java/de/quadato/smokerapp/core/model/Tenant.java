/*
 * Copies a tenant's company, first name, last name and phone out of a TenantInfo, and bases
 * equality and hashing on those four values. toString builds a display name the first time it is
 * called and caches it.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.location.TenantInfo;

import java.util.Objects;

import unnamed.CoreUtils;

public final class Tenant {
	public final String company;
	public final String firstName;
	public final String lastName;
	public final String phone;

	public String displayName;

	public Tenant(@NonNull TenantInfo source) {
		this.company = source.getCompany();
		this.firstName = source.getFirstName();
		this.lastName = source.getLastName();
		this.phone = source.getPhone();
	}

	@Nullable
	public static Tenant[] fromCollection(@Nullable ReadOnlyCollection<TenantInfo> source) {
		if (source == null) {
			return null;
		}
		// Each TenantInfo becomes one Tenant through CollectionsUtil.select, and the results are
		// copied into a Tenant array.
		return (Tenant[]) CollectionsUtil.select(source, item -> new Tenant((TenantInfo) item)).toArray(new Tenant[0]);
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (!(o instanceof Tenant)) {
			return false;
		}
		final Tenant tenant = (Tenant) o;
		return this.company.equals(tenant.company) && this.firstName.equals(tenant.firstName) && this.lastName.equals(tenant.lastName) && this.phone.equals(tenant.phone);
	}

	@Override
	public final int hashCode() {
		return Objects.hash(this.company, this.firstName, this.lastName, this.phone);
	}

	@Override
	@NonNull
	public final String toString() {
		// Computed on the first call only. A non-blank company wins. Otherwise the first name,
		// joined with a space through CoreUtils when it is non-empty, is followed by the last
		// name, so an empty first name yields the last name alone. displayName plays no part in
		// equals or hashCode.
		if (this.displayName == null) {
			String string = this.company;
			if (StringUtil.isBlank(string)) {
				string = this.firstName;
				if (!string.isEmpty()) {
					string = CoreUtils.appendTwoAndGet(new StringBuilder(), string, " ");
				}
				string += this.lastName;
			}
			this.displayName = string;
		}
		return this.displayName;
	}
}
