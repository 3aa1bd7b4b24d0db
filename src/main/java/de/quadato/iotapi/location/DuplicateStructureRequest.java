/*
 * Describes a POST that duplicates one node of the building structure. The URL is the base URI
 * plus the fixed duplicateNode path, and the node id travels in a JSON body under "nodeUuid". The
 * reply is read as DuplicateStructureResponse, which its interface maps to
 * DuplicateStructureResponseImplementation. Both strings are set once in the constructor and only
 * read afterwards.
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

class DuplicateStructureRequest extends BaseRequest
{
    private final String id;
    private final String baseUri;

    public DuplicateStructureRequest(@NonNull String baseUri, @NonNull String id)
    {
        this.id = id;
        this.baseUri = baseUri;
    }

    /* (non-Javadoc)
     * @see de.quadato.common.network.controller.BaseRequest#getUrl()
     */
    @Override
    @NonNull
    public final String getUrl()
    {
        // The concat makes the path part always start with a slash. The id does not appear in the
        // URL and is sent only in the body.
        return CoreUtils.appendTwoAndGet(new StringBuilder(), this.baseUri, "/".concat("api/v1/location/building_structure/duplicateNode")).toString();
    }

    /* (non-Javadoc)
     * @see de.quadato.common.network.controller.BaseRequest#getResponseClass()
     */
    @Override
    @NonNull
    public final Class<DuplicateStructureResponse> getResponseClass()
    {
        return DuplicateStructureResponse.class;
    }

    /* (non-Javadoc)
     * @see de.quadato.common.network.controller.BaseRequest#getResponseType()
     */
    @Override
    @NonNull
    public final ResponseType getResponseType()
    {
        return ResponseType.Object;
    }

    /* (non-Javadoc)
     * @see de.quadato.common.network.controller.BaseRequest#getContentType()
     */
    @Override
    @NonNull
    public final PayloadType getContentType()
    {
        return PayloadType.Json;
    }

    /* (non-Javadoc)
     * @see de.quadato.common.network.controller.BaseRequest#getMethod()
     */
    @Override
    @NonNull
    public final HttpMethod getMethod()
    {
        return HttpMethod.Post;
    }

    /* (non-Javadoc)
     * @see de.quadato.common.network.controller.BaseRequest#getRequestObject()
     */
    @Nullable
    @Override
    public final Object getRequestObject()
    {
        // The field is private, but its @JsonProperty annotation makes Jackson include it, so id
        // "n4" is sent as {"nodeUuid":"n4"}. A new object is built on each call.
        return new Object() {
            @JsonProperty(value = "nodeUuid")
            private final String nodeUuid = DuplicateStructureRequest.this.id;
        };
    }
}
