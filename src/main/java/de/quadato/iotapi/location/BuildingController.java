package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.application.AppSettings;
import de.quadato.common.batch.LazyBatchItem;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.iotapi.IoTController;

import java.io.File;

public final class BuildingController extends IoTController {
    public BuildingController() {
        super(AppSettings.getUrl("Building"));
    }

    @NonNull
    @Override
    public final String getControllerName() {
        return BuildingController.class.getSimpleName();
    }

    /**
     * Create a building
     *
     * @param building the building to create (required)
     * @param callback The callback to be executed when the API call finishes
     * @return the request token
     */
    public final RequestToken createBuilding(Building building, @NonNull Callback<CreateBuildingResponse> callback) {

        // verify the required parameter 'building' is set
        if (building == null) {
            // Note that the message names 'uuid' although the check is on 'building'.
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        // The request is built against this controller's endpoint; execute sends it and reports to
        // the callback.
        CreateBuildingRequest call = new CreateBuildingRequest(endpoint, building);

        return execute(call, callback);
    }

    /**
     * Upload Excel
     *
     * @param uuid     (required)
     * @param file     (required)
     * @param callback The callback to be executed when the API call finishes
     * @return the request token
     */
    public final RequestToken uploadExcel(String uuid, File file, @NonNull Callback<UploadExcelResponse> callback) {

        // verify the required parameter 'uuid' is set
        if (uuid == null) {
            // Only null is rejected; an empty uuid passes through to the request.
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        // verify the required parameter 'file' is set
        if (file == null) {
            throw new IllegalArgumentException("Missing the required parameter 'file'.");
        }

        // Checked before the request is built, so a missing path fails at once instead of during
        // the upload.
        if (!file.exists()) {
            throw new IllegalArgumentException("The file does not exist.");
        }

        // Argument order here is file, endpoint, uuid, unlike the other requests, which take the
        // endpoint first.
        UploadExcelRequest call = new UploadExcelRequest(file, endpoint, uuid);

        return execute(call, callback);
    }

    /**
     * Delete a building
     *
     * @param uuid           (required)
     * @param callback       The callback to be executed when the API call finishes
     * @return the request token
     */
    public final RequestToken deleteBuilding(String uuid, @NonNull Callback<DeleteBuildingResponse> callback) {

        // verify the required parameter 'uuid' is set
        if (uuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        DeleteBuildingRequest call = new DeleteBuildingRequest(endpoint, uuid);

        return execute(call, callback);
    }

    /**
     * Duplicate a building
     * Creates a duplicate of the building.
     *
     * @param uuid           (required)
     * @param callback       The callback to be executed when the API call finishes
     * @return the request token
     */
    public final RequestToken duplicateBuilding(String uuid, @NonNull Callback<DuplicateBuildingResponse> callback) {

        // verify the required parameter 'uuid' is set
        if (uuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        DuplicateBuildingRequest call = new DuplicateBuildingRequest(endpoint, uuid);

        return execute(call, callback);
    }

    /**
     * Get a building
     *
     * @param uuid           (required)
     * @param callback       The callback to be executed when the API call finishes
     * @return the request token
     */
    public final RequestToken getBuilding(String uuid, @NonNull Callback<GetBuildingResponse> callback) {

        // verify the required parameter 'uuid' is set
        if (uuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        GetBuildingRequest call = new GetBuildingRequest(endpoint, uuid);

        return execute(call, callback);
    }

    /**
     * Set building armed
     *
     * @param uuid           (required)
     * @param armed          the armed state to set
     * @param callback       The callback to be executed when the API call finishes
     * @return the request token
     */
    public final RequestToken setBuildingArmed(String uuid, boolean armed, @NonNull Callback<SetArmedResponse> callback) {

        // verify the required parameter 'uuid' is set
        if (uuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        // The requested state is sent as is, unlike toggleBuilding, which flips the current state.
        SetBuildingArmedRequest call = new SetBuildingArmedRequest(endpoint, uuid, armed);

        return execute(call, callback);
    }

    /**
     * Toggle the armed state
     *
     * @param uuid           (required)
     * @param callback       The callback to be executed when the API call finishes
     * @return the request token
     */
    public final RequestToken toggleBuilding(String uuid, @NonNull Callback<ToggleBuildingResponse> callback) {

        // verify the required parameter 'uuid' is set
        if (uuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        ToggleBuildingRequest call = new ToggleBuildingRequest(endpoint, uuid);

        return execute(call, callback);
    }

    /**
     * Update a building
     *
     * @param uuid           (required)
     * @param building       the new building data
     * @param callback       the batch item the request is run with
     */
    public final void updateBuilding(String uuid, Building building, @NonNull LazyBatchItem callback) {
        // verify the required parameter 'uuid' is set
        if (uuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        // A null building is passed on to the request unchanged.
        UpdateBuildingRequest call = new UpdateBuildingRequest(endpoint, uuid, building);

        execute(call, callback);
    }
}
