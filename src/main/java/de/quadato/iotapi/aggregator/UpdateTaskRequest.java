/*
 * Describes a PUT of one task update to the tasks endpoint under baseUri. It sends a JSON body and
 * reads the reply as an UpdateTaskResponse object. The constructor keeps the inputs and copies
 * both sets. getRequestObject turns them into a Payload and formats the dates to text at that
 * moment. Payload fields are the JSON keys the request sends, with the text argument going out as
 * remarks.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.HashSet;
import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;
import de.quadato.common.util.MiscUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

import unnamed.CoreUtils;

class UpdateTaskRequest extends BaseRequest
{
	/**
	 * Whole seconds and no zone, the same pattern the task classes use for parsing once a fraction
	 * is dropped.
	 */
	public final static SimpleDateFormat DateFormat;

	static
	{
		DateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);
	}

	private final String baseUri;
	private final String uuid;
	private final String email;
	private final String text;
	private final Set<String> deviceUuids;
	private final Set<TaskAction> taskActions;
	private final Date start;
	private final Date end;

	public UpdateTaskRequest(@NonNull final String baseUri, @NonNull final String uuid, @NonNull final String email, @NonNull final EnumSet<TaskAction> taskActions, @NonNull final HashSet<String> deviceUuids, @Nullable final String text, @Nullable final Date start, @Nullable final Date end)
	{
		super();

		this.baseUri = baseUri;
		this.uuid = uuid;
		this.email = email;
		this.text = text;
		// Copied into new java.util.HashSet instances so later changes to the caller's sets do not
		// alter this request.
		this.deviceUuids = new java.util.HashSet<>(deviceUuids);
		this.taskActions = new java.util.HashSet<>(taskActions);
		this.start = start;
		this.end = end;
	}

	@Override
	@NonNull
	public final String getUrl()
	{
		// The path is fixed; the task uuid travels in the body, not in the URL.
		return CoreUtils.appendTwoAndGet(new StringBuilder(), this.baseUri, "/api/v1/tasks");
	}

	@Override
	@NonNull
	public final Class<UpdateTaskResponse> getResponseClass()
	{
		return UpdateTaskResponse.class;
	}

	@Override
	@NonNull
	public final ResponseType getResponseType()
	{
		return ResponseType.Object;
	}

	@Override
	@NonNull
	public final PayloadType getContentType()
	{
		return PayloadType.Json;
	}

	@Override
	@NonNull
	public final HttpMethod getMethod()
	{
		return HttpMethod.Put;
	}

	@Override
	@Nullable
	public final Object getRequestObject()
	{
		// A new Payload is built on each call, sharing this request's copied sets.
		return new UpdateTaskRequest.Payload(this.uuid, this.email, this.taskActions, this.deviceUuids, this.text, this.start, this.end);
	}

	@JsonClassDescription("UpdateTaskRequest")
	public static class Payload
	{
		@JsonProperty("uuid")
		private final String uuid;

		@JsonProperty("email")
		private final String email;

		@JsonProperty("remarks")
		private final String remarks;

		@JsonProperty("actions")
		private final Set<TaskAction> actions;

		@JsonProperty("deviceUuids")
		private final Set<String> deviceUuids;

		@JsonProperty("startDate")
		private final String startDate;

		@JsonProperty("endDate")
		private final String endDate;

		public Payload(@NonNull final String uuid, final String email, final Set<TaskAction> actions, final Set<String> deviceUuids, @Nullable final String remarks, @Nullable final Date start, @Nullable final Date end)
		{
			super();

			this.uuid = uuid;
			this.email = email;
			final ArrayList items = MiscUtil.defaultItems;
			// Null text is sent as an empty remarks string, while missing dates stay null.
			this.remarks = remarks == null ? "" : remarks;
			this.actions = actions;
			this.deviceUuids = deviceUuids;
			this.startDate = GenerateDateString(start);
			this.endDate = GenerateDateString(end);
		}

		private static String GenerateDateString(@Nullable final Date date)
		{
			if (date == null)
			{
				return null;
			}
			// SimpleDateFormat keeps state while formatting, so calls on the shared instance are
			// serialized on it.
			synchronized (DateFormat)
			{
				return DateFormat.format(date);
			}
		}
	}
}
