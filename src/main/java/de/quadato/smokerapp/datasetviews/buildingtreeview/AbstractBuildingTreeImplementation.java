/*
 * Holds an immutable building tree and the static builders that turn other tree shapes into
 * AbstractBuildingTreeNode hierarchies. buildNode walks API Structures, while buildItemNode,
 * fromTreeNode and nodeFromTreeNode walk the on-screen TreeNode hierarchy, keeping only nodes
 * whose content is an IconTreeItem. The three constructors differ only in how uuid and hasDevices
 * are obtained: passed in, derived from the nodes, or empty and false. Child lists are wrapped
 * unmodifiable, and a null or empty uuid is stored as "".
 */
package de.quadato.smokerapp.datasetviews.buildingtreeview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.location.Structure;
import de.quadato.iotapi.location.Template;
import de.quadato.views.treeview.TreeNode;

import java.util.ArrayList;
import java.util.List;

final class AbstractBuildingTreeImplementation implements AbstractBuildingTree
{
    private static final long serialVersionUID = 158020968409665994L;

    private final Template template;
    private final List<AbstractBuildingTreeNode> nodes;
    private final String uuid;
    private final boolean hasDevices;

    /**
     * Takes hasDevices as given without looking at the nodes; fromStructure uses this form.
     */
    public AbstractBuildingTreeImplementation(final Template template,
            ArrayList<AbstractBuildingTreeNode> treeNodes,
            final String uuid,
            final boolean hasDevices)
    {
        this.template = template;
        this.nodes = CollectionsUtil.asUnmodifiable(treeNodes);
        this.uuid = StringUtil.isNullOrEmpty(uuid) ? "" : uuid;
        this.hasDevices = hasDevices;
    }

    /**
     * Example: with roots A and B, where only a grandchild of B has devices, the scan returns
     * false for A, then true for B and stops, so hasDevices is true.
     */
    public AbstractBuildingTreeImplementation(final Template template,
            final String uuid,
            ArrayList<AbstractBuildingTreeNode> treeNodes)
    {
        this.template = template;
        this.nodes = CollectionsUtil.asUnmodifiable(treeNodes);
        this.uuid = StringUtil.isNullOrEmpty(uuid) ? "" : uuid;
        // the tree has devices if any node (or one of its descendants) has devices
        boolean anyDevices = false;
        for (final AbstractBuildingTreeNode node : this.nodes) {
            if (hasDevicesInTree(node)) {
                anyDevices = true;
                break;
            }
        }
        this.hasDevices = anyDevices;
    }

    /**
     * Used for trees rebuilt from the view; these carry an empty uuid and a false tree-level
     * device flag whatever their nodes report.
     */
    public AbstractBuildingTreeImplementation(final Template template,
            ArrayList<AbstractBuildingTreeNode> treeNodes)
    {
        this.template = template;
        this.nodes = CollectionsUtil.asUnmodifiable(treeNodes);
        this.uuid = "";
        this.hasDevices = false;
    }

    /**
     * Recursively converts a Structure and its descendants, skipping null children. The result is
     * null whenever the passed child collection is null, even if root itself is valid.
     */
    public static AbstractBuildingTreeNode buildNode(@NonNull final Structure root,
            final ReadOnlyCollection<Structure> rootStructChildren)
    {
        root.hasDevices();
        if (rootStructChildren != null) {
            final ArrayList<AbstractBuildingTreeNode> children = new ArrayList<>();
            for (final Structure child : rootStructChildren) {
                if (child == null) {
                    continue;
                }
                children.add(buildNode(child, child.getChildren()));
            }
            return new AbstractBuildingTreeNodeImplementation(root.getName(),
                root.getTemplateUuid(), root.getLocationType(), children, root.getUuid(),
                root.hasDevices());
        }
        return null;
    }

    /**
     * Both branches take templateUuid and type from the item's template and set hasDevices false.
     * Only a KnownIconTreeItem also carries its uuid; any other item gets an empty one.
     */
    public static AbstractBuildingTreeNode buildItemNode(final IconTreeItem root,
            final List<TreeNode> children)
    {
        final ArrayList<AbstractBuildingTreeNode> childNodes = new ArrayList<>();
        for (final TreeNode childTreeNode : children) {
            if (childTreeNode == null) {
                continue;
            }
            // Children whose content is not an IconTreeItem are dropped, such as the add-button
            // nodes, which hold a bare Template.
            if (childTreeNode.content instanceof IconTreeItem) {
                childNodes.add(buildItemNode((IconTreeItem)childTreeNode.content, childTreeNode.getChildren()));
            }
        }
        if (root instanceof KnownIconTreeItem) {
            return new AbstractBuildingTreeNodeImplementation(root.label,
                root.template.getUuid(),
                root.template.getType(), childNodes,
                ((KnownIconTreeItem) root).uuid, false);
        }
        return new AbstractBuildingTreeNodeImplementation(root.template, root.label, childNodes);
    }

    @Nullable
    public static AbstractBuildingTree fromTreeNode(final Template template, final TreeNode root)
    {
        // Example: a root whose children are two item nodes and one add node yields a tree of size
        // 2, with an empty tree uuid and hasDevices false.
        if ((template == null) || (root == null)) {
            return null;
        }

        final List<TreeNode> treeNodes = root.getChildren();
        final ArrayList<AbstractBuildingTreeNode> children = new ArrayList<>();
        for (final TreeNode childTreeNode : treeNodes) {
            if (childTreeNode == null) {
                continue;
            }
            if (childTreeNode.content instanceof IconTreeItem) {
                children.add(buildItemNode((IconTreeItem) childTreeNode.content, childTreeNode.getChildren()));
            }
        }
        return new AbstractBuildingTreeImplementation(template, children);
    }

    /**
     * Builds a detached copy of one item subtree, renamed when newName is non-null. The top node
     * always goes through the template constructor, so it has an empty uuid and no devices, even
     * for a KnownIconTreeItem.
     */
    @Nullable
    public static AbstractBuildingTreeNode nodeFromTreeNode(final TreeNode root,
            @Nullable final String newName)
    {
        if ((root != null) && (root.content instanceof IconTreeItem)) {
            final IconTreeItem iconRoot = (IconTreeItem)root.content;
            final List<TreeNode> treeNodes = root.getChildren();
            final ArrayList<AbstractBuildingTreeNode> children = new ArrayList<>();
            for (final TreeNode childTreeNode : treeNodes) {
                if (childTreeNode == null) {
                    continue;
                }
                if (childTreeNode.content instanceof IconTreeItem) {
                    children.add(buildItemNode((IconTreeItem)childTreeNode.content,
                        childTreeNode.getChildren()));
                }
            }
            return new AbstractBuildingTreeNodeImplementation(iconRoot.template,
                newName != null ? newName : iconRoot.label, children);
        }
        return null;
    }

    /**
     * Depth-first search that returns on the first node reporting devices. node must be non-null;
     * the recursion ends at nodes with empty child lists.
     */
    public static boolean hasDevicesInTree(final AbstractBuildingTreeNode node)
    {
        if (node.hasDevices()) {
            return true;
        }
        for (final AbstractBuildingTreeNode child : node.getChildren()) {
            if (hasDevicesInTree(child)) {
                return true;
            }
        }
        return false;
    }

    @Override
    @NonNull
    public final Template getTemplate()
    {
        return template;
    }

    @Override
    @NonNull
    public final List<AbstractBuildingTreeNode> getChildren()
    {
        return nodes;
    }

    @Override
    @NonNull
    public final String getUuid()
    {
        return uuid;
    }

    @Override
    public final boolean hasDevices()
    {
        return hasDevices;
    }

    /**
     * Counts only top-level nodes, not their descendants.
     */
    @Override
    public final int size()
    {
        return nodes.size();
    }
}
