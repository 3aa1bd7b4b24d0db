/*
 * Renders the add button: a tree node whose content is a Template. Selecting from it inserts a new
 * item node for one of that template's child templates. A click opens a popup listing the child
 * templates. The chosen one becomes a TreeNode holding an IconTreeItem, with its own nested add
 * node if that template is not empty, and is inserted just before the parent's last child. While
 * the tree is in editing mode, the button is disabled and clicks are ignored.
 */
package de.quadato.smokerapp.datasetviews.buildingtreeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.iotapi.location.Template;
import de.quadato.smokerapp.R;
import de.quadato.views.popup.Popup;
import de.quadato.views.popup.PopupFactory;
import de.quadato.views.treeview.TreeNode;
import de.quadato.views.treeview.TreeView;

final class AddItemHolder extends TreeNode.BaseNodeViewHolder
        implements View.OnClickListener, Popup.OnItemSelectedListener
{
    public static final ItemTextFormatter popupStyle = new ItemTextFormatter(0);
    public View addButton;

    /**
     * Child templates of this node's template; filled in createNodeView and offered in the popup.
     */
    public Template[] templates;

    public AddItemHolder(Context context)
    {
        super(context, 0);
    }


    @SuppressLint("InflateParams")
    @Override
    public View createNodeView(TreeNode node, Object templateObj)
    {
        // The node content must be a Template, or the cast fails.
        final Template template = (Template)templateObj;
        LayoutInflater inflater = LayoutInflater.from(context);
        this.addButton = inflater.inflate(R.layout.building_tree_view_add_node, null, false);
        addButton.setOnClickListener(this);
        templates = template.getChildren().toArray(new Template[0]);
        // MATCH_PARENT width, WRAP_CONTENT height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
        addButton.setLayoutParams(params);
        return addButton;
    }

    @Override
    public final void onEditingStateChanged(@NonNull TreeView tree, boolean super_sel)
    {
        if (addButton != null) {
            addButton.setEnabled(!super_sel);
        }
    }

    @Override
    public final void onClick(View v)
    {
        if (treeView.isEditing()) return;
        PopupFactory.createDefault(v, this, AddItemHolder.popupStyle, (Object[]) templates);
    }

    @Override
    public final void onItemSelected(final Object templateObj, @Nullable final Object target)
    {
        int newPos;
        final Template item = (Template)templateObj;
        // count the ancestors of this holder's node
        int depth = 0;
        TreeNode ancestor = this.node;
        while ((ancestor = ancestor.parent) != null) {
            depth++;
        }
        final boolean hasDepth = (depth > 0);
        final Context context = this.context;
        final ItemTreeHolder holder = new ItemTreeHolder(context, hasDepth);

        final TreeNode node = new TreeNode(new IconTreeItem(item, item.getType()));
        node.setViewHolder(holder);
        node.setSelectable(false);

        // A template that is not empty gets a nested add node so items can be added under the new
        // item, and it starts expanded to show that button.
        if (!item.isEmpty()) {

            node.setExpandable(true);

            TreeNode templateNode = new TreeNode(item);
            AddItemHolder holder2 = new AddItemHolder(context);
            templateNode.setViewHolder(holder2);
            templateNode.setExpandable(false);
            templateNode.setSelectable(true);
            templateNode.clickListener = new EditClickListener();

            node.addChild(treeView, templateNode);
            node.setExpanded(true);
        }
        else {
            node.setExpandable(false);
        }

        // Inserting at size - 1 places the new node before the current last child. Example: a
        // parent holding two items and this add node has size 3, so the new item goes to index 2,
        // right before the add node. The clamp covers a parent with no children.
        newPos = this.node.parent.getChildren().size() - 1;
        if (newPos < 0) {
            newPos = 0;
        }
        treeView.insertChild(this.node.parent, newPos, node);
        if (node.expanded) {
            treeView.expand(node);
        }
    }
}
