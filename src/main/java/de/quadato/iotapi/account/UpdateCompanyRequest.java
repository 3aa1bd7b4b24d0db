/*
 * Describes a JSON PUT that overwrites one company. The uuid selects the company in the path and
 * is repeated in the body, along with the owning account uuid, name, address and VAT id. All
 * values are fixed at construction, and getRequestObject copies them into a new Payload on each
 * call. The reply is read as UpdateCompanyResponse, a CompanyEntry.
 */
package de.quadato.iotapi.account;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;
import de.quadato.iotapi.location.Address;

class UpdateCompanyRequest extends BaseRequest {


    private final String baseUri;
    private final String id;
    private final String name;
    private final String account;
    private final Address addressObj;
    private final String vat;


    /**
     * Every argument is marked NonNull and is stored unchanged in a final field.
     */
    public UpdateCompanyRequest(
            @NonNull final String pBaseUri,
            @NonNull final String pUuid,
            @NonNull final String pName,
            @NonNull final String pAccountUuid,
            @NonNull final Address pAddressObj,
            @NonNull final String pVatId) {
        this.baseUri = pBaseUri;
        this.id = pUuid;
        this.name = pName;
        this.account = pAccountUuid;
        this.addressObj = pAddressObj;
        this.vat = pVatId;
    }


    @NonNull
    @Override
    public final String getUrl() {
        // With uuid c1, the URL is the base URI followed by /api/v1/company/c1.
        return this.baseUri + "/api/v1/company/" + this.id;
    }

    @NonNull
    @Override
    public final Class<UpdateCompanyResponse> getResponseClass() {
        return UpdateCompanyResponse.class;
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
        return HttpMethod.Put;
    }

    @Nullable
    @Override
    public final Object getRequestObject() {
        // The Payload constructor takes its arguments in a different order from this class's
        // constructor: account, address, name, uuid, then VAT id.
        return new Payload(account, addressObj, name, id, vat);
    }

    /**
     * The body shape: companyName is serialized as name, and the address object is nested under
     * address, mapped by Jackson as Address.
     */
    public static final class Payload {

        @JsonProperty("accountUuid")
        private final String accountUuid;
        @JsonProperty("address")
        private final Address address;
        @JsonProperty("name")
        private final String companyName;
        @JsonProperty("uuid")
        private final String uuid;
        @JsonProperty("vatId")
        private final String vatId;

        public Payload(final String pAccountUuid, final Address pAddress, final String pCompanyName,
                final String pUuid, final String pVatId) {
            this.accountUuid = pAccountUuid;
            this.address = pAddress;
            this.companyName = pCompanyName;
            this.uuid = pUuid;
            this.vatId = pVatId;
        }
    }


}
