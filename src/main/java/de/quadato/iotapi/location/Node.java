/*
 * Abstract base for tree nodes read from JSON. Subclasses supply the children, while Node holds
 * the name, uuid, type, flags and parent chain. The getters replace missing values with defaults.
 * Equality and hashing go by the trimmed uuid, so a Node equals any NodeItem whose getUuid
 * matches.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;

import java.io.Serializable;
import java.util.Objects;

@KeepConstructor
@JsonClassDescription("NodesTreeDto")
public abstract class Node implements NodeItem, Serializable
{
    private static final long serialVersionUID = 342652457416901L;

    @JsonProperty("name")
    protected String name;

    @NonNull
    public String getName()
    {
        // A null name is stored as "" before trimming, so later calls skip the null case; the
        // trimmed copy is returned, while the field keeps any whitespace.
        if (this.name == null) name = "";
        return StringUtil.trimWhitespace(this.name);
    }

    @JsonProperty("uuid")
    protected String uuid;

    @Override
    @NonNull
    public String getUuid()
    {
        if (this.uuid == null) uuid = "";
        return StringUtil.trimWhitespace(this.uuid);
    }

    @JsonProperty("type")
    protected NodeType type;

    @Override
    @NonNull
    public NodeType getType()
    {
        // A missing type is stored as NodeType.Unknown, so callers always get a non-null value.
        if (this.type == null) this.type = NodeType.Unknown;
        return this.type;
    }

    @JsonProperty("owned")
    protected boolean owned;

    public boolean isOwned()
    {
        return this.owned;
    }

    @JsonProperty("siaCovered")
    private boolean siaCovered;

    public boolean isSiaCovered()
    {
        return this.siaCovered;
    }

    @JsonProperty("hasAlarms")
    private boolean hasAlarms;

    public boolean hasAlarms()
    {
        return this.hasAlarms;
    }

    /**
     * Holds the JSON "parents" object: a single NodeParent whose own link leads further along the
     * chain.
     */
    @JsonProperty("parents")
    private NodeParent parent;

    @Nullable
    @Override
    public NodeParent getParent()
    {
        return this.parent;
    }

    /**
     * Subclasses decide where the children come from; the result must not be null.
     */
    @NonNull
    abstract public ReadOnlyCollection<? extends Node> getChildren();

    @Override
    public int hashCode()
    {
        // Hashing uses the same trimmed uuid as equals, so " u1 " and "u1" hash alike.
        return Objects.hash(getUuid());
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof NodeItem)) return false;
        return StringUtil.equalsNullSafe(((NodeItem)o).getUuid(), getUuid());
    }

    @NonNull
    @Override
    public String toString()
    {
        // For example, a subclass named Site with name "Top", type Unknown and uuid "u1" prints
        // "Site: Top (Unknown) {u1}".
        return String.format("%s: %s (%s) {%s}", this.getClass().getSimpleName(), this.getName(), this.getType(), this.getUuid());
    }
}
