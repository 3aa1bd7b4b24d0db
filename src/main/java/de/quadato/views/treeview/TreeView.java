package de.quadato.views.treeview;

import android.content.Context;
import android.graphics.Rect;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.views.R;
import de.quadato.views.treeview.TreeNode.BaseNodeViewHolder;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ClickActionListener;
import unnamed.TreeLongClickListener;

/**
 * Not a View itself. It holds the tree model and state and builds the view hierarchy through
 * createScrollView or layoutNodes.
 */
public final class TreeView {
    /**
     * {@link Context} associated with this {@link TreeView}.
     */
    public final Context context;

    /**
     * Style resource to use with this {@link TreeView}.
     */
    public int style;

    /**
     * If {@code true}, the items container is created with a {@link ContextThemeWrapper} of {@link #style}.
     */
    public boolean themeWrap;

    /**
     * Root node of the tree.
     */
    public TreeNode root;

    /**
     * The class used for creating views. Must be a subclass of {@link de.quadato.views.treeview.TreeNode.BaseNodeViewHolder}.
     */
    public final Class<? extends BaseNodeViewHolder<?>> holderClass;

    /**
     * Listener called when the selection changes.
     */
    public OnTreeViewSelectionChanged selectionListener;

    /**
     * Listener called when the tree changes.
     */
    public OnTreeChanged treeChangedListener;

    /**
     * Listener called when the editing state changes.
     */
    public OnTreeViewEditingChanged editingListener;

    /**
     * Copy-on-write, so listeners may be added or removed while notifications iterate. Nodes are
     * added when attached and removed when detached.
     */
    public final CopyOnWriteArrayList<OnTreeViewEditingChangedInternal> internalListeners;

    /**
     * Callback used to validate node values.
     */
    public OnValidationCallback validationCallback;

    /**
     * {@link TreeNode} that is currently in editing state; {@code null} if there is none.
     */
    public TreeNode editingNode;

    /**
     * Determines whether the selection feature is active or not.
     */
    public boolean active;

    /**
     * If {@code true} allows animations when expanding or collapsing.
     */
    public boolean animated = false;

    public boolean showChildren = true;

    /**
     * If {@code true}, selecting or deselecting a node also updates its children and its parent.
     */
    public boolean cascadeSelection = false;

    /**
     * If {@code true}, clicking a node expands or collapses it.
     */
    public boolean autoToggleEnabled = true;

    /**
     * If {@code true}, long-clicking a node is handled by {@link #handleLongClick(TreeNode)}.
     */
    public boolean longClickEnabled = false;

    /**
     * If {@code false}, selecting a node deselects all others first.
     */
    public boolean multipleSelectEnabled = true;

    /**
     * If {@code true}, the holders take {@link #style} when they have none of their own.
     */
    public boolean styleChildren = true;

    /**
     * If {@code true}, new nodes may start editing when they are added.
     */
    public boolean editable = false;

    /**
     * {@code true} until {@link #layoutNodes()} has run; also used for the clip settings of the node views.
     */
    public boolean needsLayout = true;

    /**
     * Initializes a new instance of the {@link TreeView} class.
     *
     * @param context  The {@link Context} this {@link TreeView} resides in.
     * @param rootNode Root node of the tree.
     */
    public TreeView(final Context context, final TreeNode rootNode) {
        this.style = 0;
        this.holderClass = SimpleViewHolder.class;
        this.active = false;
        this.context = context;
        this.internalListeners = new CopyOnWriteArrayList<>();

        this.root = rootNode;
        notifyTreeChanged();
    }

    /**
     * Enables or disables the selection feature; disabling it deselects all nodes first.
     */
    public final void setActive(final boolean value) {
        // Deselecting must run before active is cleared, because deselectAll does nothing once
        // active is false.
        if (!value) {
            deselectAll();
        }
        active = value;

        // update all items
        for (final TreeNode rootNode : root.getChildren()) {
            refreshNode(rootNode, value);
        }
    }

    /**
     * Gets whether the {@link TreeView} is in editing state.
     *
     * @return {@code true} if the {@link TreeView} is in editing state; {@code false} otherwise.
     */
    public final boolean isEditing() {
        return editingNode != null;
    }

    /**
     * Replaces the content of a node if its view holder accepts the value.
     *
     * @param obj   The node to update; must not be the root node.
     * @param value The new content.
     */
    public static void setNodeValue(TreeNode obj, Object value) {
        // The root is rejected. The value is silently dropped if the node has no holder or the
        // holder refuses it, and no listener is notified.
        if (obj.parent == null) {
            throw new RuntimeException("The rootNode can't be replaced.");
        }
        if (obj.viewHolder != null && obj.viewHolder.isValidValue(value)) {
            obj.content = value;
        }
    }

    /**
     * A long click on a node toggles it, as a click does, when auto toggling is on.
     */
    public final void handleLongClick(final TreeNode node) {
        if (autoToggleEnabled) {
            toggleNode(node);
        }
    }

    /**
     * Toggles the state of a node between collapsed and expanded.
     *
     * @param node Node to toggle state.
     */
    public final void toggleNode(final TreeNode node) {
        // Nodes that are not expandable are ignored. Collapsing here leaves expanded descendants
        // as they are.
        if (node.expandable) {
            if (node.expanded) {
                collapse(node, false);
            } else {
                expand(node);
            }
        }
    }

    /**
     * Makes sure a node and its expanded descendants have a view holder.
     *
     * @param node       {@link TreeNode} to refresh.
     * @param withChilds Passed on to the children.
     */
    public final void refreshNode(final TreeNode node, final boolean withChilds) {
        // The getHolder call in the condition already creates and wires a missing holder.
        // withChilds is only passed on down the recursion.
        if (getHolder(node).view != null) {
            getHolder(node);
        }

        if (node.expanded) {
            for (final TreeNode child : node.getChildren()) {
                refreshNode(child, withChilds);
            }
        }
    }

    /**
     * The holder's view is cached, so it must not still be attached elsewhere; this is why expand
     * clears the items container first. Click handlers are reinstalled on every call.
     */
    public final void addNodeView(final ViewGroup parent, final TreeNode node) {
        final View view = getHolder(node).getView();
        parent.addView(view);
        view.setOnClickListener(new ClickActionListener(1, this, node));
        view.setOnLongClickListener(new TreeLongClickListener(1, node, this));
    }

    /**
     * Adds the given child node to a parent.
     *
     * @param parent The parent that should get a child.
     * @param child {@link TreeNode} to add.
     */
    public final void addChild(final TreeNode parent, final TreeNode child) {
        // The model is updated first. A view is added only if the parent is expanded; a collapsed
        // parent builds child views when it is expanded.
        parent.addChild(this, child);

        if (parent.expanded) {
            final ViewGroup parentView = getHolder(parent).getItemsView();
            addNodeView(parentView, child);
        }
    }

    /**
     * Inserts the given child node into a parent at the given position.
     *
     * @param parent The parent that should get a child.
     * @param index  Position of the child.
     * @param child  {@link TreeNode} to insert.
     */
    public final void insertChild(final TreeNode parent, final int index, final TreeNode child) {
        // Mirrors TreeNode.addChild but inserts at a position. An out-of-range index throws from
        // the list add before any listener or view change.
        child.parent = parent;
        child.index = ++parent.childCounter;
        parent.children.add(index, child);
        internalListeners.add(child);

        notifyTreeChanged();

        if (parent.expanded) {
            final ViewGroup parentView = getHolder(parent).getItemsView();
            final View childView = getHolder(child).getView();
            // Same position as in children, so view order matches model order; detachNode relies
            // on this.
            parentView.addView(childView, index);
            childView.setOnClickListener(new ClickActionListener(0, this, child));
            childView.setOnLongClickListener(new TreeLongClickListener(0, child, this));
        }
    }

    /**
     * Removes all children from the control.
     */
    public final void removeAllChildren() {
        // The selection is read before removal, because detached nodes are no longer reachable
        // from root.
        final boolean selectionChanged = getSelectedNodes().size() > 0;

        // Copied to an array because detachNode removes from the live children list.
        for (final TreeNode node : root.getChildren().toArray(new TreeNode[0])) {
            detachNode(node);
        }

        if (selectionChanged) {
            notifySelectionChanged();
        }
    }

    /**
     * The flag is set first. Animation runs only if the node's view has a non-empty visible area
     * on screen.
     */
    public final void collapse(final TreeNode node, final boolean withChildren) {
        node.setExpanded(false);
        final BaseNodeViewHolder<Object> holder = getHolder(node);
        boolean onScreen = false;

        if (holder.view != null) {
            final Rect bounds = new Rect();
            holder.getView().getGlobalVisibleRect(bounds);
            onScreen = !bounds.isEmpty();
        }

        if (animated && onScreen) {
            final View toVisibleView = holder.getItemsView();
            final int initialHeight = toVisibleView.getMeasuredHeight();

            final Animation slideOutAnimation = new Animation() {
                @Override
                protected void applyTransformation(final float interpolatedTime, final Transformation transformation) {
                    if (interpolatedTime == 1) {
                        toVisibleView.setVisibility(View.GONE);
                    } else {
                        // Height shrinks linearly. At the end the view becomes GONE instead of
                        // being left at height 0.
                        toVisibleView.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                        toVisibleView.requestLayout();
                    }
                }
            };
            // Duration in milliseconds equals the height in dp. For example, 300 px at density 2
            // gives 150 ms.
            slideOutAnimation.setDuration((int) (initialHeight / toVisibleView.getContext().getResources().getDisplayMetrics().density));
            toVisibleView.startAnimation(slideOutAnimation);
        } else {
            holder.getItemsView().setVisibility(View.GONE);
        }
        holder.onChildrenVisibilityChanged(false);

        // Descendants are collapsed too; their items views are hidden without animation unless
        // they are on screen.
        if (withChildren) {
            for (final TreeNode subNode : node.getChildren()) {
                collapse(subNode, withChildren);
            }
        }

        // Avoids issuing a second layout request when one is already pending.
        if (!holder.getItemsView().isLayoutRequested()) {
            holder.getItemsView().requestLayout();
        }
    }

    /**
     * Deselects all nodes.
     */
    public final void deselectAll() {
        // Has no effect while inactive. Covers the whole tree recursively and notifies no
        // listener.
        if (active) {
            for (final TreeNode node : root.getChildren()) {
                setNodeSelected(node, false, true);
            }
        }
    }

    /**
     * Deselects the specified node.
     *
     * @param node {@link TreeNode} to deselect.
     */
    public final void deselect(final TreeNode node) {
        final List<TreeNode> oldSelections = getSelectedNodes();
        updateSelection(node, false);
        final List<TreeNode> newSelections = getSelectedNodes();

        if (!CollectionsUtil.sequenceEqualList(oldSelections, newSelections)) {
            notifySelectionChanged();
        }
    }

    public final void notifySelectionChanged() {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(ReadOnlyCollections.asReadOnlyCollection(getSelectedNodes()));
        }
    }

    /**
     * Expands the given node.
     *
     * @param node Node to expand.
     */
    public final void expand(final TreeNode node) {
        // Child views are rebuilt from the current children on every expand. The container is
        // emptied first, because addView fails for a child that still has a parent.
        node.setExpanded(true);
        final BaseNodeViewHolder<Object> holder = getHolder(node);
        holder.getItemsView().removeAllViews();
        holder.onChildrenVisibilityChanged(true);

        for (final TreeNode subNode : node.getChildren()) {
            addNodeView(holder.getItemsView(), subNode);

            // Expanded subnodes are expanded again so their own containers are refilled.
            if (subNode.expanded) {
                expand(subNode);
            }
        }
        boolean onScreen = false;

        if (holder.view != null) {
            final Rect bounds = new Rect();
            holder.getView().getGlobalVisibleRect(bounds);
            onScreen = !bounds.isEmpty();
        }

        if (animated && onScreen) {
            final View toVisibleView = holder.getItemsView();
            toVisibleView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final int fullHeight = toVisibleView.getMeasuredHeight();
            // The animation starts at height 0. At the end the height switches to WRAP_CONTENT so
            // later changes can resize the view.
            toVisibleView.getLayoutParams().height = 0;
            toVisibleView.setVisibility(View.VISIBLE);

            final Animation updateSizeAnimation = new Animation() {
                @Override
                protected void applyTransformation(final float interpolatedTime, final Transformation transformation) {
                    toVisibleView.getLayoutParams().height = interpolatedTime == 1
                            ? ViewGroup.LayoutParams.WRAP_CONTENT
                            : (int)(fullHeight * interpolatedTime);
                    toVisibleView.requestLayout();
                }
            };

            // Duration in milliseconds equals the height in dp, as in collapse.
            updateSizeAnimation.setDuration((int) (fullHeight / toVisibleView.getContext().getResources().getDisplayMetrics().density));
            toVisibleView.startAnimation(updateSizeAnimation);
        } else {
            holder.getItemsView().setVisibility(View.VISIBLE);
        }

        if (!holder.getItemsView().isLayoutRequested()) {
            holder.getItemsView().requestLayout();
        }
    }

    /**
     * Gets the selected nodes of the tree.
     *
     * @return The selected nodes.
     */
    public final @NonNull
    List<TreeNode> getSelectedNodes() {
        // Empty while inactive, even if nodes carry the selected flag. Nodes come in depth-first
        // pre-order.
        if (active) {
            return Collections.unmodifiableList(getSelectedDescendants(root));
        }

        return Collections.emptyList();
    }

    /**
     * Selects the specified node.
     */
    public final void select(final TreeNode node) {
        final List<TreeNode> oldSelections = getSelectedNodes();
        updateSelection(node, true);
        final List<TreeNode> newSelections = getSelectedNodes();

        if (!CollectionsUtil.sequenceEqualList(oldSelections, newSelections)) {
            notifySelectionChanged();
        }
    }

    /**
     * The node itself is excluded; each child precedes its descendants. For root > A(selected) >
     * B(selected) plus C, the result is [A, B].
     */
    public static ArrayList<TreeNode> getSelectedDescendants(final TreeNode node) {
        final ArrayList<TreeNode> list = new ArrayList<>();

        for (final TreeNode child : node.getChildren()) {
            if (child.isSelected()) {
                list.add(child);
            }
            list.addAll(getSelectedDescendants(child));
        }

        return list;
    }

    /**
     * Same traversal as getSelectedDescendants, using the effective selection state.
     */
    public static ArrayList<TreeNode> getUnselectedDescendants(final TreeNode node) {
        final ArrayList<TreeNode> list = new ArrayList<>();

        for (final TreeNode child : node.getChildren()) {
            if (!child.isSelected()) {
                list.add(child);
            }
            list.addAll(getUnselectedDescendants(child));
        }

        return list;
    }

    /**
     * The node changes only while active, but the parent step below runs either way. It reaches
     * one level up and never touches the root. It always notifies the selection listener.
     */
    public final void updateSelection(final TreeNode node, final boolean selected) {
        if (selected && !multipleSelectEnabled) {
            deselectAll();
        }
        if (active) {
            setNodeSelected(node, selected, cascadeSelection);
        }

        if (cascadeSelection) {
            final TreeNode parent = node.parent;
            if (parent != null && parent != root) {
                if (!selected) {
                    // Deselecting a child deselects its parent without touching the siblings.
                    setNodeSelected(parent, false, false);
                } else {
                    final Iterable<TreeNode> childs = parent.getChildren();
                    boolean allChildsSelected = true;

                    if (childs != null) {
                        for (final TreeNode child : childs) {
                            if (!child.isSelected()) {
                                allChildsSelected = false;
                                break;
                            }
                        }
                    }

                    // The parent becomes selected only when every sibling is effectively selected.
                    if (allChildsSelected) {
                        setNodeSelected(parent, true, false);
                    }
                }
            }
        }

        notifySelectionChanged();
    }

    /**
     * Returns a list of all values by type from selected nodes.
     *
     * @param clazz Specified type.
     * @param <T> Type of the return list.
     * @return List of values.
     */
    @SuppressWarnings("unchecked")
    public final <T> ArrayList<T> getSelectedValues(final Class<T> clazz) {
        final ArrayList<T> list = new ArrayList<>();
        final List<TreeNode> selected = getSelectedNodes();

        for (final TreeNode node : selected) {
            final Object value = node.content;
            // The class must match exactly, so subclasses of clazz are skipped, as are null
            // contents.
            if (value != null && value.getClass().equals(clazz)) {
                list.add((T) value);
            }
        }

        return list;
    }

    @SuppressWarnings("unchecked")
    public final <T> ArrayList<T> getUnselectedValues(final Class<T> clazz) {
        final ArrayList<T> list = new ArrayList<>();
        // Empty while inactive, matching getSelectedNodes.
        final List<TreeNode> unselected = active ? Collections.unmodifiableList(getUnselectedDescendants(root)) : Collections.emptyList();

        for (final TreeNode node : unselected) {
            final Object value = node.content;
            if (value != null && value.getClass().equals(clazz)) {
                list.add((T) value);
            }
        }

        return list;
    }

    @NonNull
    public final ScrollView createScrollView() {
        final ScrollView scrollView = new ScrollView(context);
        ViewUtil.assignViewIds(scrollView);

        // The theme wrapper is used only when both a style is set and themeWrap is true.
        final Context wrappedContext = style == 0 || !themeWrap ? context : new ContextThemeWrapper(context, style);
        final LinearLayoutCompat itemsView = new LinearLayoutCompat(wrappedContext, null, style);
        itemsView.setId(R.id.treeview_tree_items);
        itemsView.setOrientation(LinearLayoutCompat.VERTICAL);
        scrollView.addView(itemsView);

        // The root gets a holder whose items view is the scroll container, so expand(root) fills
        // it with the top-level nodes. Its own view is never built, so no animation runs for it.
        root.setViewHolder(new BaseNodeViewHolder<Object>(context, 0) {
            @Override
            public View createNodeView(final TreeNode node, Object value) {
                return null;
            }

            @Override
            public ViewGroup getItemsView() {
                return itemsView;
            }
        });
        expand(root);

        // Assigned again because expand has just added the node views.
        ViewUtil.assignViewIds(scrollView);

        return scrollView;
    }

    /**
     * Retrieves the {@link BaseNodeViewHolder} associated with a {@link TreeNode}, creating it if necessary.
     *
     * @param node {@link TreeNode} associated with the {@link BaseNodeViewHolder}.
     * @return The view holder of the node.
     */
    @SuppressWarnings("unchecked")
    public final <T> BaseNodeViewHolder<T> getHolder(final TreeNode node) {
        // Holder creation needs a public constructor taking only a Context. Any failure surfaces
        // as a RuntimeException naming the class.
        BaseNodeViewHolder<T> result = node.getViewHolder();
        if (result == null) {
            try {
                // instantiate viewHolder using reflection
                final Constructor<?> constructor = holderClass.getConstructor(Context.class);
                result = (BaseNodeViewHolder<T>) constructor.newInstance(context);
                node.setViewHolder(result);
            } catch (final Exception e) {
                throw new RuntimeException("Could not instantiate class " + holderClass);
            }
        }

        // ensure that style and treeView are set
        if (styleChildren && result.style <= 0) {
            result.style = style;
        }
        if (result.treeView == null) {
            result.treeView = this;
        }

        return result;
    }

    /**
     * Notifies all listeners about a change in editing state
     *
     * @param isEditing {@code true} if a node is being edited; {@code false} otherwise.
     */
    public final synchronized void notifyEditingChanged(final boolean isEditing) {
        // Iterates over a snapshot and skips null entries.
        for (final OnTreeViewEditingChangedInternal internal : internalListeners.toArray(new OnTreeViewEditingChangedInternal[0])) {
            if (internal != null) {
                internal.onEditingStateChanged(this, isEditing);
            }
        }
    }

    public final synchronized void notifyTreeChanged() {
        if (treeChangedListener != null) {
            treeChangedListener.onTreeChanged();
        }
    }

    /**
     * The getHolder call ensures a holder exists. recursive applies the value to the whole
     * subtree. No selection listener is notified.
     */
    public final void setNodeSelected(final TreeNode node, final boolean value, final boolean recursive) {
        if (getHolder(node).view != null) {
            getHolder(node);
        }

        node.setSelected(value);

        if (recursive) {
            for (final TreeNode child : node.getChildren()) {
                setNodeSelected(child, value, recursive);
            }
        }
    }

    /**
     * Removes the given child from the parent's tree.
     *
     * @param obj Node to remove.
     */
    public final void removeNode(final TreeNode obj) {
        // Checked before detaching, because afterwards the node is no longer reachable from root.
        final boolean changedSelection = getSelectedNodes().contains(obj) || (active && !getSelectedDescendants(obj).isEmpty());

        detachNode(obj);

        if (changedSelection) {
            notifySelectionChanged();
        }
    }

    /**
     * Nodes without a parent, such as the root, are ignored. The node's own parent and index
     * fields are left unchanged.
     */
    public final void detachNode(final TreeNode obj) {
        final TreeNode parent = obj.parent;
        int index = -1;

        if (parent != null) {
            // check if this is a leaf in edit state
            if (obj == editingNode) {
                setEditingNode(obj, false);
            }

            for (int i = 0; i < parent.children.size(); i++) {
                // Matches by the sibling index, which is unique within one parent.
                if (obj.index == parent.children.get(i).index) {
                    index = i;

                    // remove listener
                    final TreeNode removedNode = parent.children.remove(index);
                    if (removedNode != null) {
                        internalListeners.remove(removedNode);

                        notifyTreeChanged();
                    }

                    break;
                }
            }

            // Removes the view at the same position, relying on views mirroring children order
            // while the parent is expanded.
            if (parent.expanded && index >= 0) {
                final ViewGroup parentView = getHolder(parent).getItemsView();
                if (parentView != null) {
                    parentView.removeViewAt(index);
                }
            }
        }
    }

    public final void setEditingNode(final TreeNode obj, final boolean value) {
        // Holds the state before the change, so editing listeners fire only on a transition. A
        // null obj changes nothing.
        final boolean changedEditState = isEditing();

        if (obj != null) {
            if (value) {
                editingNode = obj;

                // The flag is set only if the holder allows it. obj must already have a view
                // holder.
                if (obj.viewHolder.canStartEditing() && true != obj.editing) {
                    obj.editing = true;
                    obj.notifyPropertyChanged(100);
                }
            } else {
                final TreeNode previous = editingNode;

                if (previous.viewHolder.canEndEditing() && previous.editing) {
                    previous.editing = false;
                    previous.notifyPropertyChanged(100);
                }

                editingNode = null;
            }
        }

        if (changedEditState != isEditing()) {
            notifyEditingChanged(isEditing());
        }

        synchronized (this) {
            if (editingListener != null && obj != null) {
                // Receives the node's editing flag, which stays false when the holder disallows
                // the change.
                editingListener.onEditingChanged(obj.editing);
            }
        }
    }

    /**
     * Lays out the tree.
     *
     * @return The scroll view that holds the tree, or {@code null} when the tree was laid out before.
     */
    public final View layoutNodes() {
        // Runs at most once. needsLayout is cleared before createScrollView so the wrapper views
        // built there get clipping turned off.
        if (!needsLayout) {
            return null;
        }
        needsLayout = false;
        final View treeView = createScrollView();

        final ClassViewAction clipEnablerAction = new ClassViewAction();

        try {
            // apply to itself
            if (MiscUtil.isInstanceOf(TreeNodeWrapperView.class, treeView))
                clipEnablerAction.apply(treeView);
        } catch (final Throwable ignored) {
        }

        // apply to root's children
        final int childCount = ((ViewGroup)treeView).getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View treeChild = ((ViewGroup)treeView).getChildAt(i);

            try {
                // apply to the child itself
                if (MiscUtil.isInstanceOf(TreeNodeWrapperView.class, treeChild))
                    clipEnablerAction.apply(treeChild);
            } catch (final Throwable ignored) {
            }

            if (treeChild instanceof ViewGroup) {
                ViewUtil.applyToMatchingViews(treeChild, TreeNodeWrapperView.class, 2147483646, clipEnablerAction);
            }
        }
        return treeView;
    }

    /**
     * Listener called when the selection changes.
     */
    public interface OnTreeViewSelectionChanged {
        /**
         * Called when the selection changes.
         *
         * @param selectedNodes List of the newly selected nodes. Empty if no nodes are selected.
         */
        void onSelectionChanged(@NonNull ReadOnlyCollection<TreeNode> selectedNodes);
    }

    /**
     * Listener called when the tree structure changes.
     */
    public interface OnTreeChanged {
        /**
         * Called when the tree structure changed.
         */
        void onTreeChanged();
    }

    /**
     * Listener called when the editing state of the selected node changes.
     */
    public interface OnTreeViewEditingChanged {
        /**
         * Called when the editing state of the selected node changed.
         *
         * @param isEditing
         *            {@code true} if the node is editing; {@code false} if the node is no longer editing.
         */
        void onEditingChanged(boolean isEditing);
    }

    /**
     * Internal listener notified about changes of the editing state of the tree.
     */
    public interface OnTreeViewEditingChangedInternal {
        /**
         * Called when the editing state of the tree changed.
         *
         * @param sender
         *            The {@link TreeView} that changed it's editing state.
         * @param isEditing
         *            {@code true} if a node is editing; {@code false} if no node is editing anymore.
         */
        void onEditingStateChanged(@NonNull TreeView sender, boolean isEditing);
    }

    /**
     * Callback used to validate the value of a node.
     */
    public interface OnValidationCallback {
        /**
         * Validates the specified node.
         *
         * @param node The {@link TreeNode}.
         * @return The validation result.
         */
        String validate(@NonNull TreeNode node);
    }
}
