/*
 * Defines a read-only, serializable view of a building: a Template plus a list of
 * AbstractBuildingTreeNode roots. The nested converter builds one from the API's BuildingTree or
 * Structure types. Both paths turn each root Structure into a node subtree through
 * AbstractBuildingTreeImplementation.buildNode, skipping null roots. They return null instead of
 * throwing when an input is missing.
 */
package de.quadato.smokerapp.datasetviews.buildingtreeview;

import androidx.annotation.NonNull;

import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.location.BuildingTree;
import de.quadato.iotapi.location.Structure;
import de.quadato.iotapi.location.Template;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public interface AbstractBuildingTree extends UuidOwner, Serializable
{
    @NonNull
    Template getTemplate();

    @NonNull
    List<AbstractBuildingTreeNode> getChildren();

    @Override
    @NonNull
    String getUuid();

    boolean hasDevices();

    int size();

    final class AbstractBuildingTreeConverter
    {
        public static AbstractBuildingTree fromBuildingTree(final Template template,
                final BuildingTree tree)
        {
            // A tree whose template uuid differs from the given template yields null, so a tree is
            // never paired with a foreign template. The three-argument constructor then derives
            // hasDevices by scanning every node and its descendants.
            if ((template != null) && (tree != null) && Objects.equals(tree.getTemplateUuid(), template.getUuid())) {
                final ArrayList<AbstractBuildingTreeNode> treeNodes = new ArrayList<>();
                for (final Structure rootStruct : tree.getStructures()) {
                    if (rootStruct == null) {
                        continue;
                    }
                    treeNodes.add(
                        AbstractBuildingTreeImplementation.buildNode(rootStruct,
                            rootStruct.getChildren()));
                }
                return new AbstractBuildingTreeImplementation(template, tree.getUuid(), treeNodes);
            }
            return null;
        }

        public static AbstractBuildingTree fromStructure(final Template template,
                final Structure tree)
        {
            // Unlike fromBuildingTree, no template uuid is compared. The structure's own children
            // become the roots, and hasDevices is copied from the structure itself rather than
            // derived from its descendants.
            if ((template != null) && (tree != null)) {
                final ArrayList<AbstractBuildingTreeNode> treeNodes = new ArrayList<>();
                for (final Structure rootStruct : tree.getChildren()) {
                    if (rootStruct == null) {
                        continue;
                    }
                    treeNodes.add(
                        AbstractBuildingTreeImplementation.buildNode(rootStruct,
                            rootStruct.getChildren()));
                }
                return new AbstractBuildingTreeImplementation(template, treeNodes, tree.getUuid(),
                    tree.hasDevices());
            }
            return null;
        }
    }
}
