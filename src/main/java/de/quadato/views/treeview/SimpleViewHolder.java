/*
 * Default holder class of TreeView; it shows a node's content as a plain TextView.
 */
package de.quadato.views.treeview;

import android.view.View;
import android.widget.TextView;

final class SimpleViewHolder extends TreeNode.BaseNodeViewHolder<Object> {

    @Override
    public final View createNodeView(final TreeNode node, final Object value) {
        // String.valueOf turns null content into the text "null" instead of throwing.
        final TextView textView = new TextView(context);
        textView.setText(String.valueOf(value));
        return textView;
    }
}
