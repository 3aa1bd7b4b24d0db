/*
 * Describes a bodiless DELETE that removes rights for several resources in one call. getUrl
 * converts the id array to a list and maps each entry through the shared static selector into
 * "resourceId=<id>". It joins the results with "&" and appends them after "?" only when the joined
 * text is not empty.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;
import de.quadato.common.types.ParametrizedCallable;
import de.quadato.common.util.StringUtil;

import java.util.ArrayList;

class DeleteUserRightsForResourcesRequest extends BaseRequest {

    private String baseUri;

    private String[] resources;

    /**
     * One stateless instance shared by every request's getUrl.
     */
    public static final ResourcesSelector selector = new ResourcesSelector();

    @NonNull
    @Override
    public final String getUrl() {
        ArrayList list = CollectionsUtil.asArrayList(resources);
        // A null list from the conversion stops with ArgumentNullException before any URL is
        // built.
        if (list == null) {
            throw new ArgumentNullException("source");
        }
        ResourcesSelector resourcesSelector = DeleteUserRightsForResourcesRequest.selector;
        if (resourcesSelector == null) {
            throw new ArgumentNullException("selector");
        }
        // Maps every resource id to a "resourceId=<id>" query parameter
        ArrayList<Object> parameters = new ArrayList<>();
        for (Object resource : list) {
            try {
                // Any failure in the selector, such as a ClassCastException for a non-String
                // entry, is rethrown as a RuntimeException that keeps the cause.
                parameters.add(resourcesSelector.invoke(resource));
            } catch (Exception e) {
                throw new RuntimeException("Exception during selection.", e);
            }
        }
        // Ids {"a","b"} give "resourceId=a&resourceId=b"; the selector inserts ids as they are,
        // without encoding.
        String query = StringUtil.join("&", parameters.toArray(new String[0]));
        // An empty id array leaves the query empty, so the bare path is returned with no "?".
        return baseUri + "/api/v1/permissions/accounts/resources"
                + (!query.isEmpty() ? "?".concat(query) : "");
    }

    @NonNull
    @Override
    public final Class<DeleteUserRightsForResourcesResponse> getResponseClass() {
        return DeleteUserRightsForResourcesResponse.class;
    }

    @Override
    public @NonNull
    final ResponseType getResponseType() {
        return ResponseType.Object;
    }

    @Override
    public @NonNull
    final PayloadType getContentType() {
        return PayloadType.None;
    }

    @Override
    public @NonNull
    final HttpMethod getMethod() {
        return HttpMethod.Delete;
    }

    public static final class ResourcesSelector extends ParametrizedCallable {

        @Override
        public final Object invoke(final Object resource) {
            String op = (String) resource;
            // A null entry yields "resourceId=" with an empty value instead of failing.
            return "resourceId=".concat(op == null ? "" : op);
        }
    }

}
