/*
 * Hosts a scrolling TreeView of editable string rows followed by one add row, and exposes the
 * strings through two-way data binding. The binding's tree node and the tree view both use the
 * root owned by OnTreeChangedCallback. setList rebuilds the rows under the callback's updating
 * flag so the tree events it causes are ignored, then notifies the binding listener once and
 * validates. Edits reach the callback when editing ends or the tree changes, and
 * dispatchListChange notifies only when the tree's values differ from the cached items.
 */
package de.quadato.smokerapp.datasetviews.editablelist;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.InverseBindingListener;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.globalization.localizable.LocalizationLayoutInflater;
import de.quadato.common.ui.validation.ValidationException;
import de.quadato.common.ui.validation.ValidationRuleCollection;
import de.quadato.common.ui.validation.ValidationRuleOwner;
import de.quadato.common.ui.validation.ValidationTriggers;
import de.quadato.common.util.StringUtil;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.databinding.EditableListViewBinding;
import de.quadato.views.treeview.TreeNode;
import de.quadato.views.treeview.TreeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.EditableListViewInflater;

public class EditableListView extends RelativeLayout implements ValidationRuleOwner<String> {

    public static final int DEFAULT_MODE = 0;

    static {
        // Runs once, when the class is loaded, registering the inflater processor for this view
        // type.
        LocalizationLayoutInflater.registerProcessor(EditableListView.class, new EditableListViewInflater());
    }

    public final EditableListViewValidationRuleCollection validationRules = new EditableListViewValidationRuleCollection();
    public final EditableListViewBinding binding;

    public final OnTreeChangedCallback treeChangedCallback = new OnTreeChangedCallback();
    public TreeView treeView;

    @Nullable
    public String hintText;

    public EditableListView(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_MODE);
    }

    public EditableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setSaveEnabled(true);

        String hintText;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditableListView);
        try {
            // Reads the first styleable attribute as the hint. A missing attribute yields an empty
            // string, and any failure yields null.
            hintText = a.getString(0);

            if (hintText == null) {
                hintText = "";
            }
        } catch (Throwable t) {
            t.printStackTrace();
            hintText = null;
        } finally {
            a.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        this.binding = DataBindingUtil.inflate(inflater, R.layout.editable_list_view, this, true);

        // Must come before setList below, because setList, hasTreeNodes and getListInternal all
        // return early while binding.mTreeNode is null.
        this.binding.setTreeNode(treeChangedCallback.rootNode);

        this.treeView = new TreeView(getContext(), treeChangedCallback.rootNode);
        this.treeView.active = false;
        this.treeView.animated = false;
        this.treeView.editable = true;
        this.treeView.style = R.style.TreeNodeStyleDivided;
        this.treeView.styleChildren = true;

        @NonNull ScrollView treeLayout = this.treeView.createScrollView();
        this.binding.rootLayout.addView(treeLayout);

        this.treeView.treeChangedListener = this.treeChangedCallback;
        this.treeView.editingListener = this.treeChangedCallback;
        this.treeView.validationCallback = this.treeChangedCallback;

        // hintText starts null, so an empty attribute value still counts as a change and is
        // applied. A null result from a failed read is a no-op.
        this.setHintText(hintText);

        // The tree is still empty, so hasTreeNodes is false and no early return happens; the
        // result is a tree holding only the add row.
        this.setList(new ArrayList<>());
    }

    /**
     * Walks depth-first, setting each item's hint and, where a row view already exists, the hint
     * of its EditText.
     */
    public static void setHintRecursive(final TreeNode rootNode, final @Nullable String hintText) {
        if (rootNode.content instanceof EditableTreeItem) {
            ((EditableTreeItem) rootNode.content).hint = hintText;
        }

        TreeNode.BaseNodeViewHolder treeHolder = rootNode.getViewHolder();
        if (treeHolder instanceof ItemTreeHolder) {
            ItemTreeHolder itemTreeHolder = (ItemTreeHolder) treeHolder;

            if (itemTreeHolder.editText != null) {
                itemTreeHolder.editText.setHint(hintText);
            }
        }

        for (TreeNode r : rootNode.getChildren()) {
            setHintRecursive(r, hintText);
        }
    }

    @BindingAdapter("valuesAttrChanged")
    public static void bindValuesAttrChanged(EditableListView view, final InverseBindingListener bindingListener) {
        if (view != null) {
            view.setValuesBindingListener(bindingListener);
        }
    }

    /**
     * Reads the live tree rather than the cached items, so it reflects edits not yet dispatched.
     */
    public static List getValuesOf(EditableListView view) {
        return view.getListInternal();
    }

    @NonNull
    private List<String> getListInternal() {
        List<String> list = new ArrayList<>();
        if (this.binding == null || this.binding.mTreeNode == null) {
            return list;
        }
        if (this.binding.mTreeNode == null) {
            return list;
        }

        // Only EditableTreeItem children count, so the add row, whose content is the String "ADD",
        // is skipped and order follows the tree.
        for (TreeNode r : this.binding.mTreeNode.getChildren()) {
            if (r.content instanceof EditableTreeItem) {
                list.add(((EditableTreeItem) r.content).value);
            }
        }

        return list;
    }

    /**
     * Counts the add row too, so it is true after any setList call has built the tree.
     */
    private boolean hasTreeNodes() {
        if (this.binding == null || this.binding.mTreeNode == null) {
            return false;
        }
        for (TreeNode r : this.binding.mTreeNode.getChildren()) {
            return true;
        }
        return false;
    }

    private void setValuesBindingListener(@Nullable InverseBindingListener bindingListener) {
        this.treeChangedCallback.bindingListener = bindingListener;
    }

    @NonNull
    public List<String> getList() {
        // A read-only view of the cached items, which later setList and dispatch calls clear and
        // refill.
        return Collections.unmodifiableList(this.treeChangedCallback.items);
    }

    public void setList(List<String> list) {
        if (list == null) {
            list = new ArrayList<>();
        }

        // Once the tree is built, an equal list returns early, which also stops binding feedback
        // loops from rebuilding the tree.
        if (this.hasTreeNodes() && CollectionsUtil.sequenceEqualList(list, this.treeChangedCallback.items)) {
            return;
        }

        Context context = this.getContext();
        if (this.binding == null || this.binding.mTreeNode == null || context == null) {
            return;
        }

        // Set inside try/finally so that onTreeChanged and onEditingChanged ignore the events from
        // removing and adding nodes, and the flag is reset even if rebuilding throws.
        this.treeChangedCallback.updating.set(true);
        try {
            TreeNode rootNode = this.binding.mTreeNode;
            this.treeView.removeAllChildren();

            // One extra slot for the add row. For ["a", "b"] the array is [a, b, ADD].
            TreeNode[] children = new TreeNode[list.size() + 1];
            for (int i = 0; i < list.size(); i++) {
                TreeNode node = new TreeNode(new EditableTreeItem(list.get(i)));
                ItemTreeHolder itemTreeHolder = new ItemTreeHolder(context, false);
                node.setViewHolder(itemTreeHolder);
                children[i] = node;
            }

            TreeNode addItemNode = new TreeNode("ADD");
            AddItemHolder addItemTreeHolder = new AddItemHolder(context);
            addItemNode.setViewHolder(addItemTreeHolder);
            children[children.length - 1] = addItemNode;

            for (final TreeNode node : children) {
                if (node != null) {
                    this.treeView.addChild(rootNode, node);
                }
            }

            // The cache is replaced only after the tree is built, so later dispatches compare
            // against this list.
            this.treeChangedCallback.items.clear();
            this.treeChangedCallback.items.addAll(list);
        } finally {
            this.treeChangedCallback.updating.set(false);
        }

        InverseBindingListener listener = this.treeChangedCallback.bindingListener;
        if (listener != null) {
            listener.onChange();
        }

        this.validateItems();
    }

    /**
     * Checks each item row in order and stops at the first error, returning false. Rows after it
     * keep their previous error display. It returns true when no row fails or there is no tree
     * yet.
     */
    public final boolean validateItems() {
        boolean result = true;

        if (this.binding == null || this.binding.mTreeNode == null) {
            return result;
        }

        for (TreeNode node : this.binding.mTreeNode.getChildren()) {
            if (node.content instanceof String) {
                continue;
            }

            TreeNode.BaseNodeViewHolder holder = node.viewHolder;
            if (holder == null || holder.treeView == null || holder.treeView.validationCallback == null) {
                continue;
            }

            String errorText = holder.treeView.validationCallback.validate(holder.node);
            holder.onValidationChanged(errorText);
            if (errorText != null) {
                return false;
            }
        }

        return result;
    }

    @NonNull
    public String getHintText() {
        // Never returns null; an unset hint reads as an empty string.
        if (this.hintText != null) {
            return this.hintText;
        }

        return "";
    }

    public void setHintText(@Nullable String hintText) {
        // Applies a hint only when it differs, compared null-safely, and pushes it down the whole
        // tree.
        if (!StringUtil.equalsNullSafe(this.hintText, hintText)) {
            this.hintText = hintText;
            EditableListView.setHintRecursive(this.treeChangedCallback.rootNode, hintText);
        }
    }

    @NonNull
    @Override
    public ValidationRuleCollection<String> getValidationRules() {
        return this.validationRules;
    }

    public interface OnListItemValidating {
    }

    /**
     * Inner class that shares the root node, the last dispatched items and the updating flag with
     * the enclosing view. It turns tree events into binding notifications and validates rows.
     */
    public final class OnTreeChangedCallback implements TreeView.OnTreeChanged, TreeView.OnTreeViewEditingChanged, TreeView.OnValidationCallback {
        public final TreeNode rootNode = TreeNode.createRoot();
        public final ArrayList<String> items = new ArrayList<>();
        public final AtomicBoolean updating = new AtomicBoolean();
        @Nullable
        public InverseBindingListener bindingListener;

        @Override
        public void onTreeChanged() {
            if (this.updating.get()) {
                return;
            }

            this.dispatchListChange();
        }

        @Override
        public void onEditingChanged(boolean newValue) {
            // Ignores the start of editing, so values are compared only once an edit has ended.
            if (newValue || this.updating.get()) {
                return;
            }

            this.dispatchListChange();
        }

        public final void dispatchListChange() {
            List<String> newValues = EditableListView.getValuesOf(EditableListView.this);

            // Equal contents mean no notification, so repeated events with unchanged values stay
            // silent.
            if (CollectionsUtil.sequenceEqualList(this.items, newValues)) {
                return;
            }

            this.items.clear();
            this.items.addAll(newValues);

            InverseBindingListener listener = this.bindingListener;
            if (listener != null) {
                listener.onChange();
            }
        }

        @Override
        public String validate(@NonNull TreeNode node) {
            String errorText = null;
            if (node.content instanceof EditableTreeItem) {
                EditableTreeItem item = (EditableTreeItem) node.content;

                try {
                    // The first failing rule for the row's value under the ValueChanged trigger is
                    // the error. A thrown ValidationException supplies its message instead.
                    // Non-item nodes get null.
                    errorText = EditableListView.this.validationRules.firstError(item.value, ValidationTriggers.Trigger.ValueChanged);
                } catch (ValidationException ex) {
                    errorText = ex.getMessage();
                }
            }

            return errorText;
        }
    }
}
