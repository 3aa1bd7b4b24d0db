/*
 * Holds one registration record that Jackson fills from the accountUuid, nodeUuid, providerUuids
 * and providers JSON fields. The getters never return null: a missing string becomes "" and a
 * missing list becomes an empty list. Each list is exposed through a read-only collection that is
 * built once and cached. Equality and hashing look only at the account and node UUIDs, and clone
 * copies both lists into a new instance.
 */
package de.quadato.iotapi.sia;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@KeepConstructor
@JsonClassDescription(value = "RegistrationInfoResponse")
class RegistrationsImplementation implements Registrations {

	private static final long serialVersionUID = 1249111219343543L;

	@JsonProperty(value = "accountUuid")
	private String accountUuid;

	@JsonProperty(value = "providerUuids")
	private List<String> providerUuids;

	@JsonProperty(value = "nodeUuid")
	private String nodeUuid;

	@JsonProperty(value = "providers")
	private List<ProviderInfo> providers;

	/**
	 * Transient and JSON-ignored, so neither serialized form carries the cached view; after Java
	 * deserialization it is null and is rebuilt on the next getter call.
	 */
	@JsonIgnore
	private transient ReadOnlyCollection<ProviderInfo> providersCollection;
	@JsonIgnore
	private transient ReadOnlyCollection<String> providerUuidsCollection;

	public RegistrationsImplementation() {}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Registrations)) {
			return false;
		}
		final Registrations rhs = (Registrations) obj;
		// Provider lists are ignored, and any Registrations implementation may match. Because the
		// getters turn null into "", a null accountUuid equals an empty one.
		return StringUtil.equalsNullSafe(getAccountUuid(), rhs.getAccountUuid()) &&
			StringUtil.equalsNullSafe(getNodeUuid(), rhs.getNodeUuid());
	}

	@Override
	public @NonNull String getAccountUuid() {
		if (accountUuid == null) {
			accountUuid = "";
		}
		return accountUuid;
	}

	@Override
	public @NonNull String getNodeUuid() {
		if (nodeUuid == null) {
			nodeUuid = "";
		}
		return nodeUuid;
	}

	@Override
	public @NonNull ReadOnlyCollection<String> getProviderUuids() {
		if (providerUuidsCollection == null) {
			if (providerUuids == null) {
				providerUuids = new ArrayList<>();
			}
			// Built only once; every later call returns this same cached object.
			providerUuidsCollection = ReadOnlyCollections.asReadOnlyCollection(providerUuids);
		}
		return providerUuidsCollection;
	}

	@Override
	public @NonNull ReadOnlyCollection<ProviderInfo> getProviders() {
		if (providersCollection == null) {
			if (providers == null) {
				providers = new ArrayList<>();
			}
			providersCollection = ReadOnlyCollections.asReadOnlyCollection(providers);
		}
		return providersCollection;
	}

	@Override
	public int hashCode() {
		// Uses the same two normalized values as equals, so records that are equal also hash
		// alike.
		return Objects.hash(getAccountUuid(), getNodeUuid());
	}

	@Override
	public @NonNull Registrations clone() {
		RegistrationsImplementation instance = new RegistrationsImplementation();
		instance.accountUuid = accountUuid;
		instance.nodeUuid = nodeUuid;
		// Goes through the getters so a null list becomes empty before it is copied; the clone's
		// cached views stay null until first accessed.
		instance.providerUuids = CollectionsUtil.copyReadOnly(getProviderUuids());
		instance.providers = CollectionsUtil.copyReadOnly(getProviders());
		return instance;
	}
}
