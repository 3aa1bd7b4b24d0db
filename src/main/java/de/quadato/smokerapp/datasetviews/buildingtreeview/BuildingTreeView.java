/*
 * Hosts an editable tree of building items inside a data-bound RelativeLayout and converts between
 * the on-screen TreeNode hierarchy and AbstractBuildingTree. setTemplate resets the tree to a
 * single add node, setBuildingTree fills it from a building tree, and getBuildingTree reads it
 * back through fromTreeNode. Each tree change runs OnTreeChangedListener, which tracks whether any
 * node uses a leaf template. It notifies two-way data binding through roomsAttrChanged when that
 * answer flips. Instance state saves the template and the rebuilt tree as serialized strings.
 */
package de.quadato.smokerapp.datasetviews.buildingtreeview;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.JacksonParserFactory;
import de.quadato.common.serialization.SafeSerializer;
import de.quadato.iotapi.location.Template;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.databinding.BuildingTreeViewBinding;
import de.quadato.views.treeview.TreeNode;
import de.quadato.views.treeview.TreeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class BuildingTreeView extends RelativeLayout
{
    public static final int DEFAULT_VALUE = 0;


    public final BuildingTreeViewBinding binding;
    /**
     * Created at field initialization, so it already exists when the constructor hands it to the
     * binding and the TreeView.
     */
    public final ObservableField<TreeNode> rootNode = new ObservableField<>(TreeNode.createRoot());
    public TreeView treeView;
    /**
     * Result of the last leaf-template check, shared with OnTreeChangedListener so that
     * notifications fire only on a change.
     */
    public final AtomicBoolean roomsChanged;
    public final AtomicReference<InverseBindingListener> roomsListener;

    public BuildingTreeView(final Context context, final AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * Data-binding hook for the inverse side of the rooms attribute. The stored listener is called
     * by OnTreeChangedListener when the leaf check flips.
     */
    @BindingAdapter("roomsAttrChanged")
    public static void setRoomsAttrChanged(final BuildingTreeView buildingTreeView,
            final InverseBindingListener listener)
    {
        if (buildingTreeView != null) {
            buildingTreeView.setHasRoomsChangedListener(listener);
        }
    }

    private void setHasRoomsChangedListener(final InverseBindingListener listener)
    {
        this.roomsListener.set(listener);
    }

    @Nullable
    public AbstractBuildingTree getBuildingTree()
    {
        // Returns null until a template and a root node are bound. Otherwise it returns a fresh
        // snapshot with an empty tree uuid and a false tree-level device flag.
        if ((binding == null) ||
            (binding.mTemplate == null) ||
            (binding.mTreeNode == null) ||
            (binding.mTreeNode.get() == null)) {
            return null;
        }
        return AbstractBuildingTreeImplementation.fromTreeNode(binding.mTemplate,
            binding.mTreeNode.get());
    }

    @Override
    public final void onRestoreInstanceState(final Parcelable state)
    {
        // Expects the type produced by onSaveInstanceState; any other Parcelable fails the cast.
        BuildingTreeViewSavedState savedState = (BuildingTreeViewSavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());
        final String templateData = savedState.templateData;
        // The template is restored first, and setTemplate may reset the children to an add node.
        // setBuildingTree then clears them and rebuilds the full tree.
        setTemplate(templateData == null ?
                null :
                BuildingTreeViewSavedState.templateSerializer.deserialize(templateData));
        final String bulidingTreeData = savedState.treeData;
        setBuildingTree(bulidingTreeData == null ?
                null :
                BuildingTreeViewSavedState.treeSerializer.deserialize(bulidingTreeData));
        this.requestLayout();
    }

    @Nullable
    @Override
    public final Parcelable onSaveInstanceState()
    {
        Parcelable superState = super.onSaveInstanceState();
        BuildingTreeViewSavedState state = new BuildingTreeViewSavedState(superState);
        if (binding.mTemplate == null) {
            state.templateData = null;
        }
        else {
            state.templateData = BuildingTreeViewSavedState.templateSerializer.serialize(
                binding.mTemplate);
        }
        // Rebuilt from the current nodes, so the saved copy matches the on-screen state.
        final AbstractBuildingTree root = getBuildingTree();
        if (root == null) {
            state.treeData = null;
        }
        else {
            state.treeData = BuildingTreeViewSavedState.treeSerializer.serialize(root);
        }
        return state;
    }

    public BuildingTreeView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.setSaveEnabled(true);
        final LayoutInflater inflater = LayoutInflater.from(context);
        final BuildingTreeViewBinding binding;
        // Attaches the inflated layout to this view. The view model and the shared root node are
        // bound before the TreeView is created on that same root.
        binding = DataBindingUtil.inflate(inflater, R.layout.building_tree_view, this, true);
        binding.setViewModel(ViewModel.instance);
        binding.setTreeNode(rootNode);
        this.treeView = new TreeView(getContext(), rootNode.get());
        // Automatic toggling and animation are off; expansion is driven explicitly, as in
        // AddItemHolder after an insert.
        treeView.autoToggleEnabled = false;
        treeView.animated = false;
        treeView.themeWrap = true;
        treeView.style = R.style.TreeNodeStyleDivided;
        treeView.styleChildren = true;
        ScrollView view = treeView.createScrollView();
        binding.rootLayout.addView(view);
        this.binding = binding;
        this.roomsChanged = new AtomicBoolean(false);
        this.roomsListener = new AtomicReference<>();
        // The listener shares the same atomics and binding as this view, so a listener set later
        // through roomsAttrChanged is still seen.
        TreeView.OnTreeChanged onTreeChanged = new OnTreeChangedListener(roomsListener,
            roomsChanged,
            binding);
        treeView.treeChangedListener = onTreeChanged;
    }

    public void setBuildingTree(final AbstractBuildingTree buildingTree)
    {
        final Context context = getContext();
        final TreeNode root = rootNode.get();
        if ((root == null) || (context == null) || (buildingTree == null)) {
            return;
        }
        final BuildingTreeViewBinding binding = this.binding;
        // Sets the binding template only when it differs by equals.
        if (!Objects.equals(binding.mTemplate, buildingTree.getTemplate())) {
            binding.setTemplate(buildingTree.getTemplate());
        }
        JacksonParserFactory.getInstance().serialize(buildingTree.getTemplate());
        final HashMap<String, Template> templates = IconTreeItem.collectTemplates(
                buildingTree.getTemplate());
        treeView.removeAllChildren();

        // Holds one slot per top-level node plus a final slot for the add node. Example: a tree of
        // size 3 gets 4 slots, with items at 0 to 2 and the add node at 3. A slot stays null when
        // createTreeNode returns null or the template has no children, and null slots are skipped
        // when adding.
        final TreeNode[] treeItems = new TreeNode[buildingTree.size() + 1];
        int i = 0;
        for (; i < buildingTree.size(); ++i) {
            TreeNode node = IconTreeItem.createTreeNode(treeView,
                    buildingTree.getChildren().get(i),
                    templates);
            if (node != null) {
                treeItems[i] = node;
            }
        }
        if (!buildingTree.getTemplate().getChildren().isEmpty()) {
            final TreeNode addNode = new TreeNode(buildingTree.getTemplate());
            addNode.setViewHolder(new AddItemHolder(getContext()));
            treeItems[buildingTree.size()] = addNode;
        }
        for (final TreeNode treeItem : treeItems) {
            if (treeItem != null) treeView.addChild(root, treeItem);
        }
    }

    /**
     * Resets the tree to a single add node only when the new template is non-null and not equal to
     * the old one. Setting an equal template keeps the existing nodes. A null template clears the
     * binding but leaves the tree as it is.
     */
    public void setTemplate(Template newTemplate)
    {
        final BuildingTreeViewBinding binding = this.binding;
        if (binding != null) {
            final Template oldTemplate = binding.mTemplate;
            binding.setTemplate(newTemplate);
            final TreeNode root = rootNode.get();
            if ((root != null) &&
                    (binding.mTemplate != null) &&
                    !binding.mTemplate.equals(oldTemplate)) {
                treeView.removeAllChildren();
                final TreeNode templateNode = new TreeNode(newTemplate);
                AddItemHolder holder = new AddItemHolder(getContext());
                templateNode.setViewHolder(holder);
                treeView.addChild(root, templateNode);
            }
        }
    }

    /**
     * After each tree change, checks whether the building holds at least one node whose template
     * is a leaf. It calls the inverse binding listener only when that answer differs from
     * changeFlag.
     */
    public static final class OnTreeChangedListener implements TreeView.OnTreeChanged
    {
        public final AtomicReference<InverseBindingListener> roomsListener;
        public final AtomicBoolean changeFlag;
        public final BuildingTreeViewBinding binding;

        public OnTreeChangedListener(
                final AtomicReference<InverseBindingListener> roomListener,
                final AtomicBoolean changeFlag, BuildingTreeViewBinding binding)
        {
            this.roomsListener = roomListener;
            this.changeFlag = changeFlag;
            this.binding = binding;
        }

        @Override
        public final void onTreeChanged()
        {
            AbstractBuildingTree tree = AbstractBuildingTreeImplementation.fromTreeNode(
                binding.mTemplate,
                binding.mTreeNode.get());
            // fromTreeNode yields null when no template is bound, and the check is then skipped.
            if (tree != null) {
                Template root = tree.getTemplate();
                Stack<Template> templates = new Stack<>(); // list all existing leaf-templates
                ArrayList<String> leafs = new ArrayList<>();
                // Depth-first walk over the template hierarchy. The root template itself is never
                // tested as a leaf.
                templates.addAll(CollectionsUtil.copyReadOnly(root.getChildren()));
                while (!templates.empty()) {
                    Template current = templates.pop();
                    templates.addAll(CollectionsUtil.copyReadOnly(current.getChildren()));
                    if (current.isLeaf()) {
                        leafs.add(current.getUuid());
                    }
                }
                ReadOnlyCollection<String> leafList = ReadOnlyCollections.asReadOnlyCollection(leafs);
                // Stops at the first node whose template uuid is a leaf uuid, so the rest of the
                // tree is not walked after a match.
                Stack<AbstractBuildingTreeNode> nodes = new Stack<>(); // check if building tree contains (at least) one of the leafs
                boolean hasLeafs = false;
                nodes.addAll(tree.getChildren());
                while (!nodes.empty()) {
                    AbstractBuildingTreeNode node = nodes.pop();
                    if (leafList.contains(node.getTemplateUuid())) {
                        hasLeafs = true;
                        break;
                    }
                    nodes.addAll(node.getChildren());
                }
                // Notifies only on a transition. Example: adding the first leaf-template item
                // makes hasLeafs true while the flag is false, so the flag becomes true and
                // onChange runs once. Adding a second one leaves both true and sends nothing.
                if (hasLeafs != changeFlag.get()) {
                    changeFlag.set(!changeFlag.get());
                    InverseBindingListener value = roomsListener.get();
                    if (value != null) {
                        value.onChange();
                    }
                }
            }
        }
    }

    /**
     * Carries the template and the tree through the parcel as serialized strings; either may be
     * null.
     */
    public static class BuildingTreeViewSavedState extends View.BaseSavedState
    {
        public static final SafeSerializer<Template> templateSerializer = new SafeSerializer<>();
        public static final SafeSerializer<AbstractBuildingTree> treeSerializer = new SafeSerializer<>();
        public static final Parcelable.Creator<BuildingTreeViewSavedState> CREATOR = new Parcelable.Creator()
        {
            @Override
            public final Object createFromParcel(final Parcel source)
            {
                return new BuildingTreeViewSavedState(source);
            }

            @Override
            public final Object[] newArray(final int size)
            {
                return new BuildingTreeViewSavedState[size];
            }
        };

        public String templateData;
        public String treeData;

        public BuildingTreeViewSavedState(final Parcelable superState)
        {
            super(superState);
        }

        /**
         * Reads the strings in the same order writeToParcel writes them, so the two must stay in
         * step.
         */
        public BuildingTreeViewSavedState(final Parcel source)
        {
            super(source);
            this.templateData = source.readString();
            this.treeData = source.readString();
        }

        @Override
        public final void writeToParcel(final Parcel out, final int flags)
        {
            super.writeToParcel(out, flags);
            out.writeString(this.templateData);
            out.writeString(this.treeData);
        }
    }
}
