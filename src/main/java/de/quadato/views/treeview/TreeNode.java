package de.quadato.views.treeview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableArrayList;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.ui.ViewUtil;
import de.quadato.views.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents a node that can be added to a tree.
 * <p>
 * Note: To create the root node, use {@link TreeNode#createRoot()}.
 */
public final class TreeNode extends BaseObservable implements TreeView.OnTreeViewEditingChangedInternal {
    /**
     * Represents the content of this node.
     */
    public Object content;

    /**
     * Represents the parent of this node.
     */
    public TreeNode parent;

    /**
     * Represents the list of children of this node.
     */
    public final ObservableArrayList<TreeNode> children;

    /**
     * Represents the {@link de.quadato.views.treeview.TreeNode.TreeNodeClickListener}.
     */
    public TreeNodeClickListener clickListener;

    /**
     * Identifier assigned by the parent; used to find this node among its siblings.
     */
    public int index;
    /**
     * Only ever incremented when a child is attached, so sibling indexes are unique and never
     * reused. For example, adding three children gives 1, 2, 3; removing 2 and adding another
     * gives 4.
     */
    public int childCounter;

    public boolean expanded = false;
    public boolean selected = false;
    public boolean selectable = false;
    public boolean expandable = false;
    public boolean editing;
    /**
     * Marks the trailing node that offers adding a new sibling.
     */
    public boolean addNode;

    public TreeNode.BaseNodeViewHolder<?> viewHolder;

    public TreeNode(final Object content) {
        this.children = new ObservableArrayList<>();
        this.content = content;
    }

    public static TreeNode createRoot() {
        final TreeNode result = new TreeNode(null);
        result.setSelectable(false);
        return result;
    }

    /**
     * The effective selection needs both flags. A node with selected set but selectable cleared
     * reports false.
     */
    @Bindable
    public final boolean isSelected() {
        return selectable && selected;
    }

    /**
     * The cast is unchecked, so the caller chooses the holder type. Returns null while no holder
     * has been assigned.
     */
    @SuppressWarnings("unchecked")
    public final <R extends BaseNodeViewHolder<?>> R getViewHolder() throws RuntimeException {
        try {
            return (R) this.viewHolder;
        } catch (final ClassCastException cce) {
            throw new RuntimeException("Invalid type.", cce);
        }
    }

    /**
     * Sets a value indicating whether this node can be expanded.
     *
     * @param value {@code true} if this node can be expanded; {@code false} otherwise.
     */
    public final void setExpandable(final boolean value) {
        // The order is: property notification, holder callback, then collapse. This way a node
        // that is not expandable is never left expanded.
        if (expandable != value) {
            expandable = value;
            notifyPropertyChanged(117);
            final BaseNodeViewHolder<Object> viewHolder = getViewHolder();
            if (viewHolder != null) {
                viewHolder.onExpandableChanged(expandable);
            }

            // This only clears the flag and informs the holder. It does not hide the items view
            // the way TreeView.collapse does.
            if (!expandable && expanded) {
                setExpanded(false);
            }
        }
    }

    /**
     * Sets a value indicating whether this node is expanded.
     *
     * @param value {@code true} if this node is expanded; {@code false} if it is collapsed.
     */
    public final void setExpanded(final boolean value) {
        if (expanded != value) {
            expanded = value;
            notifyPropertyChanged(118);
            final BaseNodeViewHolder<Object> viewHolder = getViewHolder();
            if (viewHolder != null) {
                viewHolder.onExpandedChanged(expanded);
            }
        }
    }

    /**
     * Sets a value indicating whether this node is selectable.
     *
     * @param value {@code true} if this node can be selected; {@code false} if no selection is possible.
     */
    public final void setSelectable(final boolean value) {
        // The second notification fires only when the effective selection flips. For example, with
        // selected true, changing selectable from false to true turns isSelected from false to
        // true. No onSelected or onDeselected callback is made here.
        if (selectable != value) {
            final boolean wasSelected = isSelected();
            selectable = value;

            notifyPropertyChanged(296);

            if (isSelected() != wasSelected) {
                notifyPropertyChanged(298);
            }
        }
    }

    /**
     * Sets a value indicating whether this node is selected.
     *
     * @param value {@code true} if this node is selected; {@code false} if it is deselected.
     */
    public final void setSelected(final boolean value) {
        // The comparison uses the effective state. While the node is not selectable, the raw flag
        // changes silently and fires no callbacks.
        if (value != selected) {
            final boolean wasSelected = isSelected();
            selected = value;
            if (isSelected() != wasSelected) {
                notifyPropertyChanged(298);
                final BaseNodeViewHolder<Object> viewHolder = getViewHolder();
                if (viewHolder != null) {
                    // Here the raw flag equals the new effective state, because the effective
                    // state only changes when selectable is true.
                    if (selected) {
                        viewHolder.onSelected();
                    } else {
                        viewHolder.onDeselected();
                    }
                }
            }
        }
    }

    /**
     * Sets the {@link BaseNodeViewHolder} associated with this node.
     *
     * @param viewHolder The {@link BaseNodeViewHolder}.
     */
    public final void setViewHolder(final BaseNodeViewHolder<?> viewHolder) {
        // Links the holder back to this node. Passing null detaches the holder without touching
        // the previous holder's node field.
        this.viewHolder = viewHolder;
        if (viewHolder != null) {
            this.viewHolder.node = this;
        }
    }

    /**
     * Nodes receive this because they are registered in TreeView.internalListeners when attached.
     * The call is forwarded to the holder, if there is one.
     */
    @CallSuper
    @Override
    public final void onEditingStateChanged(@NonNull final TreeView sender, final boolean isEditing) {
        final BaseNodeViewHolder<Object> viewHolder = getViewHolder();
        if (viewHolder != null) {
            viewHolder.onEditingStateChanged(sender, isEditing);
        }
    }

    /**
     * Gets the children of this node.
     *
     * @return The list of children.
     */
    public final @NonNull
    List<TreeNode> getChildren() {
        // A read-only view of the live list. Later changes show through, so copy it before
        // removing nodes while iterating.
        return Collections.unmodifiableList(children);
    }

    /**
     * Adds the given child to this node.
     *
     * @param treeView Reference to the {@link TreeView} containing this node.
     * @param child    The child to add.
     */
    public final void addChild(final TreeView treeView, final TreeNode child) {
        // A null child fails with NullPointerException at the next line.
        if (treeView == null) {
            throw new ArgumentNullException("treeView");
        }
        child.parent = this;
        // Pre-increment, so the first child gets index 1.
        child.index = ++childCounter;
        // An ArrayList add always returns true, so the child is always registered for
        // editing-state callbacks. No view is added here; TreeView.addChild does that.
        if (children.add(child)) {
            treeView.internalListeners.add(child);
        }
        treeView.notifyTreeChanged();
    }

    public final void setAddNode(final boolean value) {
        addNode = value;
    }

    /**
     * An expandable node with no children that is not expanded has not been populated yet.
     */
    public final boolean isNotLoaded() {
        return expandable && children.size() == 0 && !expanded;
    }

    /**
     * Lets the holder show the current content again.
     */
    public final void refresh() {
        if (viewHolder != null) {
            viewHolder.isValidValue(content);
        }
    }

    /**
     * Expands all parents of this node.
     */
    public final void expandParents() {
        // Collects this node, if it is expandable, plus every ancestor below the root, outermost
        // first. If any such ancestor is not expandable, nothing is expanded at all.
        TreeNode parent = this.parent;
        final ArrayList<TreeNode> parents = new ArrayList<>();

        if (expandable) {
            parents.add(this);
        }

        while (parent != null && parent.parent != null) {
            if (!parent.expandable) {
                return;
            }
            // Inserting at 0 keeps the outermost first, so each node is expanded after its parent.
            // For root > A > B > this, the order is [A, B, this].
            parents.add(0, parent);
            parent = parent.parent;
        }

        // Requires a view holder whose treeView is set; TreeView.getHolder sets it.
        final TreeView tree = getViewHolder().treeView;
        if (tree != null) {
            for (final TreeNode expandNode : parents) {
                tree.expand(expandNode);
            }
        }
    }

    /**
     * Base of all view holders.
     *
     * @param <E> The specific type of the content of the {@link TreeNode}.
     */
    public static abstract class BaseNodeViewHolder<E> implements TreeView.OnTreeViewEditingChangedInternal {
        /**
         * The {@link Context} of this {@link BaseNodeViewHolder}.
         */
        public final Context context;

        /**
         * {@link TreeNode} associated with this {@link BaseNodeViewHolder}.
         */
        public TreeNode node;

        /**
         * {@link TreeView} associated with this {@link BaseNodeViewHolder}.
         */
        public TreeView treeView;

        /**
         * The {@link View} of this {@link BaseNodeViewHolder}.
         */
        public View view;

        /**
         * Style resource to use with this {@link BaseNodeViewHolder}.
         */
        public int style;

        /**
         * Size of the padding for sub-levels.
         */
        public final int indent;

        /**
         * Instantiates a new instance of {@link BaseNodeViewHolder}.
         *
         * @param context The {@link Context} to access global information about the application environment.
         * @param indent  Size of the padding for sub-levels.
         */
        public BaseNodeViewHolder(final Context context, final int indent) {
            // TreeView.getHolder creates holders reflectively through a public constructor taking
            // only a Context.
            this.context = context;
            this.indent = indent;
        }

        /**
         * Not usable; always throws.
         */
        public BaseNodeViewHolder() {
            throw null;
        }

        /**
         * Builds the view once and caches it. Both node and treeView must already be set, since
         * node.content and treeView.needsLayout are read.
         */
        @Nullable
        @SuppressWarnings({"unchecked", "UnusedVariable"})
        public final View getView() {
            if (view != null) {
                return view;
            }

            @SuppressWarnings("unchecked") final E content = (E) node.content;
            final View contentView = createNodeView(node, content);
            // The tree's root has no view of its own (its holder builds none), as its callers expect.
            if (contentView == null) {
                return null;
            }

            // wrap the view returned by `createNodeView` in the `TreeNodeWrapperView`
            final TreeNodeWrapperView nodeView = new TreeNodeWrapperView(context, style);

            // Clipping follows needsLayout at creation time, so views built after layoutNodes are
            // created with clipping off.
            nodeView.setClipChildren(treeView.needsLayout);

            // Children are indented on the left by indent, with half of it below. For example,
            // indent 40 gives 40 left and 20 bottom; indent 15 gives 7 bottom because of integer
            // division.
            nodeView.items.setPadding(indent, 0, 0, (indent / 2));
            nodeView.header.addView(contentView);

            view = nodeView;

            ViewUtil.assignViewIds(view);

            return view;
        }

        /**
         * Gets a reference to the {@link ViewGroup} holding the children of this node.
         *
         * @return {@link ViewGroup} holding the children.
         */
        public ViewGroup getItemsView() {
            // Looked up by id inside this holder's view. The root's holder in
            // TreeView.createScrollView overrides this to return the scroll container.
            return getView().findViewById(R.id.treeview_node_items);
        }

        /**
         * Allows the client to modify the view, after a selection changed to {@code true}.
         */
        public void onSelected() {
        }

        /**
         * Allows the client to modify the view, after a selection changed to {@code false}.
         */
        public void onDeselected() {
        }

        /**
         * Allows the client to modify the view, after the editing state changed.
         *
         * @param sender    The {@link TreeView} that changed it's editing state.
         * @param isEditing {@code true} if the {@link de.quadato.views.treeview.TreeView#editingNode} is set;
         *                  {@code false} if the {@link de.quadato.views.treeview.TreeView#editingNode} is removed.
         */
        @Override
        public void onEditingStateChanged(@NonNull final TreeView sender, final boolean isEditing) {
        }

        /**
         * Allows the client to modify the view, after a expanded changed.
         *
         * @param expanded {@code true} if the node is expanded now; {@code false} if the node is collapsed now.
         */
        public void onExpandedChanged(final boolean expanded) {
        }

        /**
         * Allows the client to modify the view, after a expandable changed.
         *
         * @param expandable {@code true} if the node is expandable now; {@code false} if the node is not expandable now
         */
        public void onExpandableChanged(final boolean expandable) {
        }

        /**
         * Allows the client to modify the view, after the validation changed.
         *
         * @param errorMessage The error message if there is an error; {@code null} if there is no error.
         */
        public void onValidationChanged(@Nullable final String errorMessage) {
        }

        /**
         * Allows the client to modify the view, when the visibility of this node's children changes.
         *
         * @param visible {@code true} if the children are visible now; {@code false} if the children are not visible now
         */
        public void onChildrenVisibilityChanged(final boolean visible) {
        }

        /**
         * Determines whether the {@link BaseNodeViewHolder} of this node can start editing the content of this node.
         *
         * @return {@code true} if the node's editing flag gets set when editing starts; {@code false} otherwise.
         */
        public boolean canStartEditing() {
            // Returning false means TreeView.setEditingNode records the editing node but leaves
            // its editing flag unset.
            return false;
        }

        /**
         * Determines whether the {@link BaseNodeViewHolder} of this node can end editing the content of this node.
         *
         * @return {@code true} if the node's editing flag gets cleared when editing ends; {@code false} otherwise.
         */
        public boolean canEndEditing() {
            return false;
        }

        /**
         * Checks whether {@code value} is an allowed value.
         *
         * @param value The value to be set.
         * @return {@code true} if {@code value} is valid; {@code false} if {@code value} is not a valid value.
         */
        public boolean isValidValue(final Object value) {
            return true;
        }

        /**
         * Creates the view containing the visual representation of the supplied value.
         * <p>
         * For a TextView use following code: {@code final TextView textView = new TextView(context);
         * textView.setText(String.valueOf(value));}
         *
         * @param node  The corresponding {@link TreeNode}.
         * @param value The value to visualize.
         * @return {@link View} representation of the {@code E}.
         */
        public abstract View createNodeView(TreeNode node, E value);
    }

    /**
     * Listener called when this node is clicked.
     */
    public interface TreeNodeClickListener {
        /**
         * Called when this node is clicked.
         */
        void onClick();
    }

    public interface TreeNodeLongClickListener {
    }
}
