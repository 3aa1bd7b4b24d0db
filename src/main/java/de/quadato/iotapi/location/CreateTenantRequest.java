/*
 * Builds a POST to the tenant-info endpoint under baseUri and reads the reply as a single
 * CreateTenantResponse. The JSON body is a Payload made in the constructor from the arguments as
 * given. Payload drops an email that StringUtil.hasText rejects, and with it the invitation flag.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;
import de.quadato.common.util.StringUtil;

import java.util.Date;

import unnamed.CoreUtils;

class CreateTenantRequest extends BaseRequest {

	private final String baseUri;
	private final Payload payload;

	public CreateTenantRequest(@NonNull final String baseUri, @NonNull final String uuid,
							   @NonNull final String company, @NonNull final String firstName, @NonNull final String lastName,
							   @NonNull final String phone, @Nullable final String email, @NonNull final Date moveInDate,
							   final boolean sendInvitation) {
		super();
		this.baseUri = baseUri;
		this.payload = new Payload(uuid, company, firstName, lastName, phone, email, moveInDate, sendInvitation);
	}

	@NonNull
	@Override
	public final String getUrl() {
		// The URL is built from baseUri and /api/v1/tenant-info with CoreUtils.appendTwoAndGet.
		return CoreUtils.appendTwoAndGet(new StringBuilder(), baseUri, "/api/v1/tenant-info");
	}

	@NonNull
	@Override
	public final Class<CreateTenantResponse> getResponseClass() {
		return CreateTenantResponse.class;
	}

	@NonNull
	@Override
	public final ResponseType getResponseType() {
		return ResponseType.Object;
	}

	@NonNull
	@Override
	public final PayloadType getContentType() {
		return PayloadType.Json;
	}

	@NonNull
	@Override
	public final HttpMethod getMethod() {
		return HttpMethod.Post;
	}

	@Nullable
	@Override
	public final Object getRequestObject() {
		return payload;
	}

	@JsonClassDescription("CreateTenantInfoRequest")
	public static final class Payload {

		@JsonProperty("nodeUuid")
		private final String nodeUuid;
		@JsonProperty("company")
		private final String company;
		@JsonProperty("firstName")
		private final String first;
		@JsonProperty("lastName")
		private final String last;
		@JsonProperty("phone")
		private final String phone;
		@JsonProperty("email")
		private final String mail;
		/**
		 * Sent as text in the pattern year-month-day hours:minutes:seconds, with no time zone in
		 * the text.
		 */
		@JsonProperty("moveInDate")
		@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
		private final Date date;
		@JsonProperty("sendInvitation")
		private final boolean invite;

		public Payload(final String uuid, final String company, final String firstName, final String lastName,
					   final String phone, final String email, final Date moveInDate, final boolean sendInvitation) {
			nodeUuid = uuid;
			this.company = company;
			first = firstName;
			last = lastName;
			this.phone = phone;
			// A null email, or any text that hasText rejects, is stored as null.
			mail = StringUtil.hasText(email) ? email : null;
			date = moveInDate;
			// An invitation is requested only when an email is kept: sendInvitation true with a
			// rejected email still sends sendInvitation false.
			final boolean doInvite = sendInvitation && mail != null;
			invite = doInvite;
		}
	}
}
