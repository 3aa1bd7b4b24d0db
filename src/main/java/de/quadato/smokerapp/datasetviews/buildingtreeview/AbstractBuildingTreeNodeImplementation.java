/*
 * Implements the building tree node as an immutable value: every field is final, the child list is
 * wrapped unmodifiable, and a null or empty uuid is stored as "". Two static helpers make
 * recursive deep copies, one exact and one stripped of uuid and device flags. equals compares
 * whole subtrees but ignores uuid.
 */
package de.quadato.smokerapp.datasetviews.buildingtreeview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.location.Template;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

final class AbstractBuildingTreeNodeImplementation implements AbstractBuildingTreeNode
{
    public final String name;
    public final String templateUuid;
    public final String type;
    public final List<AbstractBuildingTreeNode> children;
    public final String uuid;
    public final boolean hasDevices;

    public AbstractBuildingTreeNodeImplementation(String name, String templateUuid, String type,
            ArrayList<AbstractBuildingTreeNode> children,
            @Nullable final String uuid,
            boolean hasDevices)
    {
        this.name = name;
        this.templateUuid = templateUuid;
        this.type = type;
        this.children = CollectionsUtil.asUnmodifiable(children);
        this.uuid = StringUtil.isNullOrEmpty(uuid) ? "" : uuid;
        this.hasDevices = hasDevices;
    }

    /**
     * Creates a node for an item with no backend identity yet, so the uuid is empty and hasDevices
     * is false. template must be non-null.
     */
    public AbstractBuildingTreeNodeImplementation(Template template, String name, ArrayList<AbstractBuildingTreeNode> children)
    {
        this(name, template.getUuid(), template.getType(), children, null, false);
    }

    /**
     * Copies the subtree bottom-up: children are copied first, so each new parent receives fully
     * built children. A null node throws ArgumentNullException.
     */
    @NonNull
    public static AbstractBuildingTreeNodeImplementation copyNode(
            final AbstractBuildingTreeNode node)
    {
        if (node == null) throw new ArgumentNullException("node");
        final ArrayList<AbstractBuildingTreeNode> children = new ArrayList<>();
        for (final AbstractBuildingTreeNode child :
                node.getChildren()) {
            children.add(copyNode(child));
        }
        return new AbstractBuildingTreeNodeImplementation(node.getName(), node.getTemplateUuid(),
                node.getType(), children, node.getUuid(), node.hasDevices());
    }

    /**
     * Same recursion as copyNode, but every copy gets an empty uuid and hasDevices false, leaving
     * only the layout. Example: a floor with a uuid and devices, holding one room, yields a floor
     * and a room both with empty uuids and no devices.
     */
    @NonNull
    public static AbstractBuildingTreeNodeImplementation copyWithoutDevices(
            final AbstractBuildingTreeNode node)
    {
        if (node == null) throw new ArgumentNullException("node");
        final ArrayList<AbstractBuildingTreeNode> children = new ArrayList<>();
        for (final AbstractBuildingTreeNode child : node.getChildren()) {
            children.add(copyWithoutDevices(child));
        }
        return new AbstractBuildingTreeNodeImplementation(node.getName(), node.getTemplateUuid(),
                node.getType(), children, null, false);
    }

    @Override
    @NonNull
    public final String getName()
    {
        return name;
    }

    @Override
    @NonNull
    public final String getType()
    {
        return type;
    }

    @Override
    @NonNull
    public final String getUuid()
    {
        return uuid;
    }

    /**
     * Any AbstractBuildingTreeNode implementation can compare equal to this one. uuid is not
     * compared. Children are compared in order, element by element, through their own equals, so
     * the whole subtree is checked.
     */
    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj) return true;
        if (!(obj instanceof AbstractBuildingTreeNode)) return false;
        AbstractBuildingTreeNode other = (AbstractBuildingTreeNode)obj;
        return (hasDevices == other.hasDevices()) &&
                Objects.deepEquals(children.toArray(), other.getChildren().toArray()) &&
                StringUtil.equalsNullSafe(name, other.getName()) &&
                StringUtil.equalsNullSafe(templateUuid, other.getTemplateUuid()) &&
                StringUtil.equalsNullSafe(type, other.getType());
    }

    @Override
    public final boolean hasDevices()
    {
        return hasDevices;
    }

    @Override
    @NonNull
    public final List<AbstractBuildingTreeNode> getChildren()
    {
        return children;
    }

    @Override
    @NonNull
    public final String getTemplateUuid()
    {
        return templateUuid;
    }

    /**
     * Uses the same fields as equals and likewise leaves out uuid, so equal nodes hash alike.
     */
    @Override
    public final int hashCode()
    {
        return Objects.hash(children, name, templateUuid, type, hasDevices);
    }
}
