/*
 * View holder for one editable row, switching between a display mode (value text and delete
 * button) and an edit mode (EditText with accept and decline buttons) through canStartEditing and
 * canEndEditing. An edit is committed by the accept button, the IME done action or the EditText
 * losing focus; each calls commitEdit and then ends editing on the tree view. commitEdit stores
 * the trimmed text and revalidates the row, and onValidationChanged shows or hides the error
 * state.
 */
package de.quadato.smokerapp.datasetviews.editablelist;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.smokerapp.R;
import de.quadato.views.treeview.TreeNode;
import de.quadato.views.treeview.TreeView;

final class ItemTreeHolder extends TreeNode.BaseNodeViewHolder implements View.OnTouchListener, View.OnClickListener,
        TextView.OnEditorActionListener, View.OnFocusChangeListener {

    public EditText editText;
    public ImageButton acceptButton;
    public ImageButton declineButton;
    public ImageButton deleteButton;
    public RelativeLayout nodeLayout;
    public TextView valueText;
    public View editLayout;
    public TextView errorText;

    public ItemTreeHolder(Context context, boolean childMode) {
        // Child rows get a 30 dp offset converted to pixels, top-level rows 0.
        super(context, childMode ? ViewUtil.dpToPx(context, 30f) : 0);
    }

    @SuppressLint("ClickableViewAccessibility, InflateParams")
    @Override
    public View createNodeView(TreeNode node, Object value) {
        EditableTreeItem content = (EditableTreeItem) value;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.editable_list_view_node, null, false);

        this.errorText = view.findViewById(R.id.txtError);
        view.setOnClickListener(this);

        // The layout root may itself be btlNode. Otherwise btlNode is looked up and given the
        // click listener as well.
        if (view.getId() == R.id.btlNode) {
            this.nodeLayout = ((RelativeLayout) view);
        } else {
            this.nodeLayout = view.findViewById(R.id.btlNode);

            if (this.nodeLayout != null) {
                this.nodeLayout.setOnClickListener(this);
            }
        }

        this.editText = view.findViewById(R.id.edtNodeValue);
        if (this.editText != null) {
            this.editText.setOnEditorActionListener(this);
            this.editText.setHint(content.hint);
        }

        this.acceptButton = view.findViewById(R.id.imbAccept);
        if (this.acceptButton != null) {
            this.acceptButton.setOnClickListener(this);
            this.acceptButton.setOnTouchListener(this);
        }

        this.declineButton = view.findViewById(R.id.imbDecline);
        if (this.declineButton != null) {
            this.declineButton.setOnClickListener(this);
            this.declineButton.setOnTouchListener(this);
        }

        this.editLayout = view.findViewById(R.id.editLayout);

        this.valueText = view.findViewById(R.id.txtNodeValue);
        if (this.valueText != null) {
            this.valueText.setText(content.value);
        }

        this.deleteButton = view.findViewById(R.id.btnDelete);
        if (this.deleteButton != null) {
            this.deleteButton.setOnClickListener(this);
        }

        return view;
    }

    @Override
    public void onEditingStateChanged(@NonNull TreeView b, boolean selected) {
        // The row being edited keeps its buttons unchanged. Every other row disables delete while
        // selected is true.
        if (this.node.editing) {
            return;
        }

        if (this.deleteButton != null) {
            this.deleteButton.setEnabled(!selected);
        }
    }

    @Override
    public void onExpandedChanged(boolean expanded) {
    }

    @Override
    public boolean canStartEditing() {
        // Refusing here leaves the row in display mode when a required view is missing or the
        // content is not an item.
        if (this.editText == null
                || this.valueText == null
                || this.node.content == null
                || !(this.node.content instanceof EditableTreeItem)) {
            return false;
        }

        if (this.nodeLayout != null) {
            this.nodeLayout.setSelected(true);
        }

        String itemValue = ((EditableTreeItem) this.node.content).value;
        this.editText.setText(itemValue);
        // INVISIBLE rather than GONE keeps the value text's space, while the edit layout is shown
        // over it.
        this.valueText.setVisibility(View.INVISIBLE);
        this.editText.setEnabled(true);
        if (this.editLayout != null) {
            this.editLayout.setVisibility(View.VISIBLE);
        }
        this.editText.requestFocus();

        InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.showSoftInput(this.editText, 0);
        }
        if (this.acceptButton != null) {
            this.acceptButton.setVisibility(View.VISIBLE);
        }
        if (this.declineButton != null) {
            this.declineButton.setVisibility(View.VISIBLE);
        }

        if (this.deleteButton != null) {
            this.deleteButton.setVisibility(View.GONE);
        }

        // The focus listener is attached only for the duration of an edit, so losing focus commits
        // only while editing.
        this.editText.setOnFocusChangeListener(this);

        return true;
    }

    @Override
    public boolean canEndEditing() {
        if (this.editText == null || this.valueText == null) {
            return false;
        }

        if (this.nodeLayout != null) {
            this.nodeLayout.setSelected(false);
        }
        // Removed before clearFocus, so that clearing focus does not call onFocusChange and commit
        // a second time.
        this.editText.setOnFocusChangeListener(null);

        this.editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            if (this.editText != null) {
                imm.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
            }
        }

        if (this.editText != null) {
            this.editText.setEnabled(false);
        }
        if (this.editLayout != null) {
            this.editLayout.setVisibility(View.GONE);
        }
        if (this.acceptButton != null) {
            this.acceptButton.setVisibility(View.GONE);
        }
        if (this.declineButton != null) {
            this.declineButton.setVisibility(View.GONE);
        }

        if (this.deleteButton != null) {
            this.deleteButton.setVisibility(View.VISIBLE);
        }
        this.valueText.setVisibility(View.VISIBLE);

        return true;
    }

    public void commitEdit() {
        if (this.node.content instanceof EditableTreeItem) {
            EditableTreeItem item = (EditableTreeItem) this.node.content;

            // Trimmed before storing; "  abc " becomes "abc", and only this row is revalidated.
            item.value = this.editText.getText().toString().trim();
            if (this.valueText != null) {
                this.valueText.setText(item.value);
            }

            TreeView treeView = this.treeView;
            if (treeView != null && treeView.validationCallback != null) {
                this.onValidationChanged(treeView.validationCallback.validate(this.node));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btlNode:
                TreeNode treeNode = this.node;

                if (treeNode != null) {
                    TreeNode selectedNode = this.treeView.editingNode;
                    // Tapping the row already being edited does nothing. Tapping another row first
                    // ends the current edit, then starts editing this one.
                    if (selectedNode != treeNode) {
                        if (selectedNode != null) {
                            this.treeView.setEditingNode(treeNode, false);
                        }
                        this.treeView.setEditingNode(treeNode, true);
                    }
                }
                break;
            default:
                if (this.treeView.isEditing()) {
                    // Editing
                    switch (v.getId()) {
                        case R.id.imbAccept:
                            this.commitEdit();
                            this.treeView.setEditingNode(this.node, false);
                            break;
                        // Ends editing without commitEdit, so the item's value stays as it was and
                        // the typed text is dropped.
                        case R.id.imbDecline:
                            this.treeView.setEditingNode(this.node, false);
                            break;
                    }
                } else {
                    switch (v.getId()) {
                        // Delete is handled only while the tree is not editing.
                        case R.id.btnDelete:
                            this.treeView.removeNode(this.node);
                    }
                }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((v.getId() == R.id.edtNodeValue)
                && (actionId == EditorInfo.IME_ACTION_DONE)) {
            this.commitEdit();
            this.treeView.setEditingNode(this.node, false);
        }
        // Returns false even after handling done, so the event is not marked as consumed.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus events outside an edit are ignored, including any that arrive after canEndEditing.
        if (!this.node.editing) {
            return;
        }

        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.edtNodeValue:
                    this.commitEdit();
                    this.treeView.setEditingNode(this.node, false);
                    break;
            }
        }
    }

    @Override
    public void onValidationChanged(@Nullable String errorTxt) {
        MiscUtil.setTextIfChanged(this.errorText, errorTxt);

        if (this.valueText != null) {
            // Null clears the error state: the row is deactivated, the default text colour
            // restored and the error text hidden. Non-null does the reverse.
            if (errorTxt == null) {
                // nodeLayout is dereferenced without a check whenever valueText exists; activated
                // marks the error state.
                this.nodeLayout.setActivated(false);
                this.valueText.setTextColor(ContextCompat.getColor(this.valueText.getContext(), R.color.text_default));
                MiscUtil.setVisibilityIfChanged(View.GONE, this.errorText);
            } else {
                this.nodeLayout.setActivated(true);
                this.valueText.setTextColor(ContextCompat.getColor(this.valueText.getContext(), R.color.text_error));
                MiscUtil.setVisibilityIfChanged(View.VISIBLE, this.errorText);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Do only one instance (pointer count 1)
        if (event.getPointerCount() != 1) {
            return false;
        }

        int action = event.getAction();
        // Clicks fire as soon as a single finger goes down, and that event is consumed. All other
        // actions return false.
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                view.performClick();
                return true;
        }
        return false;
    }
}
