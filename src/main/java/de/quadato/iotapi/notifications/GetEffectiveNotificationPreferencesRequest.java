/*
 * Builds a GET without a body whose URL always carries accountUuid and adds each optional filter
 * only when it is non-null. The reply is parsed as one
 * GetEffectiveNotificationPreferencesResponse.
 */
package de.quadato.iotapi.notifications;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**
 * Reads the preferences in force for an account, narrowed to a resource or resource group when given.
 */
class GetEffectiveNotificationPreferencesRequest extends BaseRequest {
    private final String baseUri;
    private final String accountUuid;
    private final String resourceUuid;
    private final String resourceGroupUuid;

    public GetEffectiveNotificationPreferencesRequest(@NonNull final String baseUri, @NonNull final String accountUuid, @Nullable final String resourceUuid, @Nullable final String resourceGroupUuid) {
        this.baseUri = baseUri;
        this.accountUuid = accountUuid;
        this.resourceUuid = resourceUuid;
        this.resourceGroupUuid = resourceGroupUuid;
    }

    @Override
    @NonNull
    public final String getUrl() {
        // The ids are concatenated without URL encoding, so they must already be safe in a query.
        // For example, account a1 with only resourceGroupUuid g7 gives
        // "...effective?accountUuid=a1&resourceGroupUuid=g7", with no resourceUuid parameter at
        // all.
        return baseUri + "/api/v1/notification-preferences/effective?accountUuid=" + accountUuid
                + (resourceUuid != null ? "&resourceUuid=" + resourceUuid : "")
                + (resourceGroupUuid != null ? "&resourceGroupUuid=" + resourceGroupUuid : "");
    }

    @Override
    @NonNull
    public final Class<GetEffectiveNotificationPreferencesResponse> getResponseClass() {
        // The @JsonDeserialize on this interface makes Jackson build
        // GetEffectiveNotificationPreferencesResponseImplementation for it.
        return GetEffectiveNotificationPreferencesResponse.class;
    }

    @Override
    @NonNull
    public final HttpMethod getMethod() {
        return HttpMethod.Get;
    }

    @Override
    @NonNull
    public final PayloadType getContentType() {
        return PayloadType.None;
    }

    @Override
    @NonNull
    public final ResponseType getResponseType() {
        return ResponseType.Object;
    }
}
