/*
 * Holds one set of notification preferences, read by Jackson from a NotificationPreferencesDetails
 * object, and exposes its notification groups as a read-only collection. Identity rests on the
 * uuid alone. The set counts as the default set when either the account or the resource field
 * holds the DEFAULT marker. Groups can be found by position, by identity or by origin. clone
 * copies the identifiers and passes each group through NotificationGroupImplementation.Clone into
 * a fresh list.
 */
package de.quadato.iotapi.notifications;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

@JsonClassDescription("NotificationPreferencesDetails")
@KeepConstructor
class NotificationPreferencesImplementation implements NotificationPreferences
{
	/**
	 * Marker value that isDefault compares against accountUuid and resourceUuid.
	 */
	private static final String DEFAULT = "DEFAULT";

	@JsonProperty("accountUuid")
	private String accountUuid;

	@JsonProperty("resourceUuid")
	private String resourceUuid;

	@JsonProperty("notificationGroups")
	private List<NotificationGroup> groups;

	@JsonProperty("uuid")
	private String uuid;

	@SuppressWarnings("unused")
	public NotificationPreferencesImplementation()
	{
		//
	}

	public static boolean matchesOrigin(NotificationOrigin origin, NotificationGroup notificationGroup)
	{
		return isMatchingOrigin(origin, notificationGroup);
	}

	private static boolean isMatchingOrigin(NotificationOrigin origin, NotificationGroup group)
	{
		// Compares origins by reference; a null group never matches, so null entries in the list
		// are skipped rather than dereferenced.
		return group != null && group.getOrigin() == origin;
	}

	@Override
	public boolean equals(java.lang.Object obj)
	{
		//noinspection SimplifiableIfStatement
		if (this == obj)
			return true;

		// Equality spans every NotificationPreferences implementation and compares only uuids;
		// this side goes through getUuid, so a missing uuid is compared as empty text.
		if (obj instanceof NotificationPreferences)
			return StringUtil.equalsNullSafe(((NotificationPreferences) obj).getUuid(), getUuid());

		return false;
	}

	@Override
	public int hashCode()
	{
		//noinspection ConstantConditions
		return Objects.hash(uuid);
	}

	@Override
	public boolean isDefault()
	{
		// True when either identifier holds the marker, e.g. accountUuid "DEFAULT" with any
		// resourceUuid; SetNotificationPreferencesRequest uses this to choose POST over PUT.
		return StringUtil.equalsNullSafe(DEFAULT, accountUuid) || StringUtil.equalsNullSafe(DEFAULT, resourceUuid);
	}

	@Override
	public boolean isEmpty()
	{
		return groups.isEmpty();
	}

	@Override
	@IntRange(from = 0)
	public int getSize()
	{
		return groups.size();
	}

	@Override
	public NotificationGroup get(@IntRange(from = 0) int position)
	{
		return groups.get(position);
	}

	@Override
	@IntRange(from = -1)
	public <U extends NotificationGroup> int indexOf(U item)
	{
		return groups.indexOf(item);
	}

	@Override @SuppressWarnings("SuspiciousMethodCalls")
	public boolean contains(NotificationGroup notificationGroup)
	{
		return groups.contains(notificationGroup);
	}

	@Override @NonNull
	public NotificationGroup[] toArray(@NonNull NotificationGroup[] array)
	{
		return groups.toArray(array);
	}

	@Override @NonNull
	public Object[] toArray()
	{
		return groups.toArray();
	}

	@Nullable
	@Override
	public NotificationGroup get(NotificationOrigin origin)
	{
		if (origin == null)
			throw new ArgumentNullException("index");

		// Returns the first group whose origin matches, or null when none does; later groups with
		// the same origin are never reached.
		return CollectionsUtil.findFirst(groups, group -> matchesOrigin(origin, group));
	}

	@Override @NonNull
	public String getUuid()
	{
		// A missing uuid is replaced once with empty text and stored, so later calls and clone see
		// the same value.
		if (uuid == null)
			uuid = "";
		return uuid;
	}

	@Override @NonNull
	public Iterator<NotificationGroup> iterator()
	{
		// Creates the list on demand, so preferences deserialized without notificationGroups
		// iterate as empty; the iterator comes from a read-only wrapper over the list.
		if (groups == null)
			groups = new ArrayList<>();
		return ReadOnlyCollections.asReadOnlyCollection(groups).iterator();
	}

	@Override @NonNull
	public Object clone()
	{
		final NotificationPreferencesImplementation clone = new NotificationPreferencesImplementation();
		clone.uuid = this.getUuid();
		clone.accountUuid = accountUuid;
		clone.resourceUuid = resourceUuid;
		clone.groups = new ArrayList<>();
		// Iterates through this rather than the field, so a null group list is first replaced by
		// an empty one and the clone also gets an empty list.
		for (NotificationGroup group : this)
		{
			clone.groups.add(NotificationGroupImplementation.Clone(group));
		}
		return clone;
	}
}
