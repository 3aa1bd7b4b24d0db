/*
 * Sends a POST to the fixed registration update path with a JSON body. The body holds the account
 * UUID and optional company, building, node and provider UUIDs. The controller rejects a null
 * account before building the request, and the other values are passed through unchanged, nulls
 * included. The reply is read as UpdateRegistrationsResponse, which is a
 * RegistrationsImplementation.
 */
package de.quadato.iotapi.sia;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class UpdateRegistrationsRequest extends BaseRequest {

	private final String baseUri;
	private final String account;
	private final String company;
	private final String building;
	private final String node;
	private final String provider;

	public UpdateRegistrationsRequest(
		final @NonNull String baseUri, final @NonNull String account, final @Nullable String company,
		final @Nullable String building, final @Nullable String node, final @Nullable String provider )
	{
		this.account = account;
		this.company = company;
		this.building = building;
		this.node = node;
		this.provider = provider;
		this.baseUri = baseUri;
	}

	@Override
	public final @NonNull String getUrl() {
		// All identifiers go in the body; the path carries no parameters.
		return CoreUtils.appendTwoAndGet(new StringBuilder(), baseUri,"/api/v1/registration/update");
	}

	@Override
	public final @NonNull Class<UpdateRegistrationsResponse> getResponseClass() {
		return UpdateRegistrationsResponse.class;
	}

	@Override
	public final @NonNull ResponseType getResponseType() {
		return ResponseType.Object;
	}

	@Override
	public final @NonNull PayloadType getContentType() {
		return PayloadType.Json;
	}

	@Override
	public final @NonNull HttpMethod getMethod() {
		return HttpMethod.Post;
	}

	@Override
	public final @Nullable Object getRequestObject() {
		// Built anew per call from the stored fields, in the same order as Payload's constructor.
		return new Payload(account, company, building, node, provider);
	}

	@JsonClassDescription( value = "RegistrationRequest" )
	public static class Payload {
		@JsonProperty( value = "accountUuid" )
		private final String accountUuid;

		@JsonProperty( value = "companyUuid" )
		private final String companyUuid;

		@JsonProperty( value = "buildingUuid" )
		private final String buildingUuid;

		@JsonProperty( value = "nodeUuid" )
		private final String nodeUuid;

		/**
		 * Carries a single provider UUID, while the response reports a providerUuids list.
		 */
		@JsonProperty( value = "providerUuid" )
		private final String providerUuid;

		public Payload(
			final String accountUuid, final String companyUuid, final String buildingUuid, final String nodeUuid,
			final String providerUuid)
		{
			this.accountUuid = accountUuid;
			this.companyUuid = companyUuid;
			this.buildingUuid = buildingUuid;
			this.nodeUuid = nodeUuid;
			this.providerUuid = providerUuid;
		}
	}
}
