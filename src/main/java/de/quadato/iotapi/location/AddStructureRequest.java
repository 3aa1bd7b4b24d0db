/*
 * Describes the POST request that adds a node to a building's structure tree. The constructor
 * takes the base URI, a caption, a template id and two nullable UUIDs, one for the building and
 * one for the parent structure. getRequestObject turns these into a JSON body whose parent key
 * depends on which UUID is set, and the answer is read as one AddStructureResponse object.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class AddStructureRequest extends BaseRequest
{
	private final String baseUri;
	private final String buildingUuid;
	private final String structureUuid;
	private final String caption;
	private final String templateId;
	
	/**
	 * When structureUuid is non-null it decides the body and buildingUuid is not sent. Otherwise
	 * buildingUuid is used as given.
	 */
	public AddStructureRequest(@NonNull final String baseUri, @NonNull final String caption, 
			@NonNull final String templateId,
			@Nullable final String buildingUuid,
			@Nullable final String structureUuid)
	{
		super();
		this.baseUri = baseUri;
		this.buildingUuid = buildingUuid;
		this.structureUuid = structureUuid;
		this.caption = caption;
		this.templateId = templateId;
	}

	@Override
	@NonNull
	public final String getUrl()
	{
		return CoreUtils.appendTwoAndGet(new StringBuilder(),
				this.baseUri,
				"/api/v1/location/building_structure/addNode");
	}

	@Override
	@NonNull
	public final Class<AddStructureResponse> getResponseClass()
	{
		return AddStructureResponse.class;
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
		return HttpMethod.Post;
	}

	@Override
	@Nullable
	public final Object getRequestObject()
	{
		// Without a structure UUID, the parent goes out under the key buildingUuid. For example,
		// caption "Floor 1", template "t1" and building "b1" give buildingUuid=b1, name=Floor 1,
		// nodeTypeUuid=t1.
		if(this.structureUuid == null)
		{
			return new Object()
			{
				@JsonProperty("buildingUuid")
				private final String parent = AddStructureRequest.getBuildingUuid(AddStructureRequest.this);
				@JsonProperty("name")
				private final String name = AddStructureRequest.getCaption(AddStructureRequest.this);
				@JsonProperty("nodeTypeUuid")
				private final String type = AddStructureRequest.getTemplateId(AddStructureRequest.this);
			};
		}
		else
		{
			// With a structure UUID, the parent goes out as parentNodeUuid instead. name and
			// nodeTypeUuid are filled exactly as in the other branch.
			return new Object()
			{
				@JsonProperty("parentNodeUuid")
				private final String parent = AddStructureRequest.getStructureUuid(AddStructureRequest.this);
				@JsonProperty("name")
				private final String name = AddStructureRequest.getCaption(AddStructureRequest.this);
				@JsonProperty("nodeTypeUuid")
				private final String type = AddStructureRequest.getTemplateId(AddStructureRequest.this);
			};
		}
	}
	
	/**
	 * Static accessors read by the anonymous payload objects above. Each returns the raw field, so
	 * the two UUID accessors may return null.
	 */
	public static String getBuildingUuid(final AddStructureRequest tis)
	{
		return tis.buildingUuid;
	}
	
	public static String getStructureUuid(final AddStructureRequest tis)
	{
		return tis.structureUuid;
	}
	
	public static String getCaption(final AddStructureRequest tis)
	{
		return tis.caption;
	}
	
	public static String getTemplateId(final AddStructureRequest tis)
	{
		return tis.templateId;
	}
}
