package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.application.AppSettings;
import de.quadato.common.batch.LazyBatchItem;
import de.quadato.common.collections.HashSet;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.iotapi.IoTController;
import de.quadato.iotapi.account.Company;

import java.util.Date;
import java.util.EnumSet;
import java.util.Locale;

/**
 * Entry point for the aggregation service: each public method checks its required arguments,
 * builds one request object against baseUri and hands it to send. Methods taking a LazyBatchItem
 * queue the request on that batch and return nothing; methods taking a Callback return the
 * RequestToken from send.
 */
public final class AggregationController extends IoTController {

    // region Controller

    public AggregationController() {
        // The base URL comes from the "Aggregation" entry in AppSettings; every request built here
        // prefixes its path with it.
        super(AppSettings.getUrl("Aggregation"));
    }

    @NonNull
    @Override
    public final String getControllerName() {
        return "AggregationController";
    }

    // endregion

    // region API

    /**
     * Abort an ownership transfer request.
     *
     * @param uuid UUID of transfer
     */
    public final void abortOwnershipTransfer(String uuid, LazyBatchItem batch) {

        // verify required parameter 'uuid' is set
        if (uuid == null) {
            // The null check runs before any request is built, so a missing uuid fails fast on the
            // caller's thread and nothing is queued on the batch.
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        // Added to the batch rather than sent with a callback, so the outcome is only seen through
        // the batch.
        AbortOwnershipTransferRequest request = new AbortOwnershipTransferRequest(baseUri, uuid);

        send(request, batch);
    }

    /**
     * Accept a transfer request.
     *
     * @param uuid UUID to accept
     */
    public final RequestToken acceptOwnershipTransfer(String uuid, Callback<AcceptOwnershipTransferResponse> callback) {

        // verify required parameter 'uuid' is set
        if (uuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        AcceptOwnershipTransferRequest request = new AcceptOwnershipTransferRequest(baseUri, uuid);

        return send(request, callback);
    }

    /**
     * Accept a shared permission.
     *
     * @param uuid UUID of permission
     */
    public final RequestToken acceptSharedPermission(String uuid, Callback<AcceptSharedPermissionResponse> callback) {

        // verify required parameter 'uuid' is set
        if (uuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        AcceptSharedPermissionRequest request = new AcceptSharedPermissionRequest(baseUri, uuid);

        return send(request, callback);
    }

    /**
     * Accept given task.
     *
     * @param uuid UUID of task to accept
     */
    public final RequestToken acceptTask(String uuid, Callback<AcceptTaskResponse> callback) {

        // verify required parameter 'uuid' is set
        if (uuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        AcceptTaskRequest request = new AcceptTaskRequest(baseUri, uuid);

        return send(request, callback);
    }

    /**
     * Create a new account.
     *
     * @param cognitoUsername E-Mail
     * @param pass            Password
     * @param company         Company if the account is not an personal account
     * @param locale          Current locale, used for language
     */
    public final void createAccountData(String cognitoUsername, String pass, Locale locale, Company company, @Nullable String recaptcha, Callback callback) {

        // verify required parameter 'cognitoUsername' is set
        if (cognitoUsername == null) {
            // The message names 'email' because the Cognito username is sent as the "email" field
            // of the payload.
            throw new IllegalArgumentException("Missing the required parameter 'email'.");
        }

        // verify required parameter 'pass' is set
        if (pass == null) {
            throw new IllegalArgumentException("Missing the required parameter 'password'.");
        }

        // Passing a company makes the request send the company payload instead of the personal
        // one. A null company here still reaches the @NonNull parameter; the other overload is the
        // personal path.
        CreateAccountDataRequest request = new CreateAccountDataRequest(baseUri, cognitoUsername, pass, company, locale, recaptcha);

        send(request, callback);
    }

    /**
     * Personal-account variant: with no company, the request serializes the personal payload.
     */
    public final void createAccountData(String cognitoUsername, String password, Locale locale, @Nullable String recaptcha, Callback callback) {

        // verify required parameter 'cognitoUsername' is set
        if (cognitoUsername == null) {
            throw new IllegalArgumentException("Missing the required parameter 'email'.");
        }

        // verify required parameter 'password' is set
        if (password == null) {
            throw new IllegalArgumentException("Missing the required parameter 'password'.");
        }

        // A null locale is not checked here and fails when the request calls locale.toString().
        CreateAccountDataRequest request = new CreateAccountDataRequest(baseUri, cognitoUsername, password, locale, recaptcha);

        send(request, callback);
    }

    /**
     * Create a new ownership transfer
     *
     * @param createOwnershipTransferRequest ownershipTransferRequest (required)
     */
    public final void createOwnershipTransfer(OwnershipTransferRequest createOwnershipTransferRequest, LazyBatchItem batch) {

        // verify required parameter 'createOwnershipTransferRequest' is set
        if (createOwnershipTransferRequest == null) {
            throw new IllegalArgumentException("Missing the required parameter 'transferRequest'.");
        }

        // The transfer request is unpacked at construction; a null building later selects the
        // company-type payload.
        CreateOwnershipTransferRequest request = new CreateOwnershipTransferRequest(baseUri, createOwnershipTransferRequest);

        send(request, batch);
    }

    /**
     * Create a shared permission.
     *
     * @param permissionShareRequest {@link PermissionShareRequest} (required)
     */
    public final void createPermissionShare(PermissionShareRequest permissionShareRequest, LazyBatchItem batch) {

        // verify required parameter 'permissionRequest' is set
        if (permissionShareRequest == null) {
            throw new IllegalArgumentException("Missing the required parameter 'permissionRequest'.");
        }

        // The share request object is sent unchanged as the JSON body.
        CreatePermissionShareRequest request = new CreatePermissionShareRequest(baseUri, permissionShareRequest);

        send(request, batch);
    }

    /**
     * Request delete of an account.
     *
     * @param accountUuid Account UUID
     */
    public final RequestToken deleteAccountData(String accountUuid, @NonNull Callback<DeleteAccountDataResponse> callback) {

        // verify required parameter 'accountUuid' is set
        if (accountUuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'accountUuid'.");
        }

        DeleteAccountDataRequest request = new DeleteAccountDataRequest(baseUri, accountUuid);

        return send(request, callback);
    }

    /**
     * Delete a given task.
     *
     * @param uuid UUID of task to delete
     */
    public final RequestToken deleteTask(String uuid, Callback<DeleteTaskResponse> callback) {

        // verify required parameter 'uuid' is set
        if (uuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        DeleteTaskRequest request = new DeleteTaskRequest(baseUri, uuid);

        return send(request, callback);
    }

    /**
     * Finish a given task.
     *
     * @param uuid UUID of task to finish
     */
    public final RequestToken finishTask(String uuid, Callback<FinishTaskResponse> callback) {

        // verify required parameter 'uuid' is set
        if (uuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        FinishTaskRequest request = new FinishTaskRequest(baseUri, uuid);

        return send(request, callback);
    }

    /**
     * Retrieve the actionable shared permissions.
     */
    public final RequestToken getActionableSharedItems(Callback<GetActionableSharedItemsResponse> callback) {

        // Takes no parameters; the result depends only on the caller's authenticated context.
        GetActionableSharedPermissionsRequest request = new GetActionableSharedPermissionsRequest(baseUri);

        return send(request, callback);
    }

    public final RequestToken getRevocablePermissions(Callback<GetRevocablePermissionsResponse> callback) {

        GetRevocablePermissionsRequest request = new GetRevocablePermissionsRequest(baseUri);

        return send(request, callback);
    }

    /**
     * Reject an ownership transfer request.
     *
     * @param uuid UUID of transfer
     */
    public final RequestToken rejectOwnershipTransfer(String uuid, Callback<RejectOwnershipTransferResponse> callback) {

        // verify required parameter 'uuid' is set
        if (uuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        RejectOwnershipTransferRequest request = new RejectOwnershipTransferRequest(baseUri, uuid);

        return send(request, callback);
    }

    /**
     * Reject a shared permission.
     *
     * @param uuid UUID of permission
     */
    public final RequestToken rejectSharedPermission(String uuid, Callback<RejectSharedPermissionResponse> callback) {

        // verify required parameter 'uuid' is set
        if (uuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        RejectSharedPermissionRequest request = new RejectSharedPermissionRequest(baseUri, uuid);

        return send(request, callback);
    }

    /**
     * Reject a given task.
     *
     * @param uuid UUID of task to reject
     */
    public final RequestToken rejectTask(String uuid, Callback<RejectTaskResponse> callback) {

        // verify required parameter 'uuid' is set
        if (uuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        RejectTaskRequest request = new RejectTaskRequest(baseUri, uuid);

        return send(request, callback);
    }

    /**
     * Revoke a shared permission.
     *
     * @param uuid UUID of permission
     */
    public final RequestToken revokeSharedPermission(String uuid, Callback<RevokeSharedPermissionResponse> callback) {

        // verify required parameter 'uuid' is set
        if (uuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        RevokeSharedPermissionRequest request = new RevokeSharedPermissionRequest(baseUri, uuid);

        return send(request, callback);
    }

    /**
     * Search account permissions.
     *
     * @param resourceUuid Resource UUID filter (required)
     * @param parentUuids  Parent UUID filter (required)
     */
    public final RequestToken searchAccountPermissions(String resourceUuid, String[] parentUuids, @NonNull Callback<SearchAccountPermissionsResponse> callback) {

        // verify required parameter 'resourceUuid' is set
        if (resourceUuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'resourceUUid'.");
        }

        // verify required parameter 'parentUuids' is set
        if (parentUuids == null) {
            // An empty array passes this check; only null is rejected.
            throw new IllegalArgumentException("Missing the required parameter 'parentUuids'.");
        }

        SearchAccountPermissionsRequest request = new SearchAccountPermissionsRequest(baseUri, resourceUuid, parentUuids);

        return send(request, callback);
    }

    /**
     * Search ownership transfers for a given resource.
     *
     * @param resourceUuid Resource UUID to filter for (required)
     * @param statuses     transfer status to filter for (required)
     */
    public final RequestToken searchOwnershipTransfers(String resourceUuid, PermissionStatus[] statuses, @NonNull Callback<SearchOwnershipTransfersResponse> callback) {

        // verify required parameter 'resourceUuid' is set
        if (resourceUuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'resourceUUid'.");
        }

        // verify required parameter 'statuses' is set
        if (statuses == null) {
            // The message names 'status' although the parameter is 'statuses'; an empty array
            // passes.
            throw new IllegalArgumentException("Missing the required parameter 'status'.");
        }

        SearchOwnershipTransfersRequest request = new SearchOwnershipTransfersRequest(baseUri, resourceUuid, statuses);

        return send(request, callback);
    }

    /**
     * Update a task.
     *
     * @param uuid          UUID of task
     * @param assignee      task assignee (required)
     * @param actions       task actions, must not be empty
     * @param collaborators task collaborators
     */
    public final RequestToken updateTask(String uuid, String assignee, EnumSet actions, HashSet collaborators,
                                         @Nullable String description,
                                         @Nullable Date start, @Nullable Date end,
                                         Callback callback) {

        // verify required parameter 'uuid' is set
        if (uuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        // verify required parameter 'assignee' is set
        if (assignee == null) {
            throw new IllegalArgumentException("Missing the required parameter 'assignee'.");
        }

        // verify required parameter 'actions' is set
        if (actions == null) {
            throw new IllegalArgumentException("Missing the required parameter 'actions'.");
        }

        // An empty action set is rejected in addition to null, matching the documented rule that
        // actions must not be empty.
        if (actions.isEmpty()) {
            throw new IllegalArgumentException("'actions' is empty.");
        }

        UpdateTaskRequest request = new UpdateTaskRequest(baseUri, uuid, assignee, actions, collaborators,
                description,
                start, end);

        return send(request, callback);
    }

    // endregion
}
