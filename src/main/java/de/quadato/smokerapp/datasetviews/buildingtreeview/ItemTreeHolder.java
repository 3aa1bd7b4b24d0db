/*
 * View holder for one named building-tree row: it inflates the row, wires the edit, delete,
 * duplicate and expand controls, and switches the row between display and edit mode. Clicking the
 * row asks the TreeView to make this node the editing node. canStartEditing and canEndEditing swap
 * which controls are visible, and commitEdit copies the typed text into the bound IconTreeItem's
 * label. A long click opens a context menu whose choices lead through onItemSelected into the same
 * duplicate, delete and rename paths as the buttons. duplicateNode rebuilds a copy of the node's
 * subtree without devices under a unique numbered name.
 */
package de.quadato.smokerapp.datasetviews.buildingtreeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.ui.ViewUtil;
import de.quadato.common.ui.toast.ToastCompat;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.location.Template;
import de.quadato.smokerapp.R;
import de.quadato.views.popup.Popup;
import de.quadato.views.popup.PopupFactory;
import de.quadato.views.treeview.TreeNode;
import de.quadato.views.treeview.TreeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class ItemTreeHolder extends TreeNode.BaseNodeViewHolder
        implements View.OnTouchListener, View.OnClickListener,
                   View.OnLongClickListener, TextView.OnEditorActionListener,
                   View.OnFocusChangeListener, Popup.OnItemSelectedListener
{
    /**
     * Mode 1, so context menu entries are shown through ContextMenuItem.toString.
     */
    public static final  ItemTextFormatter contextMenuFormatter = new ItemTextFormatter(1);
    /**
     * These view references are set in createNodeView and stay null when the inflated layout has
     * no view with the matching id.
     */
    public                 ImageButton        arrowButton;
    public                 ImageButton        deleteButton;
    public                 ImageButton        duplicateButton;
    // edit mode
    public                 View               editLayout;
    public                 EditText           editText;
    public                 TextView           valueView;
    public                 ImageButton        acceptButton;
    public                 ImageButton        declineButton;
    
    
    @SuppressWarnings("SameParameterValue")
    public ItemTreeHolder(@NonNull Context context, boolean indent)
    {
        // Indented rows pass a 30 dp offset to the base holder; otherwise the offset is 0.
        super(context, (indent ? ViewUtil.dpToPx(context, 30) : 0));
    }
    
    /**
     * Splits the trailing digits off base and counts up from them until no sibling IconTreeItem
     * has the label. With an empty suffix the count starts at 1, so the first candidate is base
     * plus " 2". With a parsed suffix of 2 and siblings already labelled prefix 3 and prefix 4,
     * the candidates 3 and 4 are rejected and prefix 5 is returned.
     */
    @NonNull
    public static String uniqueName(@NonNull final String base,
                                    @SuppressWarnings("SameParameterValue") @Nullable final List<TreeNode> siblings)
    {
        final String suffix = StringUtil.getTrailingDigits(base);
        int         sParsed;
        String      name;
        if (StringUtil.isNullOrEmpty(suffix))
        {
            sParsed = 1;
            name = base;
        }
        else
        {
            name = StringUtil.trimWhitespace(
                    StringUtil.substringBeforeLast(base, suffix, false));
            // The number parser gets 1 as its fallback value, the same start used when there is no
            // suffix.
            sParsed = StringUtil.parseNumber(suffix, 1).intValue();
        }
        if (siblings != null)
        {
            String      label;
            // count up until no sibling carries the label.
            nextCandidate:
            while (true)
            {
                label = new StringBuilder(name).append(" ").append(++sParsed).toString();
                for (TreeNode sibling : siblings)
                {
                    // Only siblings holding an IconTreeItem are compared, by label; add nodes hold
                    // a Template and never block a candidate.
                    if (sibling != null && sibling.content instanceof IconTreeItem
                            && StringUtil.equalsNullSafe(label, ((IconTreeItem) sibling.content).label))
                        continue nextCandidate;
                }
                return label;
            }
        }
        // Without a sibling list there is no collision check; the number is just incremented once.
        return new StringBuilder(name).append(" ").append(sParsed + 1).toString();
    }
    
    @SuppressLint("ClickableViewAccessibility, InflateParams")
    @Override
    public final View createNodeView(TreeNode node, Object value)
    {
        IconTreeItem item = (IconTreeItem) value;
        LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressWarnings("ConstantConditions")
        View view = inflater.inflate(R.layout.building_tree_view_node, null, false);
        // The inflated root and, when it is a different view, its btlNode child both send clicks
        // and long clicks here; onClick starts editing only for the btlNode id.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        @SuppressWarnings("ConstantConditions")
        boolean isMainLayout = view.getId() == R.id.btlNode;
        if (!isMainLayout)
        {
            View mainLayout = view.findViewById(R.id.btlNode);
            if (mainLayout != null) // NoSonar
            {
                mainLayout.setOnClickListener(this);
                mainLayout.setOnLongClickListener(this);
            }
        }
        
        // Registering for editor actions lets the keyboard's Done key reach onEditorAction.
        if ((editText = view.findViewById(R.id.edtNodeValue)) != null)
            editText.setOnEditorActionListener(this);
        
        // Register listeners for the accept/decline buttons.
        if ((acceptButton = view.findViewById(R.id.imbAccept)) != null)
        {
            acceptButton.setOnClickListener(this);
            // The touch listener makes accept and decline fire on touch-down through onTouch, not
            // on release.
            acceptButton.setOnTouchListener(this);
        }
        if ((declineButton = view.findViewById(R.id.imbDecline)) != null)
        {
            declineButton.setOnClickListener(this);
            declineButton.setOnTouchListener(this);
        }
        // editLayout is used in onLongClick to read the text colour and is shown or hidden by the
        // two edit-mode methods.
        editLayout = view.findViewById(R.id.editLayout);
        // Set the name and the icon.
        valueView = view.findViewById(R.id.txtNodeValue);
        if (valueView != null)
            valueView.setText(item.label);
        ImageView iconView = view.findViewById(R.id.imgIcon);
        if (iconView != null) iconView.setImageResource(item.iconResId);
        
        // Register listeners for the buttons.
        if ((deleteButton = view.findViewById(R.id.btnDelete)) != null)
        {
            // A non-deletable item keeps a visible but disabled, faded delete button without
            // background or click listener.
            if (!item.isDeletable())
            {
                deleteButton.setEnabled(false);
                deleteButton.setAlpha(0.2f);
                deleteButton.setBackgroundResource(0);
            }
            else
            {
                deleteButton.setOnClickListener(this);
            }
        }
        if ((duplicateButton = view.findViewById(R.id.btnDuplicate)) != null)
            duplicateButton.setOnClickListener(this);
        if ((arrowButton = view.findViewById(R.id.imbArrow)) != null)
        {
            // Only expandable rows keep an arrow; leaf rows hide it entirely.
            if (node.expandable) arrowButton.setOnClickListener(this);
            else arrowButton.setVisibility(View.GONE);
        }
        return view;
    }
    
    @Override
    public final boolean canEndEditing()
    {
        if (editText != null && valueView != null)
        {
            // The focus listener is removed before clearFocus, otherwise onFocusChange would
            // commit the edit and call setEditingNode again while editing is being ended.
            editText.setOnFocusChangeListener(null);
            editText.clearFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && editText != null)
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            if (editText != null) editText.setEnabled(false);
            if (editLayout != null) editLayout.setVisibility(View.GONE);
            if (acceptButton != null) acceptButton.setVisibility(View.GONE);
            if (declineButton != null) declineButton.setVisibility(View.GONE);
            if (node.expandable && arrowButton != null) arrowButton.setVisibility(View.VISIBLE);
            if (deleteButton != null) deleteButton.setVisibility(View.VISIBLE);
            if (duplicateButton != null) duplicateButton.setVisibility(View.VISIBLE);
            valueView.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }
    
    @Override
    public final void onEditingStateChanged(@NonNull TreeView view, boolean enable)
    {
        // Only rows not being edited react. When enable is true their arrow, delete and duplicate
        // buttons are disabled, and when it is false they are enabled again, except that delete
        // stays disabled for non-deletable items.
        if (!node.editing)
        {
            if (arrowButton != null) arrowButton.setEnabled(!enable);
            if (deleteButton != null)
            {
                boolean isDeletable = true;
                if (node.content instanceof IconTreeItem)
                {
                    IconTreeItem item = (IconTreeItem) node.content;
                    isDeletable = item.isDeletable();
                }
                deleteButton.setEnabled(!enable && isDeletable);
            }
            if (duplicateButton != null) duplicateButton.setEnabled(!enable);
        }
    }
    
    @Override
    public final void onExpandedChanged(boolean expand)
    {
        // inform the user about the expanded state.
        if (arrowButton != null) arrowButton.setImageResource(expand ?
                R.drawable.arrow_down :
                R.drawable.arrow_right);
    }
    
    @Override
    public final boolean canStartEditing()
    {
        // Returns false without changing anything when the edit or value view is missing or the
        // content is not an IconTreeItem; otherwise it fills the editor with the current label.
        if (editText != null && valueView != null && node.content instanceof IconTreeItem)
        {
            IconTreeItem item = (IconTreeItem) node.content;
            editText.setText(item.label);
            // INVISIBLE keeps the label's space in the layout, so the row does not change size
            // while the editor is shown.
            valueView.setVisibility(View.INVISIBLE);
            editText.setEnabled(true);
            if (editLayout != null) editLayout.setVisibility(View.VISIBLE);
            editText.requestFocus();
            InputMethodManager
                    imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.showSoftInput(editText, 0);
            if (acceptButton != null) acceptButton.setVisibility(View.VISIBLE);
            if (declineButton != null) declineButton.setVisibility(View.VISIBLE);
            if (node.expandable && arrowButton != null) arrowButton.setVisibility(View.GONE);
            if (deleteButton != null) deleteButton.setVisibility(View.GONE);
            if (duplicateButton != null) duplicateButton.setVisibility(View.GONE);
            // The focus listener is attached last, so the requestFocus above does not reach
            // onFocusChange; from now on losing focus commits the edit.
            editText.setOnFocusChangeListener(this);
            return true;
        }
        return false;
    }
    
    /// Stores the value of the edit view in the bound item.
    public final void commitEdit()
    {
        if (node.content instanceof IconTreeItem)
        {
            IconTreeItem item = (IconTreeItem) node.content;
            // Leading and trailing whitespace is dropped before the label is stored and shown.
            item.label = editText.getText().toString().trim();
            if (valueView != null)
                valueView.setText(item.label);
        }
    }
    
    public final void duplicateNode(@NonNull TreeNode node)
    {
        IconTreeItem item = (IconTreeItem) node.content;
        // The BuildingTreeView is found by walking up from the node's view, and its building tree
        // provides the full template map that createTreeNode needs to rebuild the copy.
        BuildingTreeView view = ViewUtil.findAncestorOfClassWithin(BuildingTreeView.class,
                node.getViewHolder().getView(), -1);
        TreeView    tree  = treeView;
        TreeNode    parent  = node.parent;
        // Nothing is duplicated when any of these is missing, for example for a node without a
        // parent.
        if (tree != null && parent != null && view != null && item != null)
        {
            AbstractBuildingTree   hallTree  = view.getBuildingTree();
            try
            {
                HashMap<String, Template> templates = IconTreeItem.collectTemplates(hallTree.getTemplate());
                String newName = uniqueName(item.label, parent.getChildren());
                // The copy is taken from the current TreeNode state under the new unique name, and
                // copyWithoutDevices is applied before it is turned back into a TreeNode.
                AbstractBuildingTreeNode copy = AbstractBuildingTreeImplementation.nodeFromTreeNode(node, newName);
                if (copy != null)
                {
                    copy = AbstractBuildingTreeNodeImplementation.copyWithoutDevices(copy);
                    TreeNode newNode = IconTreeItem.createTreeNode(tree, copy, templates);
                    if (newNode != null)
                    {
                        // Inserts right after the original, but capped at size - 1 so the last
                        // child stays last; for parents built by createTreeNode that is the add
                        // node. Example: with children a, b, c and the add node, duplicating c
                        // gives 3, min(3, 3) = 3, so the copy goes before the add node.
                        int idx = parent.getChildren().indexOf(node) + 1;
                        idx = Math.min(idx, parent.children.size() - 1);
                        tree.insertChild(parent, idx, newNode);
                    }
                }
            }
            catch (Exception e)
            {
                // Any exception while copying is shown as a long toast with its message instead of
                // being passed on.
                ToastCompat.makeText(getView().getContext(), Toast.LENGTH_LONG, e.getMessage()).show();
            }
        }
    }
    
    @Override
    public final void onClick(View view)
    {
        int  id   = view.getId();
        TreeView root = treeView;
    
        if (id == R.id.btlNode)
        {   // the main button has been clicked, so the node enters edit mode.
            if (node != null)
            {
                // Clicking the row of a node that is not already the editing node makes it the
                // editing node.
                if (root.editingNode != node)
                {
                    if (root.editingNode != null) root.setEditingNode(node, false);
                    root.setEditingNode(node, true);
                }
            }
            else //noinspection ConstantConditions, may be null  // NOSONAR
                root.getClass();
        }
        else if (root.isEditing())
        { // edit active, accept or decline.
            // While any node is editing, only accept and decline are handled, so delete, duplicate
            // and arrow clicks do nothing. Accept commits the text before leaving edit mode, and
            // decline leaves the label as it was.
            if (id == R.id.imbAccept)
            {
                commitEdit();
                root.setEditingNode(node, false);
            }
            else if (id == R.id.imbDecline)
            {
                root.setEditingNode(node, false);
            }
        }
        else if (id == R.id.btnDelete)
        { // click on delete.
            root.removeNode(node);
        }
        else if (id == R.id.btnDuplicate)
        { // click on duplicate.
            duplicateNode(node);
        }
        else if (id == R.id.imbArrow)
        {
            root.toggleNode(node);
        }
    }
    
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // The keyboard's Done key acts like accept; returning false leaves the event to the
        // default handling.
        if (v.getId() == R.id.edtNodeValue && actionId == EditorInfo.IME_ACTION_DONE)
        {
            commitEdit();
            treeView.setEditingNode(node, false);
        }
        return false;
    }
    
    @Override
    public final void onFocusChange(View v, boolean hasFocus)
    {
        // Losing focus while this node is editing also commits, so typed text is kept when the
        // user taps elsewhere.
        if (node.editing && !hasFocus && v.getId() == R.id.edtNodeValue)
        {
            commitEdit();
            treeView.setEditingNode(node, false);
        }
    }
    
    @Override
    public final boolean onLongClick(View view)
    {
        // No menu opens while this row is editing. Duplicate and rename are always offered, and
        // delete only for deletable items.
        if (!node.editing)
        {
            List<ContextMenuItem> list = new ArrayList<>();
            list.add(new ContextMenuItem(R.string.buildingTreeView_contextmenu_duplicate));
            if (node.content instanceof IconTreeItem && ((IconTreeItem) node.content).isDeletable())
                list.add(new ContextMenuItem(R.string.buildingTreeView_contextmenu_delete));
            list.add(new ContextMenuItem(R.string.buildingTreeView_contextmenu_rename));
            Popup.Builder.ListBuilder builder = Popup.Builder.forList(list);
            builder.setOnItemSelectedListener(this);
            builder.dismissOnSelect();
            builder.hideTitle();
            builder.setTextFormatter(contextMenuFormatter);
            builder.setTextColor(editLayout.getResources().getColor(R.color.text_default));
            builder.useCompactLayout();
            // onItemSelected only acts when its anchor is a View, and the rename choice clicks
            // that anchor.
            PopupFactory.createForView(view, builder.build(), view);
            return true;
        }
        return false;
    }
    
    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        // A single-pointer press performs the click immediately and consumes the event; other
        // touches are passed on.
        if (event.getPointerCount() == 1)
        {
            int action = event.getAction();
            switch (action)
            {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    view.performClick();
                    return true;
            }
        }
        return false;
    }
    
    @Override
    public final void onItemSelected(Object itemClicked, @Nullable Object anchor)
    {
        ContextMenuItem menuItem = (ContextMenuItem) itemClicked;
        // Rename clicks the anchor view, which reuses the path in onClick that starts editing when
        // the anchor is the row.
        if (menuItem != null && anchor instanceof View)
        {
            int         res  = menuItem.getStringRes();
            IconTreeItem item = (IconTreeItem) node.content;
            if (res == R.string.buildingTreeView_contextmenu_duplicate)
            {
                duplicateNode(node);
            }
            else if (res == R.string.buildingTreeView_contextmenu_delete)
            {
                if (treeView != null) treeView.removeNode(node);
            }
            else if (res == R.string.buildingTreeView_contextmenu_rename)
            {
                ((View) anchor).performClick();
            }
        }
    }
}
