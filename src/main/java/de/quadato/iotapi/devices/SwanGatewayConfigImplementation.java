/*
 * Maps the gateway config DTO for Jackson; its getters fill absent fields with defaults (empty id,
 * empty whitelist, new settings). Audit fields sent by the server are ignored when reading.
 * Besides the no-argument constructor used for deserialization, it can be built from explicit
 * values or copied from a SwanState.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.network.controller.KeepConstructor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@JsonClassDescription("SwanConfigDto")
@KeepConstructor
@JsonIgnoreProperties({
        "logicallyDeleted",
        "createdBy",
        "lastModifiedBy",
        "deletedBy",
        "createdDate",
        "lastModifiedDate",
        "deletedDate",
})
class SwanGatewayConfigImplementation implements SwanGatewayConfig {
    @JsonProperty("deviceId")
    private String deviceId;
    @JsonProperty("config")
    private SwanSettings settings;
    // Only reading is mapped to the field; getWhiteList produces the JSON output, so a missing
    // list is written as an empty array.
    @JsonSetter("whiteList")
    private List<String> whiteList;

    // Caches the first result of getWhiteList, so the list that first call picks stays in use even
    // if whiteList changes later.
    private transient List<String> currentWhiteList;

    public SwanGatewayConfigImplementation() {
    }

    @NonNull
    @Override
    public String getDeviceId() {
        if(this.deviceId == null) {
            this.deviceId = "";
        }
        return this.deviceId;
    }

    @NonNull
    @Override
    @JsonGetter("whiteList")
    public List<String> getWhiteList() {
        if(this.currentWhiteList == null) {
            // When whiteList exists, that same list object is returned, so changes made by callers
            // alter the stored list.
            this.currentWhiteList = whiteList == null ? new ArrayList<>() : this.whiteList;
        }
        return this.currentWhiteList;
    }

    // Checks only the raw field, so it stays false even after getWhiteList has substituted an
    // empty list.
    public boolean hasWhiteList() {
        return this.whiteList != null;
    }
    /**
     * Create a {@link SwanGatewayConfigImplementation}.
     * @param deviceId    The device id.
     * @param settings    The settings.
     * @param whiteList   The white list.
     */
    public SwanGatewayConfigImplementation(@NonNull String deviceId, @NonNull SwanSettings settings, Collection<String> whiteList) {
        this.deviceId = deviceId;
        this.settings = settings;
        // Copies the whitelist so that later edits to the caller's collection do not reach this
        // object. A null collection throws NullPointerException here.
        this.whiteList = new ArrayList<>(whiteList);
    }

    @NonNull
    @Override
    public SwanSettings getSettings() {
        if (this.settings == null) {
            this.settings = new SwanSettingsImplementation();
        }
        return this.settings;
    }

    /**
     * Create a {@link SwanGatewayConfigImplementation} from a {@link SwanState}.
     * @param state   The SwanState to copy.
     */
    public SwanGatewayConfigImplementation(@NonNull SwanState state) {
        this.deviceId = state.getDeviceId();
        this.settings = SwanSettingsFactory.copy(state.getSettings());
        this.whiteList = CollectionsUtil.copyReadOnly(state.getWhiteList());
    }
}
