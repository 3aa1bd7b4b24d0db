/*
 * One link of a parent chain read from JSON. Each NodeParent names a node and points through its
 * "child" property to the next link, and the chain ends in null. The getters fill defaults for a
 * missing name and type, getUuid falls back to the name, and unknown JSON properties are skipped.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.MiscUtil;

import java.util.ArrayList;
import java.util.Objects;

@KeepConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonClassDescription("ParentsTreeDto")
public class NodeParent implements NodeItem
{
    @JsonProperty("uuid")
    private String uuid;

    @JsonProperty("name")
    private String name;

    @NonNull
    public String getName()
    {
        // A missing name is stored as "", so the fallback in getUuid never yields null.
        if (this.name == null) this.name = "";
        return this.name;
    }

    @JsonProperty("type")
    private NodeType type;

    @Override
    @NonNull
    public NodeType getType()
    {
        if (this.type == null) this.type = NodeType.Unknown;
        return this.type;
    }

    @JsonProperty("owned")
    private boolean owned;

    public boolean isOwned()
    {
        return this.owned;
    }

    /**
     * The JSON key is "child", yet it is served through getParent, so the chain is walked by
     * repeated getParent calls.
     */
    @JsonProperty("child")
    private NodeParent parent;

    @Nullable
    @Override
    public NodeParent getParent()
    {
        return this.parent;
    }

    /** Falls back to the name when no uuid is set. */
    @NonNull
    @Override
    public String getUuid()
    {
        String uuid = this.uuid;
        String name = this.getName();
        ArrayList list = MiscUtil.defaultItems;
        return uuid == null ? name : uuid;
    }

    @Override
    public int hashCode()
    {
        // Hashes the raw uuid field, so all entries without a uuid share the hash of null.
        return Objects.hashCode(this.uuid);
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other) return true;
        if (!(other instanceof NodeParent)) return false;
        // Compares this entry's raw uuid with the other entry's getUuid, which for an entry
        // without a uuid is its name.
        return Objects.equals(this.uuid, ((NodeParent)other).getUuid());
    }

    @NonNull
    @Override
    public String toString()
    {
        return String.format("%s: %s {%s}", this.getClass().getSimpleName(), this.getName(), this.getUuid());
    }
}
