/*
 * Node of a building structure tree read from JSON, holding its own fields plus a list of child
 * nodes of the same type. The two static factories build a node from a StructureTree or a
 * BuildingTree, copying only uuid, name, children and template uuid. Identity is the uuid alone,
 * used alike by equals, hashCode and the recursive getByUuid search. Apart from getParents, the
 * getters never return null. Strings fall back to "", and the list getters build a read-only
 * wrapper on first call and cache it in a transient field.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.UuidOwner;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@JsonClassDescription("BuildingStructureTreeDto")
@KeepConstructor
public class Structure implements IStructure {
    private static final long serialVersionUID = 4387756160546748608L;

    @JsonProperty("children")
    private List<Structure> children;

    @JsonProperty("description")
    private String description;

    @JsonProperty("hasDevices")
    private boolean hasDevices;

    @JsonProperty("iconId")
    private Long iconId;

    @JsonProperty("leaf")
    private boolean leaf;

    @JsonProperty("templateNodeType")
    private String locationType;

    @JsonProperty("name")
    private String name;

    @JsonProperty("parents")
    private String parents;

    @JsonProperty("permissions")
    private List<String> permissions;

    @JsonProperty("templateNodeUuid")
    private String templateUuid;

    @JsonProperty("triggerAlarm")
    private boolean triggerAlarm;

    @JsonProperty("uuid")
    private String uuid;

    @JsonIgnore
    private transient ReadOnlyCollection<Structure> childrenCollection;

    @JsonIgnore
    private transient ReadOnlyCollection<String> permissionsCollection;

    @Nullable
    public static Structure From(@Nullable final StructureTree structureTree) {

        if (structureTree != null) {
            final Structure structure = new Structure();

            // Description, flags, permissions, icon and parents stay at their defaults (null or
            // false), so the getters give "" or empty lists for them.
            structure.uuid = structureTree.getUuid();
            structure.setName(structureTree.getName());
            structure.children = CollectionsUtil.copyReadOnly(structureTree.getStructures());
            structure.templateUuid = structureTree.getTemplateUuid();

            return structure;
        } else {
            return null;
        }
    }

    @Nullable
    public static Structure FromBuilding(@Nullable final BuildingTree buildingTree) {

        if (buildingTree != null) {
            final Structure structure = new Structure();

            structure.uuid = buildingTree.getUuid();
            structure.setName(buildingTree.getName());
            structure.children = CollectionsUtil.copyReadOnly(buildingTree.getStructures());
            structure.templateUuid = buildingTree.getTemplateUuid();

            return structure;
        } else {
            return null;
        }
    }

    @Override
    public boolean equals(final Object obj) {
        boolean b;

        if (this == obj) {
            b = true;
        } else {
            // Like hashCode, equality rests on the uuid only, so any IStructure with the same uuid
            // is equal whatever its name or children.
            if (obj instanceof IStructure) {
                b = Objects.equals(((UuidOwner) obj).getUuid(), uuid);
            } else {
                b = false;
            }
        }

        return b;
    }

    @Override
    public int hashCode() {
        // Reads the raw field rather than getUuid, so a uuid that is still null hashes to 0.
        return Objects.hashCode(uuid);
    }

    @Nullable
    public final Structure getByUuid(final String s) {
        Structure structure;

        // Depth-first, each node before its children. For root A with children B (holding C) and
        // D, searching C's uuid visits A, B, C and stops without visiting D; null comes back only
        // after the whole subtree is searched.
        if (StringUtil.equalsNullSafe(s, getUuid())) {
            structure = this;
        } else {
            structure = null;

            for (final Structure child : getChildren()) {
                structure = child.getByUuid(s);

                if (structure != null) {
                    break;
                }
            }
        }

        return structure;
    }

    @NonNull
    public ReadOnlyCollection<Structure> getChildren() {
        // The wrapper is built once, from whatever list children holds at the first call; a later
        // assignment to children does not reach it.
        if (childrenCollection == null) {
            if (children == null) {
                children = new ArrayList<>();
            }

            childrenCollection = ReadOnlyCollections.asReadOnlyCollection(children);
        }

        return childrenCollection;
    }

    @NonNull
    public String getDescription() {
        return description == null ? "" : description;
    }

    @NonNull
    public String getLocationType() {
        return locationType == null ? "" : locationType;
    }

    @NonNull
    @Override
    public String getName() {
        // Null is replaced in the field itself, whereas getDescription only substitutes "" on
        // return and leaves the field null.
        if (name == null) {
            name = "";
        }

        return name;
    }

    @Nullable
    public String getParents() {
        return parents;
    }

    @NonNull
    public ReadOnlyCollection<String> getPermissions() {
        if (permissionsCollection == null) {
            if (permissions == null) {
                permissions = new ArrayList<>();
            }

            permissionsCollection = ReadOnlyCollections.asReadOnlyCollection(permissions);
        }

        return permissionsCollection;
    }

    @NonNull
    public String getTemplateUuid() {
        return templateUuid == null ? "" : templateUuid;
    }

    public boolean getTriggerAlarm() {
        return triggerAlarm;
    }

    @NonNull
    @Override
    public String getUuid() {
        if (uuid == null) {
            uuid = "";
        }

        return uuid;
    }

    public boolean hasDevices() {
        return hasDevices;
    }

    public boolean isLeaf() {
        return leaf;
    }

    /**
     * Stores "" for null, so name stays non-null once set and getName never needs to substitute.
     */
    public void setName(final String name) {
        this.name = name == null ? "" : name;
    }

    @NonNull
    @Override
    public String toString() {
        // A Structure named Hall with uuid u1 prints as "Structure: Hall {u1}"; a subclass prints
        // its own simple name instead.
        return String.format("%s: %s {%s}", this.getClass().getSimpleName(), getName(), getUuid());
    }
}
