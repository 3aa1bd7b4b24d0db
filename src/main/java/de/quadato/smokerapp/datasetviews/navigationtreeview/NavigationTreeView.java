/*
 * Shows building locations as a scrollable tree with a company root (added when the view model has
 * companies) and a private-house root, each descendant carrying a node uuid, a backslash-joined
 * path and an alarm icon computed from the alarms whose path matches. The view binds to
 * ViewModel.instance and registers a property callback that posts an UpdateBuildingsRunnable,
 * which either rebuilds the tree from scratch (rebuildTree) or reconciles it in place
 * (updateBuildings, then updateCompanyRoot and updatePersonalRoot, then syncNodes by uuid). The
 * selection lives in value as a truncated path; setValue and selectPath walk the tree by uuid
 * segments and post a SelectionRunnable, while SelectionChangedListener feeds user selections back
 * into setValue. The fields buildings, alarmCollection and value are shared by these paths, and
 * rebuildTree and updateBuildings both lock the view itself.
 */
package de.quadato.smokerapp.datasetviews.navigationtreeview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.globalization.Strings;
import de.quadato.common.globalization.localizable.Localizable;
import de.quadato.common.types.Country;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.types.SelfDisposingWeakRunnable;
import de.quadato.common.types.WeakOnPropertyChangedCallback;
import de.quadato.common.types.WeakRunnable;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.AlarmCollection;
import de.quadato.iotapi.AlarmCollectionFactory;
import de.quadato.iotapi.location.BuildingNode;
import de.quadato.iotapi.location.Buildings;
import de.quadato.iotapi.location.BuildingsEquality;
import de.quadato.iotapi.location.CompanyNode;
import de.quadato.iotapi.location.DeviceAlarm;
import de.quadato.iotapi.location.Node;
import de.quadato.iotapi.location.NodeType;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.NavigationHolder;
import de.quadato.smokerapp.core.PathValidator;
import de.quadato.smokerapp.core.api.UuidPredicate;
import de.quadato.smokerapp.core.model.ObservableAlarmCollection;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.DeviceAlarmsToResourceIdConverter;
import de.quadato.smokerapp.databinding.NavigationTreeViewBinding;
import de.quadato.views.treeview.TreeNode;
import de.quadato.views.treeview.TreeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CompositeEqualityComparator;
import unnamed.DeferredActionRunnable;
import unnamed.SafeDisposingRunnable;
import unnamed.StringMatchFilter;

/**
 * Localizable lets localize refresh the two root labels when the language changes; all tree
 * content is owned by rootNode and changed only through treeView calls.
 */
public class NavigationTreeView extends FrameLayout
        implements Localizable {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Built in the constructor around rootNode, before data binding runs, because bindViewModel
     * may already rebuild the tree and attach the selection listener to it.
     */
    public final TreeView treeView;
    /**
     * Invisible root whose direct children are the company root and the private-house root, in
     * that order when both are present.
     */
    public final TreeNode rootNode;
    /**
     * Preferred animation state; treeView.animated is forced on while navigating to a selection
     * and put back to this value afterwards.
     */
    public boolean animationEnabled;
    /**
     * Last accepted selection path, already truncated by setValue; null means nothing is selected.
     */
    public String value;
    /**
     * Taken from ViewModel.instance by bindViewModel; stays null until such an instance exists,
     * and most updates return early while it is null.
     */
    @Nullable
    public ViewModel viewModel;
    /**
     * Created lazily in bindViewModel or onAttachedToWindow, and unregistered and disposed on
     * detach or when the view model instance changes.
     */
    public BuildingsChangedCallback buildingsCallback;
    public SelectionChangedListener selectionListener;
    /**
     * Snapshot of the buildings last applied to the tree; BuildingsChangedCallback compares
     * against it to skip redundant updates, and a null value makes UpdateBuildingsRunnable do a
     * full rebuild.
     */
    public Buildings buildings;
    /**
     * Alarms last applied; when a caller passes none, it is derived from
     * buildings.getAlarmingDevices().
     */
    public AlarmCollection alarmCollection;

    public NavigationTreeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationTreeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rootNode = TreeNode.createRoot();

        animationEnabled = true;
        treeView = new TreeView(context, rootNode);

        // Inflation attaches the layout to this view and hands the binding the result of
        // bindViewModel, which on first bind can call rebuildTree, so treeView and rootNode must
        // already be assigned here.
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final NavigationTreeViewBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.navigation_tree_view, this, true);
        binding.setViewModel(this.bindViewModel());

        // Automatic toggling is off; expansion in this class happens through explicit expand and
        // collapse calls in the builders, syncNodes and selectPath.
        treeView.autoToggleEnabled = false;
        treeView.setActive(true);
        treeView.animated = true;
        treeView.style = R.style.TreeNodeStyleDivided;
        treeView.themeWrap = true;

        // The tree is wrapped in its own ScrollView, which is placed into the inflated layout's
        // rootLayout container.
        final ScrollView _treeView = treeView.createScrollView();
        binding.rootLayout.addView(_treeView);
        // Saving is enabled both on this view and from its parent, so the framework's save and
        // restore pass reaches it.
        setSaveEnabled(true);
        setSaveFromParentEnabled(true);
        ViewUtil.assignViewIds(this);
    }

    /**
     * Each root is found among rootNode's children with a RootNodeFilter; when its text no longer
     * equals the current NodeType string, a newly constructed root item replaces it through
     * setNodeValue so the label is read again.
     */
    @Override
    public final void localize() {
        final List<TreeNode> children = rootNode.getChildren();
        TreeNode node = CollectionsUtil.findFirst(children, new RootNodeFilter(1));
        if (node != null) {
            final CompanyRootItem item = (CompanyRootItem) node.content;
            if (!StringUtil.equalsNullSafe(item.getText(), NodeType.Companies.toString()) || item.hasAlarm() != ((CompanyRootItem) node.content).hasAlarm()) {
                final CompanyRootItem value = new CompanyRootItem();
                treeView.setNodeValue(node, value);
            }
        }

        node = CollectionsUtil.findFirst(children, new RootNodeFilter(2));
        if (node != null) {
            final PersonalRootItem item = (PersonalRootItem) node.content;
            if (!StringUtil.equalsNullSafe(item.getText(), NodeType.PrivateHouses.toString())) {
                final PersonalRootItem value = new PersonalRootItem();
                treeView.setNodeValue(node, value);
            }
        }
    }

    public boolean getAnimationEnabled() {
        return animationEnabled;
    }

    public static boolean isUnderPath(TreeNode node, String path) {
        final NavigationTreeItem item = (NavigationTreeItem) node.content;
        final String itemPath = item.getPath();
        return path.startsWith(itemPath);
    }

    /**
     * Applies the same prefix test as isUnderPath to the node's own item path.
     */
    public static boolean isUnderPathSibling(TreeNode node, String path) {
        final NavigationTreeItem item = (NavigationTreeItem) node.content;
        final String itemPath = item.getPath();
        return path.startsWith(itemPath);
    }

    /**
     * Reconciles an already built tree with new data instead of rebuilding it. It locks the view,
     * and because rebuildTree is a synchronized instance method on the same monitor, the call to
     * rebuildTree below re-enters it safely and no rebuild can interleave with this update.
     */
    public static void updateBuildings(NavigationTreeView view, Buildings buildings, ObservableAlarmCollection alarmsCollection) {
        synchronized (view) {
            if (buildings == null) {
                return;
            }

            if (view.viewModel == null) {
                return;
            }

            // Stays false unless animation is enabled and a NavigationHolder reports that
            // navigation is possible; it is passed negated to selectPath, where a false value
            // skips collapsing the top-level nodes.
            boolean canNavigate = false;
            String[] segments;

            final boolean animationEnabled = view.getAnimationEnabled();
            if (animationEnabled) {
                final NavigationHolder navigationHolder = view.getNavigationHolder();
                if (navigationHolder != null) {
                    canNavigate = navigationHolder.canNavigate();
                    if (canNavigate) {
                        if (!view.treeView.animated) {
                            view.treeView.animated = true;
                        }
                    }
                }
            }

            final List<TreeNode> children = view.rootNode.getChildren();
            // No root children means the tree was never built or was cleared, so there is nothing
            // to reconcile and a full rebuild is done.
            if (children.isEmpty()) {
                view.rebuildTree(buildings, view.alarmCollection);
            } else {
                view.buildings = buildings;
                // A null alarm collection is replaced by one built from the buildings' alarming
                // devices, so every later step receives a non-null collection.
                view.alarmCollection = alarmsCollection == null
                        ? AlarmCollectionFactory.createAlarmCollection(buildings.getAlarmingDevices())
                        : alarmsCollection;
                if (view.buildings != null) {
                    // The company root is reconciled only under this condition, while the
                    // private-house root is reconciled on every update.
                    if (view.viewModel.hasCompanies() || !view.viewModel.isAuthenticated()) {
                        view.updateCompanyRoot(view.treeView, view.buildings, view.alarmCollection);
                    }
                    view.updatePersonalRoot(view.treeView, view.buildings, view.alarmCollection);
                }
            }

            // The stored selection is applied again after the tree changed; for example, value
            // "x\\y" is split into segments x and y and walked from rootNode.
            String value = view.value;
            if (value != null) {
                if (view.buildings != null) {
                    segments = StringUtil.splitAndFilter(value, "\\");
                    view.selectPath(view.rootNode, CollectionsUtil.asArrayList(segments), !canNavigate, view.alarmCollection);
                }
            }

            // Puts the tree animation back to the preference in case it was forced on for
            // navigation above.
            if (view.treeView.animated != animationEnabled) {
                view.treeView.animated = animationEnabled;
            }
        }
    }

    /**
     * Without an alarm collection the alarms are filtered from the buildings by the Companies
     * type, otherwise the given collection is filtered by the Companies path. Each company becomes
     * a level-0 subtree below companyRootItem, so child paths extend the root item's path. The
     * root is expandable only when companies exist and is expanded as soon as any alarm falls
     * under it.
     */
    public static TreeNode buildCompanyTree(TreeView view, Buildings buildings, @Nullable AlarmCollection alarmsCollection) {

        final AlarmCollection rootAlarms = alarmsCollection == null
                ? filterAlarmsByType(NodeType.Companies.getValue(), buildings)
                : filterAlarmsByPath(NodeType.Companies.getValue(), alarmsCollection);

        final int alarmIcon = DeviceAlarmsToResourceIdConverter.convert(rootAlarms);
        final CompanyRootItem companyRootItem = new CompanyRootItem(alarmIcon);
        final TreeNode root = new TreeNode(companyRootItem);
        root.setViewHolder(new NavigationTreeHolder(view.context, true));
        root.setSelectable(true);
        root.setExpanded(false);
        if (!buildings.getCompanies().isEmpty()) {
            root.setExpandable(true);
            for (CompanyNode node : buildings.getCompanies()) {
                final TreeNode topNode = buildNodeTree(view, companyRootItem, node, 0, rootAlarms);
                root.addChild(view, topNode);
            }

            if (!rootAlarms.isEmpty()) {
                view.expand(root);
            }
        } else {
            root.setExpandable(false);
        }
        return root;
    }

    /**
     * Mirrors buildCompanyTree for private houses: alarms are filtered by the PrivateHouses type
     * or path, each house becomes a level-0 subtree below personalRootItem, and the root expands
     * when any alarm falls under it.
     */
    public static TreeNode buildPersonalTree(TreeView view, Buildings buildings, @Nullable AlarmCollection alarmsCollection) {

        final AlarmCollection rootAlarms = alarmsCollection == null
                ? filterAlarmsByType(NodeType.PrivateHouses.getValue(), buildings)
                : filterAlarmsByPath(NodeType.PrivateHouses.getValue(), alarmsCollection);

        final int alarmIcon = DeviceAlarmsToResourceIdConverter.convert(rootAlarms);
        final PersonalRootItem personalRootItem = new PersonalRootItem(alarmIcon);
        final TreeNode root = new TreeNode(personalRootItem);
        root.setViewHolder(new NavigationTreeHolder(view.context, false));
        root.setSelectable(true);
        root.setExpanded(false);
        if (!buildings.getPrivateHouses().isEmpty()) {
            root.setExpandable(true);
            for (BuildingNode node : buildings.getPrivateHouses()) {
                final TreeNode topNode = buildNodeTree(view, personalRootItem, node, 0, rootAlarms);
                root.addChild(view, topNode);
            }

            if (!rootAlarms.isEmpty()) {
                view.expand(root);
            }
        } else {
            root.setExpandable(false);
        }
        return root;
    }

    /**
     * Builds one node and its whole subtree recursively, with level counting depth below the root
     * item (0 for a company or house). The name is trimmed, and at level 1 it is replaced by a
     * country's display name when Strings.findCountry recognises it. Only unowned level-0 nodes
     * are marked shared.
     */
    public static TreeNode buildNodeTree(final TreeView view,
                                         final NavigationTreeItem parent,
                                         final Node node,
                                         final int level,
                                         final AlarmCollection alarmCollection) {
        String name = node.getName();
        name = StringUtil.trimWhitespace(name);
        if (level == 1) {
            final Country country = Strings.findCountry(name);
            if (country != null) {
                name = country.displayName;
            }
        }

        final String path = parent.getPath() + "\\" + node.getUuid();
        final int alarmIcon = StringUtil.hasText(path) && alarmCollection != null
                ? DeviceAlarmsToResourceIdConverter.convert(filterAlarmsByPath(path, alarmCollection))
                : 0;

        // The icon is 0 when no alarm collection is given, otherwise it is converted from the
        // alarms filtered by this node's path.
        NavigationTreeItem item = new NavigationTreeItem(parent, node.getUuid(), name, !node.isOwned() && level == 0, alarmIcon);
        final TreeNode treeNode = new TreeNode(item);
        treeNode.setViewHolder(new NavigationTreeHolder(view.context, true));
        treeNode.setSelectable(true);
        treeNode.setExpanded(false);
        if (!node.getChildren().isEmpty()) {
            treeNode.setExpandable(true);
            for (Node deepNode : node.getChildren()) {
                final TreeNode deepTreeNode = buildNodeTree(view, item, deepNode, level + 1, alarmCollection);
                treeNode.addChild(view, deepTreeNode);
            }

            // Expansion follows node.hasAlarms() from the building data, not the filtered
            // collection, so a subtree with alarms opens as soon as it is built.
            if (node.hasAlarms()) {
                view.expand(treeNode);
            }
        } else {
            treeNode.setExpandable(false);
        }

        return treeNode;
    }

    /**
     * Returns AlarmCollection.EMPTY for a null item or null buildings, otherwise the buildings'
     * alarming devices filtered against the item's path; the result is never null.
     */
    @NonNull
    public static AlarmCollection alarmsForItem(NavigationTreeItem parent, Buildings buildings) {
        if (parent == null || buildings == null) {
            return AlarmCollection.EMPTY;
        }
        final String path = parent.getPath();

        return AlarmCollectionFactory.createAlarmCollection(CollectionsUtil.filter(
                buildings.getAlarmingDevices(),
                new StringMatchFilter(path, 10)));
    }

    /**
     * The current activity from ApplicationContextProvider is checked first and the view's own
     * context second; null means neither implements NavigationHolder, which leaves canNavigate
     * false for the caller.
     */
    @Nullable
    private NavigationHolder getNavigationHolder() {
        NavigationHolder navigationHolder = null;

        final Activity activity = ApplicationContextProvider.getCurrentActivity();
        if (activity instanceof NavigationHolder) {
            navigationHolder = (NavigationHolder) activity;
        } else {
            final Context context = getContext();
            if (context instanceof NavigationHolder) {
                navigationHolder = (NavigationHolder) context;
            }
        }
        return navigationHolder;
    }

    @Nullable
    public String getValue() {
        return this.value;
    }

    /**
     * Returns AlarmCollection.EMPTY when the path has no text or the collection is null, so
     * callers can pass the result straight to DeviceAlarmsToResourceIdConverter.
     */
    @NonNull
    public static AlarmCollection filterAlarmsByPath(final String path, final AlarmCollection alarmCollection) {
        if (StringUtil.hasText(path) && alarmCollection != null) {
            String nodePath = path;

            return AlarmCollectionFactory.createAlarmCollection(CollectionsUtil.filter(
                    alarmCollection,
                    new StringMatchFilter(nodePath, 5)));
        }

        return AlarmCollection.EMPTY;
    }

    /**
     * A null buildings object gives AlarmCollection.EMPTY, and a type without text gives every
     * alarming device unfiltered.
     */
    @NonNull
    public static AlarmCollection filterAlarmsByType(final String type, final Buildings buildings) {
        if (buildings != null) {
            if (StringUtil.hasText(type)) {
                return AlarmCollectionFactory.createAlarmCollection(CollectionsUtil.filter(
                        buildings.getAlarmingDevices(),
                        new StringMatchFilter(type, 8)));
            } else {
                return AlarmCollectionFactory.createAlarmCollection(buildings.getAlarmingDevices());
            }
        }

        return AlarmCollection.EMPTY;
    }

    /**
     * Reconciles the tree children of parent with nodeCollection by uuid: matched nodes are
     * updated in place and recursed into, unmatched tree nodes are removed, and leftover data
     * nodes are built and inserted. For example, tree children [A, B] against data [B, C] removes
     * A, updates B and inserts C at index 0, giving [C, B]. The level argument is the depth of
     * these children and is passed unchanged to buildNodeTree for the new nodes.
     */
    public static void syncNodes(final TreeView treeView,
                                 final TreeNode parent,
                                 final List<TreeNode> children,
                                 final ReadOnlyCollection<? extends Node> nodeCollection,
                                 final int level,
                                 final AlarmCollection alarmCollection) {
        // Both sides are copied so that removals from the tree and from newNodes during the loop
        // do not disturb the iteration or the caller's collections.
        final ArrayList<TreeNode> oldNodes = new ArrayList<>(children);
        // The wildcard collection is cast so a mutable ArrayList copy of it can be made; each
        // matched entry is taken out of that copy.
        final ArrayList<Node> newNodes = CollectionsUtil.copyReadOnly((ReadOnlyCollection<Node>) nodeCollection);

        final ArrayList<TreeNode> nodesToRemove = new ArrayList<>();

        for (TreeNode oldNode : oldNodes) {
            final NavigationTreeItem oldItem = (NavigationTreeItem) oldNode.content;
            final Node newNode = CollectionsUtil.findFirst(newNodes, UuidPredicate.ofUuid(oldItem.getUuid()));

            if (newNode == null) {
                nodesToRemove.add(oldNode);
                continue;
            }

            // A data node is removed once matched, so what remains in newNodes after the loop is
            // exactly the set of additions.
            if (newNodes.remove(newNode)) {
                String newNodeName = newNode.getName();

                if (level == 1) {
                    final Country country = Strings.findCountry(StringUtil.trimWhitespace(newNodeName));
                    if (country != null) {
                        newNodeName = country.displayName;
                    }
                }

                int alarmIcon;
                final String path = oldItem.getPath();
                if (StringUtil.hasText(path) && alarmCollection != null) {
                    final AlarmCollection alarms = filterAlarmsByPath(path, alarmCollection);
                    alarmIcon = DeviceAlarmsToResourceIdConverter.convert(alarms);
                } else {
                    alarmIcon = 0;
                }

                // Each of the three values is compared separately, and ChangeValues receives null
                // for every field that did not change.
                boolean nameChanged = !StringUtil.equalsNullSafe(oldItem.getText(), newNodeName);
                boolean sharedChanged = oldItem.isShared() != (!newNode.isOwned() && level == 0);
                boolean alarmIconChanged = alarmIcon != oldItem.getAlarmIcon();

                if (nameChanged || sharedChanged || alarmIconChanged) {
                    final NavigationTreeItem item = NavigationTreeItem.ChangeValues(
                            oldItem,
                            nameChanged ? newNodeName : null,
                            sharedChanged ? Boolean.valueOf(!newNode.isOwned()) : null,
                            alarmIconChanged ? Integer.valueOf(alarmIcon) : null);
                    treeView.setNodeValue(oldNode, item);
                    // The node is expanded only when its icon changed and the old item reported an
                    // alarm.
                    if (alarmIconChanged && oldItem.hasAlarm()) {
                        treeView.expand(oldNode);
                    }
                }
                // Recursion runs for every matched node, changed or not, so differences deep in
                // the hierarchy are reached.
                syncNodes(treeView, oldNode, oldNode.getChildren(), newNode.getChildren(), level + 1, alarmCollection);
            }
        }

        // Stale nodes are removed only after the loop, and the parent's expandable flag is
        // recomputed from the children that remain.
        if (!nodesToRemove.isEmpty()) {
            for (TreeNode node : nodesToRemove) {
                treeView.removeNode(node);
            }

            boolean hasChildren = !(parent.children.size() == 0);
            parent.setExpandable(hasChildren);
        }

        // New nodes are built with the parent's item so their paths extend the parent path, and
        // they are inserted at indices 0 to n-1, ahead of the kept nodes.
        if (!newNodes.isEmpty()) {
            parent.setExpandable(true);
            for (int i = 0; i < newNodes.size(); i++) {
                final TreeNode nodeToAdd = buildNodeTree(treeView, (NavigationTreeItem) parent.content, newNodes.get(i), level, alarmCollection);
                treeView.insertChild(parent, i, nodeToAdd);
            }
        }
    }

    /**
     * Does nothing when no private-house root exists yet, since rebuildTree always adds one. Root
     * alarms are narrowed once here, either from the buildings through alarmsForItem or from the
     * given collection by the root item's path. syncNodes then filters each descendant further
     * from that narrowed set.
     */
    public final void updatePersonalRoot(TreeView treeView, Buildings buildings, @Nullable AlarmCollection alarmsCollection) {
        final List<TreeNode> personalRootNodeList = rootNode.getChildren();
        final TreeNode personalRootNode = CollectionsUtil.findFirst(personalRootNodeList, new RootNodeFilter(3));

        if (personalRootNode != null) {
            final PersonalRootItem personalRootNodeItem = (PersonalRootItem) personalRootNode.content;

            final AlarmCollection rootAlarms = alarmsCollection == null
                    ? alarmsForItem(personalRootNodeItem, buildings)
                    : personalRootNodeItem != null
                    ? AlarmCollectionFactory.createAlarmCollection(CollectionsUtil.filter(alarmsCollection, new StringMatchFilter(personalRootNodeItem.getPath(), 9)))
                    : AlarmCollection.EMPTY;

            final int alarmIcon = DeviceAlarmsToResourceIdConverter.convert(rootAlarms);
            final int oldAlarmIcon = personalRootNodeItem.getAlarmIcon();
            // The root item is replaced only when its label differs from the current NodeType text
            // or its icon changed, so an unchanged root is left untouched.
            if (!StringUtil.equalsNullSafe(personalRootNodeItem.getText(), NodeType.PrivateHouses.toString()) || alarmIcon != personalRootNodeItem.getAlarmIcon()) {
                PersonalRootItem value = new PersonalRootItem(alarmIcon);
                treeView.setNodeValue(personalRootNode, value);
            }

            syncNodes(treeView, personalRootNode, personalRootNode.getChildren(), buildings.getPrivateHouses(), 0, rootAlarms);

        }
    }

    /**
     * Removal of the old children is posted to run later rather than done immediately, while
     * buildings and alarmCollection are cleared at once. The next UpdateBuildingsRunnable
     * therefore sees null buildings and does a full rebuild.
     */
    public final void resetState() {
        if (this.treeView != null && this.rootNode.children.size() > 0) {
            final DeferredActionRunnable oldChildrenRemover = new DeferredActionRunnable(this.treeView, 12);
            SafeDisposingRunnable removerRunner = new SafeDisposingRunnable(6, oldChildrenRemover);
            post(removerRunner);
        }
        buildings = null;
        alarmCollection = null;

    }

    /**
     * Clears the tree and builds it again from buildings, returning without changes when there is
     * no tree, no buildings or no authenticated view model. On first bind, bindViewModel itself
     * calls this method; the monitor is reentrant and the nested call finds viewModel already set,
     * so the nesting stops after one level.
     */
    public final synchronized void rebuildTree(@Nullable Buildings buildings, @Nullable AlarmCollection alarmCollection1) {
        final ViewModel viewModel = this.bindViewModel();

        if (this.treeView == null) {
            return;
        }

        if (buildings == null) {
            return;
        }

        if (viewModel == null || !viewModel.isAuthenticated()) {
            return;
        }

        // Existing roots are dropped first so the two roots are never added twice.
        if (this.rootNode.children.size() > 0) {
            this.treeView.removeAllChildren();
        }

        this.buildings = buildings;
        this.alarmCollection = alarmCollection1 == null
                ? AlarmCollectionFactory.createAlarmCollection(buildings.getAlarmingDevices())
                : alarmCollection1;

        String[] segments;

        boolean canNavigate = false;
        final boolean animationEnabled = this.getAnimationEnabled();
        if (animationEnabled) {
            final NavigationHolder navigationHolder = this.getNavigationHolder();
            if (navigationHolder != null) {
                canNavigate = navigationHolder.canNavigate();
                if (canNavigate) {
                    if (!this.treeView.animated) {
                        this.treeView.animated = true;
                    }
                }
            }
        }

        // The company root is added before the private-house root, which is the order
        // updateCompanyRoot keeps when it inserts at index 0.
        if (viewModel.hasCompanies() || !viewModel.isAuthenticated()) {
            final TreeNode root = buildCompanyTree(this.treeView, this.buildings, this.alarmCollection);
            this.treeView.addChild(this.rootNode, root);
        }

        final TreeNode privateHouseRoot = buildPersonalTree(this.treeView, this.buildings, this.alarmCollection);
        this.treeView.addChild(this.rootNode, privateHouseRoot);

        // The stored selection is applied again to the new nodes, with animation forced on only
        // while navigation is possible.
        String value = this.value;
        if (value != null) {
            segments = StringUtil.splitAndFilter(value, "\\");
            this.selectPath(this.rootNode, CollectionsUtil.asArrayList(segments), !canNavigate, this.alarmCollection);
        }

        if (this.treeView.animated != animationEnabled) {
            this.treeView.animated = animationEnabled;
        }
    }

    /**
     * Same reconciliation as updatePersonalRoot but for companies, except that a missing company
     * root is built and inserted at index 0, for example when companies first appear after an
     * update.
     */
    public final void updateCompanyRoot(TreeView treeView, Buildings buildings, @Nullable AlarmCollection alarmsCollection) {
        final List<TreeNode> companyRootNodeList = rootNode.getChildren();
        final TreeNode companyRootNode = CollectionsUtil.findFirst(companyRootNodeList, new RootNodeFilter(4));

        if (companyRootNode != null) {
            final CompanyRootItem companyRootNodeItem = (CompanyRootItem) companyRootNode.content;
            final AlarmCollection rootAlarms = alarmsCollection == null
                    ? alarmsForItem(companyRootNodeItem, buildings)
                    : companyRootNodeItem != null
                    ? AlarmCollectionFactory.createAlarmCollection(CollectionsUtil.filter(alarmsCollection, new StringMatchFilter(companyRootNodeItem.getPath(), 9)))
                    : AlarmCollection.EMPTY;

            final int alarmIcon = DeviceAlarmsToResourceIdConverter.convert(rootAlarms);
            if (!StringUtil.equalsNullSafe(companyRootNodeItem.getText(), NodeType.Companies.toString()) || alarmIcon != companyRootNodeItem.getAlarmIcon()) {

                final CompanyRootItem value = new CompanyRootItem(alarmIcon);
                treeView.setNodeValue(companyRootNode, value);
            }

            syncNodes(treeView, companyRootNode, companyRootNode.getChildren(), buildings.getCompanies(), 0, rootAlarms);
        } else {
            final TreeNode root = buildCompanyTree(treeView, buildings, alarmsCollection);
            treeView.insertChild(this.rootNode, 0, root);
        }
    }

    /**
     * Handles three cases. On the first bind it adopts ViewModel.instance, loads its buildings and
     * rebuilds when there are any. When the instance changed, it detaches and disposes the
     * listener and callback bound to the old model before switching. An unchanged instance is kept
     * as is. Afterwards a bound model always has a registered callback and selection listener, and
     * the result may be null.
     */
    @Nullable
    public final ViewModel bindViewModel() {
        final ViewModel viewModel = ViewModel.instance;

        if (this.viewModel == null && viewModel != null) {
            //bind view model
            this.viewModel = viewModel;
            this.buildings = this.viewModel.getBuildings();
            if (buildings != null) {
                rebuildTree(this.buildings, this.alarmCollection);
            }
        } else if (this.viewModel != null && viewModel != this.viewModel) {
            if (this.selectionListener != null) {
                // The tree's reference is cleared before disposal so the tree cannot call into a
                // disposed listener.
                this.treeView.selectionListener = null;
                this.selectionListener.dispose();
                this.selectionListener = null;
            }
            if (buildingsCallback != null) {
                this.viewModel.removeOnPropertyChangedCallback(this.buildingsCallback);
                this.buildingsCallback.dispose();
                this.buildingsCallback = null;
            }
            this.viewModel = viewModel;
        }
        if (this.viewModel != null) {
            if (this.buildingsCallback == null) {
                this.buildingsCallback = new BuildingsChangedCallback(this);
                this.viewModel.addOnPropertyChangedCallback(this.buildingsCallback);
            }
            if (this.selectionListener == null) {
                this.selectionListener = new SelectionChangedListener(this);
                this.treeView.selectionListener = selectionListener;
            }
        }
        return this.viewModel;
    }

    /**
     * Rebinds the view model, recreates the callback and listener that a previous detach disposed,
     * and rebuilds the tree from the model's current buildings. The observable alarms are copied
     * into a plain AlarmCollection, or AlarmCollection.EMPTY when there are none.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        final ViewModel viewModel = this.bindViewModel();
        if (viewModel != null) {
            boolean isAuthenticated = viewModel.isAuthenticated();
        }
        if (viewModel == null) {
            return;
        }

        if (viewModel.isAuthenticated()) {
            final Buildings buildings = viewModel.getBuildings();
            final ObservableAlarmCollection buildingAlarms = viewModel.getAlarmsCollection();
            final AlarmCollection alarmCollection = buildingAlarms != null
                    ? AlarmCollectionFactory.createAlarmCollection(buildingAlarms)
                    : AlarmCollection.EMPTY;

            if (this.selectionListener == null) {
                this.selectionListener = new SelectionChangedListener(this);
                treeView.selectionListener = this.selectionListener;
            }
            if (this.buildingsCallback == null) {
                this.buildingsCallback = new BuildingsChangedCallback(this);
                viewModel.addOnPropertyChangedCallback(this.buildingsCallback);
            }

            this.rebuildTree(buildings, alarmCollection);
        }
    }

    /**
     * Unregisters the callback from the view model and disposes both helpers so the model holds
     * nothing for this detached view; onAttachedToWindow creates fresh ones.
     */
    @Override
    public final void onDetachedFromWindow() {
        if (buildingsCallback != null) {
            if (viewModel != null) {
                viewModel.removeOnPropertyChangedCallback(buildingsCallback);
            }
            buildingsCallback.dispose();
            buildingsCallback = null;
        }
        if (selectionListener != null) {
            selectionListener.dispose();
            selectionListener = null;
        }

        super.onDetachedFromWindow();
    }

    /**
     * Setting the same value again returns early; otherwise the tree's animated flag is brought in
     * line with the new preference.
     */
    public void setAnimationEnabled(boolean value) {

        if (value == this.animationEnabled) {
            return;
        }

        this.animationEnabled = value;

        if (this.animationEnabled != this.treeView.animated) {
            this.treeView.animated = this.animationEnabled;
        }
    }

    /**
     * Normalises a path and selects it. With no view model or an invalid path, the selection is
     * cleared and value becomes null. An unchanged normalised value returns before any tree work,
     * which also ends the loop with SelectionChangedListener.
     */
    public void setValue(@Nullable String value) {
        ViewModel viewModel = this.bindViewModel();

        if (viewModel == null || !PathValidator.isValidPath(value)) {
            this.value = null;
            if (this.treeView != null) {
                this.treeView.deselectAll();
            }
            return;
        }

        // number of path segments that are kept
        int end = value.startsWith(NodeType.PrivateHouses.getValue()) ? 2 : 5;
        String[] paths;

        // For example, a company path of seven segments s1 to s7 keeps s1 to s5 and is stored as
        // "s1\\s2\\s3\\s4\\s5", while a private-house path keeps only its first two segments.
        paths = StringUtil.splitAndFilter(value, "\\");
        paths = Arrays.copyOf(paths, Math.min(paths.length, end));
        value = StringUtil.join("\\", paths);

        if (StringUtil.equalsNullSafe(value, this.value)) {
            return;
        }

        this.value = value;

        // Snapshots are refreshed from the view model only when they differ, then the truncated
        // segments are walked with animation handled as in rebuildTree.
        if (viewModel.isAuthenticated()) {
            final Buildings buildings1 = viewModel.getBuildings();
            if (!BuildingsEquality.areEqual(this.buildings, buildings1)) {
                this.buildings = viewModel.getBuildings();
            }

            final ObservableAlarmCollection observableAlarmCollection = viewModel.getAlarmsCollection();
            if (!CollectionsUtil.sequenceEqual(this.alarmCollection, observableAlarmCollection)) {
                this.alarmCollection = AlarmCollectionFactory.createAlarmCollection(viewModel.getAlarmsCollection());
            }

            AlarmCollection alarms = this.alarmCollection;
            final TreeNode root = this.rootNode;
            final TreeView treeView = this.treeView;
            if (root == null || treeView == null) {
                return;
            }

            boolean canNavigate = false;
            final boolean animationEnabled = this.getAnimationEnabled();
            if (animationEnabled) {
                final NavigationHolder navigationHolder = this.getNavigationHolder();
                if (navigationHolder != null) {
                    canNavigate = navigationHolder.canNavigate();
                    if (canNavigate) {
                        if (!treeView.animated) {
                            treeView.animated = true;
                        }
                    }
                }
            }

            final ArrayList<String> segments = CollectionsUtil.asArrayList(paths);

            this.selectPath(root, segments, !canNavigate, alarms);
            if (treeView.animated != animationEnabled) {
                treeView.animated = animationEnabled;
            }
        }
    }

    /**
     * Selects the node named by the uuid segments, walking from root one level per segment. A walk
     * that ends at a node that is expandable but has no children and is not expanded takes a
     * fallback. The fallback clears the selection, optionally collapses the top-level nodes,
     * refreshes along alarm paths, expands the nodes of the path and posts selection of the
     * deepest match. Otherwise the matched node is posted for selection unless it is already the
     * only selected node.
     */
    public final void selectPath(@NonNull TreeNode root, ArrayList<String> segments, boolean findFirst, @Nullable AlarmCollection alarms) {
        boolean hasAlarms = alarms != null && !alarms.isEmpty();

        List<String> alarmPaths;
        if (hasAlarms) {
            if (alarms == null) {
                throw new ArgumentNullException("source");
            }
            // Full paths of all alarms are collected first; any failure, such as a non-DeviceAlarm
            // entry, is rethrown as a RuntimeException.
            final ArrayList<String> fullPaths = new ArrayList<>();
            for (Object alarm : alarms) {
                try {
                    fullPaths.add(((DeviceAlarm) alarm).getFullPath());
                } catch (Exception e) {
                    throw new RuntimeException("Exception during selection.", e);
                }
            }
            alarmPaths = new ArrayList<>(fullPaths);
        } else {
            alarmPaths = Collections.emptyList();
        }

        TreeNode newRoot = root;

        // The first walk consumes a copy, so segments still holds every element for the second
        // walk in the fallback branch.
        final ArrayList<String> searchedPathElements = new ArrayList<>(segments);
        while (!searchedPathElements.isEmpty()) {
            String element = searchedPathElements.remove(0);
            List<TreeNode> children = newRoot.getChildren();

            TreeNode found = null;
            for (TreeNode child : children) {
                final NavigationTreeItem item = (NavigationTreeItem) child.content;
                if (item == null) {
                    continue;
                }
                if (StringUtil.equalsNullSafe(item.getUuid(), element)) {
                    found = child;
                    break;
                }
            }
            if (found == null) {
                // unknown segment: stay at the deepest node found so far
                break;
            }
            // Such a node has not built its children yet, so the remaining segments cannot be
            // resolved and newRoot becomes null to signal the fallback.
            if (found.expandable && found.children.size() == 0 && !found.expanded) {
                newRoot = null;
                break;
            }
            newRoot = found;
        }

        if (newRoot == null) {
            final TreeView treeView = this.treeView;
            treeView.deselectAll();

            if (findFirst) {
                final TreeNode virtualRoot = treeView.root;
                for (TreeNode toplevelNode : virtualRoot.getChildren()) {
                    treeView.collapse(toplevelNode, true);
                }
            }

            if (hasAlarms) {
                // For each alarm path the walk descends through children matched by
                // StringMatchFilter and refreshes the node where no matching child is found.
                for (String alarmPath : alarmPaths) {
                    TreeNode newRoot1 = root;

                    while (newRoot1 != null) {
                        TreeNode child = CollectionsUtil.findFirst(newRoot1.getChildren(), new StringMatchFilter(alarmPath, 6));
                        if (child == null) {
                            newRoot1.refresh();
                        }
                        newRoot1 = child;
                    }
                }
            }

            boolean isAlarmPathAlreadySelected = hasAlarms && CollectionsUtil.anyMatch(alarmPaths, new CompositeEqualityComparator(this, 18));

            if (!isAlarmPathAlreadySelected) {
                // This walk consumes the caller's list and reassigns root to the deepest match,
                // expanding each matched node on the way; callers in this class pass freshly built
                // lists.
                final ArrayList<String> searchElements = segments;
                while (!searchElements.isEmpty()) {
                    final String element = searchElements.remove(0);
                    final List<TreeNode> children = root.getChildren();
                    TreeNode found = null;
                    for (TreeNode child : children) {
                        final NavigationTreeItem item = (NavigationTreeItem) child.content;
                        if (item == null) {
                            continue;
                        }
                        if (StringUtil.equalsNullSafe(item.getUuid(), element)) {
                            if (!child.expanded) {
                                treeView.expand(child);
                            }
                            found = child;
                            break;
                        }
                    }

                    if (found == null) {
                        break;
                    }
                    root = found;
                }
            }

            // Selection is posted so it runs after the expansions and insertions made above, and
            // forceLayout asks for a new layout pass.
            final SelectionRunnable selectionRunner = new SelectionRunnable(this, root);
            SafeDisposingRunnable runner = new SafeDisposingRunnable(6, selectionRunner);
            post(runner);
            forceLayout();
        } else if (treeView.getSelectedNodes().size() != 1 || newRoot != treeView.getSelectedNodes().get(0)) {
            if (hasAlarms) {
                for (String alarmPath : alarmPaths) {
                    TreeNode newRoot1 = root;
                    while (newRoot1 != null) {
                        TreeNode child = CollectionsUtil.findFirst(newRoot1.getChildren(), new StringMatchFilter(alarmPath, 7));
                        if (child == null) {
                            newRoot1.refresh();
                        }
                        newRoot1 = child;
                    }
                }
            }

            final SelectionRunnable selectionRunner = new SelectionRunnable(this, newRoot);
            SafeDisposingRunnable runner = new SafeDisposingRunnable(6, selectionRunner);
            post(runner);
        }
    }

    /**
     * Applies the view model's current buildings to the view from the posted queue. Null
     * buildings, never applied or cleared by resetState, lead to rebuildTree, otherwise
     * updateBuildings reconciles in place. Nothing happens when the view has no view model.
     */
    public static final class UpdateBuildingsRunnable extends WeakRunnable {

        public UpdateBuildingsRunnable(NavigationTreeView referent) {
            super(referent);
        }

        @Override
        public final void runWith(@NonNull Object o) {
            final NavigationTreeView view = (NavigationTreeView) o;
            if (view.viewModel == null) {
                return;
            }

            if (view.buildings == null) {
                view.rebuildTree(view.viewModel.getBuildings(), view.viewModel.getAlarmsCollection());
            } else {
                NavigationTreeView.updateBuildings(view, view.viewModel.getBuildings(), view.viewModel.getAlarmsCollection());
            }

            final TreeNode root = view.treeView.root;
            if (root != null) {
                final View rootView = root.getViewHolder().getView();
                if (rootView != null) {
                    // toggle the visibility to refresh the root view
                    rootView.setVisibility(View.GONE);
                    rootView.setVisibility(View.VISIBLE);
                }
            }

        }

    }

    /**
     * Reacts to property changes of the bound view model only; events from any other sender are
     * ignored. Tree updates are never done inline but posted to the view as an
     * UpdateBuildingsRunnable, and a logged-out state leads to resetState.
     */
    public static final class BuildingsChangedCallback extends WeakOnPropertyChangedCallback {

        public BuildingsChangedCallback(NavigationTreeView referent) {
            super(referent);
        }

        @Override
        public final void onTargetPropertyChanged(@NonNull Object o, @NonNull Observable sender, int propertyId) {
            final NavigationTreeView referent = (NavigationTreeView) o;
            if (sender != referent.viewModel) {
                return;
            }


            switch (propertyId) {
                case 26: {
                    // The update is skipped when both the buildings and the alarm sequence equal
                    // the snapshot already applied to the tree.
                    if (referent.viewModel.isAuthenticated() && referent.viewModel.getBuildings() != null) {
                        if (BuildingsEquality.areEqual(referent.viewModel.getBuildings(), referent.buildings)
                                && CollectionsUtil.sequenceEqual(referent.viewModel.getAlarmsCollection(), referent.alarmCollection)) {
                            return;
                        }

                        final UpdateBuildingsRunnable updateRunner = new UpdateBuildingsRunnable(referent);
                        SafeDisposingRunnable runner = new SafeDisposingRunnable(6, updateRunner);
                        referent.post(runner);
                    } else if (!referent.viewModel.isAuthenticated() && !referent.viewModel.isAuthenticating() && referent.viewModel.getBuildings() == null) {
                        referent.resetState();
                    }
                    break;
                }
                case 20: {
                    if (referent.viewModel.isAuthenticated()) {
                        if (referent.viewModel.getBuildings() != null) {
                            final UpdateBuildingsRunnable updateRunner = new UpdateBuildingsRunnable(referent);
                            SafeDisposingRunnable runner = new SafeDisposingRunnable(6, updateRunner);
                            referent.post(runner);
                        } else {
                            Log.wtf("NavigationTreeView", "buildings are null!");
                        }
                    } else {
                        referent.resetState();
                    }
                    break;
                }
                default: {
                }
            }
        }
    }

    /**
     * Turns a tree selection made in the view into a call to setValue. Empty selections are
     * ignored, so a deselection never clears value.
     */
    public static final class SelectionChangedListener extends DisposableCallback<NavigationTreeView>
            implements TreeView.OnTreeViewSelectionChanged {

        /**
         * Guards against reentry: getAndSet(true) makes a nested call during setValue return at
         * once, and the flag is cleared once handling ends.
         */
        public final AtomicBoolean selecting = new AtomicBoolean();

        public SelectionChangedListener(NavigationTreeView referent) {
            super(referent);
            selecting.set(false);
        }

        @Override
        public final void onSelectionChanged(@NonNull ReadOnlyCollection selectedNodes) {
            if (selectedNodes.isEmpty()) {
                return;
            }

            if (selecting.getAndSet(true)) {
                return;
            }

            final NavigationTreeView view = this.getReferent();
            if (view != null) {
                // The first selected node's item path becomes the new value, and setValue is
                // called only when it differs from the stored one.
                String path = selectedNodes.isEmpty() ? null : ((NavigationTreeItem) ((TreeNode) selectedNodes.get(0)).content).getPath();

                if (!StringUtil.equalsNullSafe(path, view.value)) {
                    view.setValue(path);
                }
            }

            selecting.set(false);
        }
    }

    /**
     * Posted selection of one node, held through a WeakReference so a queued selection does not
     * keep a node reachable after it leaves the tree.
     */
    public static final class SelectionRunnable extends SelfDisposingWeakRunnable {

        public WeakReference<TreeNode> nodeRef;

        public SelectionRunnable(NavigationTreeView referent, TreeNode node) {
            super(referent);
            nodeRef = new WeakReference<>(node);
        }

        @Override
        public final void runWith(@NonNull Object o) {
            // All currently selected nodes are deselected before the target node is selected, so
            // at most this node ends up selected; a node that is gone is skipped.
            final NavigationTreeView view = (NavigationTreeView) o;
            final TreeView treeView = view.treeView;

            for (TreeNode node : treeView.getSelectedNodes()) {
                treeView.deselect(node);
            }
            final TreeNode node = this.nodeRef == null ? null : this.nodeRef.get();
            if (node != null) {
                treeView.select(node);
            }
        }

        @Override
        public final void dispose() {
            if (nodeRef != null) {
                nodeRef.clear();
                nodeRef = null;
            }

            super.dispose();
        }
    }
}
