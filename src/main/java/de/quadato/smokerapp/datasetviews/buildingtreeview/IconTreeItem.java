/*
 * Holds the template, icon and label shown for one building-tree node, and builds the TreeNode
 * hierarchy from AbstractBuildingTreeNode data. collectTemplates first flattens a template tree
 * into a UUID map. createTreeNode then uses that map to look up each node's template while it
 * recurses through the children. A node whose template UUID is not in the map is dropped together
 * with its whole subtree. Nodes that carry a UUID become KnownIconTreeItem, whose deletability
 * depends on devices.
 */
package de.quadato.smokerapp.datasetviews.buildingtreeview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.location.Template;
import de.quadato.smokerapp.core.model.converter.TemplateToResourceIdConverter;
import de.quadato.views.treeview.TreeNode;
import de.quadato.views.treeview.TreeView;

import java.util.HashMap;
import java.util.Map;

class IconTreeItem
{
    public final Template template;
    public final int      iconResId;
    public       String   label;
    
    public IconTreeItem(@NonNull Template template, @Nullable String label)
    {
        this.template = template;
        iconResId = TemplateToResourceIdConverter.getTemplateIconResourceId(template);
        String type = template.getType();
        // Without a label, the template type is shown instead.
        this.label = (label == null ? type : label);
    }
    
    @Nullable
    public static TreeNode createTreeNode(@NonNull TreeView treeView,
                                          @NonNull AbstractBuildingTreeNode node,
                                          @NonNull HashMap<String, Template> templates)
    {
        // A missing template makes this return null, and the recursive caller below skips null
        // results, so that branch is left out.
        Template t = templates.get(node.getTemplateUuid());
        if (t != null)
        {
            // A null or empty UUID gives a plain IconTreeItem, which is always deletable;
            // otherwise a KnownIconTreeItem is created, which is not deletable while the node has
            // devices.
            IconTreeItem item = (StringUtil.isNullOrEmpty(node.getUuid()) ?
                    new IconTreeItem(t, node.getName()) :
                    new KnownIconTreeItem(t, node.getName(), node.getUuid(), node.hasDevices()));
            if (node.hasDevices())
            {
                node.toString();
                node.toString();
            }
            TreeNode n = new TreeNode(item);
    
            n.setViewHolder(new ItemTreeHolder(treeView.context, true));
            n.setAddNode(false);
            // Only a non-empty template makes the node expandable and gets children plus a
            // trailing add node, which is appended after the real children and so comes last.
            if (!t.isEmpty())
            {
                n.setExpandable(true);
                for (final AbstractBuildingTreeNode child : node.getChildren())
                {
                    TreeNode tmp = createTreeNode(treeView, child, templates);
                    if (tmp != null) n.addChild(treeView, tmp);
                }
    
                // trailing node that offers adding a new child of this template.
                TreeNode addNode = new TreeNode(t);
                // The add node holds the Template itself, not an IconTreeItem, which is how
                // uniqueName and the context menu tell it apart from real items.
                addNode.setViewHolder(new AddItemHolder(treeView.context));
                addNode.setExpandable(false);
                addNode.setAddNode(true);
                addNode.clickListener = new EditClickListener();
                n.addChild(treeView, addNode);
            }
            else
            {
                n.setExpandable(false);
            }
            return n;
        }
        return null;
    }
    
    /// Gives a Map from UUID to Template for the TemplateTree below (and including) the parameter.
    @NonNull
    public static HashMap<String, Template> collectTemplates(@NonNull Template tree)
    {
        HashMap<String, Template> map = new HashMap<>();
        // The root goes in first and entries from descendants are put afterwards, so a later entry
        // with the same UUID replaces an earlier one.
        map.put(tree.getUuid(), tree);
        for (Template child : tree.getChildren())
        {
            for (Map.Entry<String, Template> m : collectTemplates(child).entrySet())
            {
                final String uuid = m.getKey();
                final String type = m.getValue().getType();
                map.put(m.getKey(), m.getValue());
            }
        }
        return map;
    }
    
    /**
     * Plain items are always deletable; KnownIconTreeItem overrides this.
     */
    public boolean isDeletable()
    {
        return true;
    }
}
