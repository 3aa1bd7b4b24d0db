/*
 * Builds the PUT that sends a resource's automations to the server, with the resource type and
 * UUID in the URL. The constructor turns each Automation into an AutomationPayload, which flattens
 * the schedule into the fields the server reads. It then freezes the payloads into an unmodifiable
 * set, which is returned as the JSON body.
 */
package de.quadato.iotapi.automation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.web.HttpMethod;
import de.quadato.iotapi.permissions.ResourceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

class DiffAutomationsRequest extends BaseRequest {

	private final String baseUri;
	private final ResourceType type;
	private final String uuid;
	/**
	 * AutomationPayload keeps Object identity equality, so two payloads with equal content both
	 * stay in this set.
	 */
	private final Set<AutomationPayload> items;

	public DiffAutomationsRequest(@NonNull String baseUri, @NonNull ResourceType type, @NonNull String uuid, @NonNull ReadOnlyCollection<Automation> automations) {
		super();
		this.baseUri = baseUri;
		this.type = type;
		this.uuid = uuid;

		ArrayList<AutomationPayload> selected = CollectionsUtil.select(automations, AutomationPayload::new);
		Set<AutomationPayload> mutable = new HashSet<>(selected.size());
		for (AutomationPayload payload : selected) {
			// Fails fast with NullPointerException if the mapping produced a null payload.
			Objects.requireNonNull(payload);
			mutable.add(payload);
		}
		this.items = Collections.unmodifiableSet(mutable);
	}

	@NonNull
	@Override
	public final String getUrl() {
		// Same path as the read request, base + /api/v1/automation/byResource/type/uuid; only the
		// method and body differ.
		return this.baseUri + "/api/v1/automation/byResource/" + this.type.getValue() + "/" + this.uuid;
	}

	@NonNull
	@Override
	public final Class<DiffAutomationsResponse> getResponseClass() {
		return DiffAutomationsResponse.class;
	}

	@NonNull
	@Override
	public final PayloadType getContentType() {
		return PayloadType.Json;
	}

	@NonNull
	@Override
	public final HttpMethod getMethod() {
		return HttpMethod.Put;
	}

	@Nullable
	@Override
	public final Object getRequestObject() {
		return this.items;
	}

	/**
	 * Carries no automation UUID or resource fields; the resource comes from the request URL.
	 */
	public static final class AutomationPayload {
		@JsonProperty("action")
		private final String action;

		@JsonProperty("zone")
		private final String zone;

		@JsonProperty("time")
		private final String time;

		@JsonProperty("days")
		private final EnumSet<WeekDay> days;

		@JsonProperty("day")
		private final int day;

		@JsonProperty("month")
		private final int month;

		@JsonProperty("year")
		private final int year;

		@JsonProperty("runAs")
		private final String runAs;

		@JsonProperty("recipients")
		private final Set<String> recipients;

		public AutomationPayload(Automation source) {
			this.action = source.getAction().getValue();
			this.runAs = source.getRunAs();
			// Rebuilds the "HH:MM" text from the getters, so 9 and 5 give "09:05", regardless of
			// the source's raw time text.
			this.time = String.format(Locale.ROOT, "%02d:%02d", source.getHours(), source.getMinutes());
			this.zone = source.getTimeZone().getValue();
			// Holds the set returned by getRecipients without copying it.
			this.recipients = source.getRecipients();

			// Keeps only the date fields the mode uses and zeroes the rest; Date and any other
			// mode fall to the default, which sends day, month and year.
			switch (source.getTimeMode()) {
				case Weekday: {
					this.days = source.getDays();
					this.day = 0;
					this.month = 0;
					this.year = 0;
					break;
				}
				case Annually: {
					this.days = EnumSet.of(WeekDay.None);
					this.day = source.getDay();
					this.month = source.getMonth();
					this.year = 0;
					break;
				}
				case Monthly: {
					this.days = EnumSet.of(WeekDay.None);
					this.day = source.getDay();
					this.month = 0;
					this.year = 0;
					break;
				}

				default: {
					this.days = EnumSet.of(WeekDay.None);
					this.day = source.getDay();
					this.month = source.getMonth();
					this.year = source.getYear();
					break;
				}
			}
		}
	}
}
