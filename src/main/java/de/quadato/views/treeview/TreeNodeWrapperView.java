/*
 * Builds the two-part view for each node: BaseNodeViewHolder.getView adds the content view to the
 * header, and the items container below holds the child node views. Both parts get fixed ids, so
 * getItemsView can find the container by R.id.treeview_node_items. The container starts hidden,
 * and TreeView's expand and collapse switch its visibility. setClipChildren keeps clipping in step
 * across the wrapper and both parts.
 */
package de.quadato.views.treeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import de.quadato.views.R;

/**
 * This is what renders a node in the tree. It wraps a "content" view provided by the view holder in a header and adds
 * a container for the child items below it.
 */
@SuppressLint("ViewConstructor")
final class TreeNodeWrapperView extends LinearLayoutCompat {
    public RelativeLayout header;
    public LinearLayoutCompat items;

    public TreeNodeWrapperView(final Context context, final int style) {
        super(context);
        setOrientation(VERTICAL);

        header = new RelativeLayout(getContext());
        header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.setId(R.id.treeview_node_header);

        // Only the items container gets the style, through a theme wrapper and as its default
        // style, so child rows can take on the tree's style while the header keeps the plain
        // context.
        final Context wrappedContext = new ContextThemeWrapper(getContext(), style);
        items = new LinearLayoutCompat(wrappedContext, null, style);

        items.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        items.setId(R.id.treeview_node_items);
        items.setOrientation(VERTICAL);
        // Stays hidden until TreeView.expand makes it visible, so a new node first shows
        // collapsed.
        items.setVisibility(View.GONE);

        addView(header);
        addView(items);
    }

    @SuppressWarnings("WeakerAccess")
    @Override
    public final void setClipChildren(final boolean clipChildren) {
        super.setClipChildren(clipChildren);
        setClipToPadding(clipChildren);

        // These fields are still null while the superclass constructor runs, so the checks guard
        // any call made from there.
        if (header != null) {
            header.setClipChildren(clipChildren);
            header.setClipToPadding(clipChildren);
        }
        if (items != null) {
            items.setClipChildren(clipChildren);
            items.setClipToPadding(clipChildren);
        }
    }
}
