/*
 * Client for the structure and tenant endpoints, with its base URL taken from AppSettings under
 * "Structure". Each public method checks its required arguments for null and throws
 * IllegalArgumentException before anything is built. It then creates one request object. Adding
 * and updating structures goes through executeInBatch with a LazyBatchItem and returns void. The
 * other operations call execute with a callback and return the RequestToken it gives back.
 * Optional tenant company strings are turned into "" here before the request is created.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.application.AppSettings;
import de.quadato.common.batch.LazyBatchItem;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.iotapi.IoTController;

import java.util.Date;

public final class StructureController extends IoTController {
    public StructureController() {
        super(AppSettings.getUrl("Structure"));
    }

    @NonNull
    @Override
    public final String getControllerName() {
        return "StructureController";
    }

    public final void addStructure(final String name, final String templateUuid, final String parent, @NonNull LazyBatchItem batchItem) {

        // Checks run parent, name, templateUuid, so with all three null the message names
        // 'parent'.
        if (parent == null) {
            throw new IllegalArgumentException("Missing the required parameter 'parent'.");
        }

        if (name == null) {
            throw new IllegalArgumentException("Missing the required parameter 'name'.");
        }

        if (templateUuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'templateUuid'.");
        }

        // Parent goes into the fourth argument slot with null in the fifth; addStructureInBuilding
        // swaps the two slots, and that is the only difference between the two methods.
        executeInBatch(new AddStructureRequest(baseUrl, name, templateUuid, parent, null), batchItem);
    }

    public final void addStructureInBuilding(final String name, final String templateUuid, final String parent, @NonNull LazyBatchItem batchItem) {

        if (parent == null) {
            throw new IllegalArgumentException("Missing the required parameter 'parent'.");
        }

        if (name == null) {
            throw new IllegalArgumentException("Missing the required parameter 'name'.");
        }

        if (templateUuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'templateUuid'.");
        }

        // Same checks in the same order as addStructure; only the slot that receives parent
        // differs.
        executeInBatch(new AddStructureRequest(baseUrl, name, templateUuid, null, parent), batchItem);
    }

    /**
     * The company is optional and sent as "" when null; email may be null. The error for a null
     * structureUuid names 'uuid'.
     */
    public final RequestToken createTenant(final String structureUuid, final String company, final String firstName, final String lastName, final String phoneNumber, @Nullable final String email, final Date moveInDate, final boolean rentsTransferValue, final Callback<CreateTenantResponse> callback) {

        // Each check throws before the request exists, so one missing field aborts the call with
        // nothing executed and no token returned.
        if (structureUuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        if (firstName == null) {
            throw new IllegalArgumentException("Missing the required parameter 'firstName'.");
        }

        if (lastName == null) {
            throw new IllegalArgumentException("Missing the required parameter 'lastName'.");
        }

        if (phoneNumber == null) {
            throw new IllegalArgumentException("Missing the required parameter 'phoneNumber'.");
        }

        // The move-in date is required; unlike updateTenant, there is no move-out date here to
        // compare it against.
        if (moveInDate == null) {
            throw new IllegalArgumentException("Missing the required parameter 'moveInDate'.");
        }

        return execute(new CreateTenantRequest(baseUrl, structureUuid, company == null ? "" : company, firstName, lastName, phoneNumber, email, moveInDate, rentsTransferValue), callback);
    }

    public final RequestToken deleteStructure(final String uuid, @NonNull final Callback<DeleteStructureResponse> callback) {

        if (uuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        // The callback is marked non-null here, and only the uuid is checked by this method.
        return execute(new DeleteStructureRequest(baseUrl, uuid), callback);
    }

    public final RequestToken deleteTenant(final String uuid, final Callback<DeleteTenantResponse> callback) {

        if (uuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        return execute(new DeleteTenantRequest(baseUrl, uuid), callback);
    }

    public final RequestToken duplicateStructure(final String uuid, @NonNull final Callback<DuplicateStructureResponse> callback) {

        if (uuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        return execute(new DuplicateStructureRequest(baseUrl, uuid), callback);
    }

    public final RequestToken getStructureTree(final String buildingUuid, final String uuid, final Callback<GetStructureTreeResponse> callback) {

        // buildingUuid is checked first, so that is the parameter named when both ids are null.
        if (buildingUuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'buildingUuid'.");
        }

        if (uuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        return execute(new GetStructureTreeRequest(baseUrl, buildingUuid, uuid), callback);
    }

    public final RequestToken getTenants(final String structureUuid, final Callback<GetTenantsResponse> callback) {

        if (structureUuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        return execute(new GetTenantsRequest(baseUrl, structureUuid), callback);
    }

    public final RequestToken maskTenant(final String tenantUuid, final Callback<MaskTenantResponse> callback) {

        if (tenantUuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        return execute(new MaskTenantRequest(baseUrl, tenantUuid), callback);
    }

    public final RequestToken moveOutTenant(final String uuid, final Date moveOutDate, final Callback<MoveOutTenantResponse> callback) {

        if (uuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        if (moveOutDate == null) {
            throw new IllegalArgumentException("Missing the required parameter 'moveOutDate'.");
        }

        return execute(new MoveOutTenantRequest(baseUrl, uuid, moveOutDate), callback);
    }

    public final RequestToken updateSirens(final String[] armedSirenUuids, final String[] disarmedSirenUuids, final Callback<UpdateSirensResponse> callback) {

        // Both arrays must be non-null, but no length check is made, so an empty array on either
        // side passes.
        if (armedSirenUuids == null) {
            throw new IllegalArgumentException("Missing the required parameter 'selectedUuids'.");
        }

        if (disarmedSirenUuids == null) {
            throw new IllegalArgumentException("Missing the required parameter 'unselectedUuids'.");
        }

        return execute(new UpdateSirensRequest(baseUrl, armedSirenUuids, disarmedSirenUuids), callback);
    }

    public final RequestToken setStructureArmed(final String uuid, final boolean armed, @NonNull final Callback<SetArmedResponse> callback) {

        if (uuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        // Armed is a primitive boolean and needs no check; only the uuid can be missing.
        return execute(new SetStructureArmedRequest(baseUrl, uuid, armed), callback);
    }

    public final void updateStructure(final String uuid, final String templateUuid, final String name, @NonNull LazyBatchItem batchItem) {

        // Like the two add methods, this queues its request into the given batch item instead of
        // returning a token.
        if (uuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        if (templateUuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'templateUuid'.");
        }

        if (name == null) {
            throw new IllegalArgumentException("Missing the required parameter 'name'.");
        }

        executeInBatch(new UpdateStructureRequest(baseUrl, uuid, name), batchItem);
    }

    /**
     * Same shape as createTenant, plus an optional move-out date.
     */
    public final RequestToken updateTenant(final String uuid, final String company, final String firstName, final String lastName, final String phoneNumber, @Nullable final String email, final Date moveInDate, @Nullable final Date moveOutDate, final Callback<UpdateTenantResponse> callback) {
        if (uuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        if (firstName == null) {
            throw new IllegalArgumentException("Missing the required parameter 'firstName'.");
        }

        if (lastName == null) {
            throw new IllegalArgumentException("Missing the required parameter 'lastName'.");
        }

        if (phoneNumber == null) {
            throw new IllegalArgumentException("Missing the required parameter 'phoneNumber'.");
        }

        if (moveInDate == null) {
            throw new IllegalArgumentException("Missing the required parameter 'moveInDate'.");
        }

        // Equal instants pass; only a move-in strictly after move-out is rejected. For example,
        // moveIn at 2000 ms and moveOut at 1000 ms throws, while both at 1000 ms go through; a
        // null moveOutDate skips the comparison.
        if (moveOutDate != null && moveInDate.getTime() > moveOutDate.getTime()) {
            throw new IllegalArgumentException("Invalid parameter 'moveOutDate'.");
        }

        // Company becomes "" when null, as in createTenant; email and moveOutDate are passed on as
        // given, null included.
        return execute(new UpdateTenantRequest(baseUrl, uuid, company == null ? "" : company, firstName, lastName, phoneNumber, email, moveInDate, moveOutDate), callback);
    }
}
