/*
 * Abstract Jackson-mapped base for the building and structure arm responses. It reads the "armed",
 * "rooms" and "uuid" keys, but only the uuid is exposed. A missing uuid becomes "" and is stored,
 * so getUuid never returns null.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.network.controller.KeepConstructor;

import java.util.List;

@KeepConstructor
abstract class SetArmedResponseImplementation implements SetArmedResponse {
    @JsonProperty("armed")
    private boolean armed;

    @JsonProperty("rooms")
    private List<String> rooms;

    @JsonProperty("uuid")
    private String uuid;

    @JsonIgnore
    private transient ReadOnlyCollection<String> roomsCollection;

    public SetArmedResponseImplementation() {}

    @NonNull
    @Override
    public final String getUuid() {
        if (uuid == null) {
            uuid = "";
        }
        return uuid;
    }
}
