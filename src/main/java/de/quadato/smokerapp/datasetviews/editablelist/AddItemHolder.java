/*
 * Full-width row at the end of an editable list. Clicking it builds a new editable item node and
 * inserts it just before this row among its parent's children. If the tree is editable, the new
 * node is opened for editing at once.
 */
package de.quadato.smokerapp.datasetviews.editablelist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import de.quadato.common.ui.ViewUtil;
import de.quadato.smokerapp.R;
import de.quadato.views.treeview.TreeNode;
import de.quadato.views.treeview.TreeView;

final class AddItemHolder extends TreeNode.BaseNodeViewHolder implements View.OnClickListener {

    public View addItemView;

    public AddItemHolder(Context context) {
        super(context, 0);
    }

    @SuppressLint("InflateParams")
    @Override
    public View createNodeView(TreeNode node, Object value) {
        String content = (String) value;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflated without a parent, which drops the layout root's own layout parameters, so full
        // width and wrapped height are set explicitly below.
        this.addItemView = inflater.inflate(R.layout.editable_list_view_add_node, null, false);
        this.addItemView.setOnClickListener(this);
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addItemView.setLayoutParams(layoutParams);
        return this.addItemView;
    }

    @Override
    public void onEditingStateChanged(@NonNull TreeView b, boolean selected) {
        if (this.addItemView != null) {
            // The add row is disabled while selected is true and enabled again when it turns
            // false.
            this.addItemView.setEnabled(!selected);
        }
    }

    @Override
    public void onClick(View v) {
        // Nested nodes get an indented item holder
        TreeNode node = this.node;
        // Counts the ancestors of this add node. For an add node whose parent is the root, and the
        // root has no parent, the loop runs once and deep is 1, so the new holder is built in
        // child mode.
        int deep = 0;
        while (node.parent != null) {
            deep++;
            node = node.parent;
        }
        final ItemTreeHolder treeHolder = new ItemTreeHolder(this.context, deep > 0);

        EditableTreeItem item;
        EditableListView editableListView = (EditableListView) ViewUtil.findAncestorOfClass(v, EditableListView.class);
        if (editableListView != null) {
            // Inside an EditableListView the hint text becomes both the starting value and the
            // hint. Elsewhere the value is empty and the hint is null.
            item = new EditableTreeItem(editableListView.getHintText(), editableListView.getHintText());
        } else {
            item = new EditableTreeItem(null);
        }

        TreeNode newNode = new TreeNode(item);
        newNode.setViewHolder(treeHolder);
        newNode.setExpanded(false);
        newNode.setSelectable(false);

        // Inserts before the last child, which setList makes the add node. With children [a, b,
        // ADD], size 3 gives position 2, placing the new node between b and ADD; an empty child
        // list clamps to 0.
        int position = this.node.parent.getChildren().size() - 1;
        if (position < 0) {
            position = 0;
        }

        this.treeView.insertChild(this.node.parent, position, newNode);

        if (this.treeView.editable) {
            this.treeView.setEditingNode(newNode, true);
        }
    }
}
