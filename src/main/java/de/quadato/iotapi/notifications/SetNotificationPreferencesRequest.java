/*
 * Builds the HTTP request that stores one set of notification preferences, either creating the
 * default set or updating an existing set by uuid. The constructor reads once whether the
 * preferences are the default set, and that flag steers both getUrl and getMethod.
 * getRequestObject builds the JSON body on demand. It flattens the preference groups into one list
 * of options, each tagged with the uuid of its group.
 */
package de.quadato.iotapi.notifications;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

class SetNotificationPreferencesRequest extends BaseRequest {

	private final NotificationPreferences preferences;
	private final boolean isDefault;

	/**
	 * Constructor.
	 *
	 * @param baseUri     The base URI to apply to this request.
	 * @param accountUuid The UUID of the account, for which the parameters are to be set.
	 * @param resourceUuid The UUID of the resource, for which the preferences are to be set.
	 * @param preferences The preferences to set.
	 */
	public SetNotificationPreferencesRequest(@NonNull String baseUri, @NonNull final String accountUuid, @Nullable String resourceUuid, NotificationPreferences preferences)
	{
		this.baseUri = baseUri;
		this.preferences = preferences;
		this.account = accountUuid;
		this.resource = resourceUuid;
		// Calls preferences.isDefault(), so preferences must be non-null; the result stays fixed
		// for this request even if the preferences change later.
		this.isDefault = preferences.isDefault();
	}

	private final String baseUri;
	private final String account;
	private final String resource;

	@Override @NonNull
	public final String getUrl()
	{
		// Default preferences go to the collection path and all others to that path plus their
		// uuid; e.g. uuid "abc" gives baseUri + "/api/v1/notification-preferences/abc".
		return baseUri + "/api/v1/notification-preferences" + (isDefault ? "" : "/" + preferences.getUuid());
	}

	@NonNull
	@Override public final Class<SetNotificationPreferencesResponse> getResponseClass()
	{
		return SetNotificationPreferencesResponse.class;
	}

	@NonNull
	@Override
	public final ResponseType getResponseType() { return ResponseType.Object; }

	@NonNull
	@Override
	public final PayloadType getContentType() { return PayloadType.Json; }

	/**
	 * POST for default preferences and PUT for the rest, matching the two URL forms from getUrl.
	 */
	@NonNull
	@Override
	public final HttpMethod getMethod() { return isDefault ? HttpMethod.Post : HttpMethod.Put; }

	@Nullable
	@Override
	public final Object getRequestObject()
	{
		// Builds a fresh payload on every call, so it reflects the groups and options the
		// preferences hold at that moment.
		return new Payload(account, resource, preferences);
	}

	@JsonClassDescription("NotificationPreferencesRequest")
	public static class Payload
	{
		@JsonProperty("accountUuid")
		private final String accountUuid;

		@JsonProperty("resourceUuid")
		private final String resourceUuid;

		@JsonProperty("notificationOptions")
		private final List<Option> notificationOptions;

		public Payload(@NonNull final String accountUuid, @Nullable final String resourceUuid, @NonNull NotificationPreferences preferences)
		{
			this.accountUuid = accountUuid;
			// A null resource becomes the literal string "null" rather than being omitted, so the
			// account-wide request from setNotificationPreferences still carries a resourceUuid
			// value.
			this.resourceUuid = resourceUuid == null ? "null" : resourceUuid;

			notificationOptions = new ArrayList<>();

			// Flattens groups into options: preferences with two groups of three options each
			// yield six Option entries, each carrying its group's uuid.
			for (NotificationGroup group : preferences)
			{
				final String groupUuid = group.getUuid();
				for (NotificationOption option : group)
					this.notificationOptions.add(new Option (option.getUuid(), groupUuid, option.getValue(), option.getMutedEvents()));
			}
		}

		@JsonClassDescription("NotificationOptionRequest")
		public static class Option
		{
			@JsonProperty("notification")
			private final String notification;

			@JsonProperty("notificationGroup")
			private final String notificationGroup;

			@JsonProperty("value")
			private final boolean value;

			@JsonProperty("mutedEvents")
			private final Set<String> mutedEvents;

			public Option(final String notification, final String notificationGroup, final boolean value, @Nullable final Iterable<EventType> mutedEvents)
			{
				this.notification = notification;
				this.notificationGroup = notificationGroup;
				this.value = value;
				// A null collection of muted events stays null; any non-null iterable, even an
				// empty one, becomes a set.
				if( mutedEvents == null )
					this.mutedEvents = null;
				else {
					// Converts each EventType through toString and collects the strings into a
					// set, so duplicates collapse; a null string throws NullPointerException, and
					// the finished set is wrapped as unmodifiable.
					final List<String> selectedList = CollectionsUtil.select(mutedEvents, EventType::toString);
					final Set<String> selectedSet = new HashSet<>(selectedList.size());
					for (String selectedItem : selectedList)
					{
						Objects.requireNonNull(selectedItem);
						selectedSet.add(selectedItem);
					}
					this.mutedEvents = Collections.unmodifiableSet(selectedSet);
				}
			}
		}
	}
}
