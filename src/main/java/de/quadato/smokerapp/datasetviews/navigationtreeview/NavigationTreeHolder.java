/*
 * Binds one navigation tree node to a row view and handles its clicks. createNodeView inflates the
 * row, stores its text, icon, shared and arrow views in fields, and fills them from the item.
 * isValidValue later refreshes those same views from new data, changing text and color only where
 * they differ. Selection sets bold text and posts work for an enclosing ScrollView, and expansion
 * swaps the arrow drawable. A click either navigates to the item's path or toggles the node, but
 * only while an enclosing sliding pane is open. The view fields stay null until createNodeView has
 * run.
 */
package de.quadato.smokerapp.datasetviews.navigationtreeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.views.buttonlayout.RelativeButtonLayout;
import de.quadato.views.treeview.TreeNode;
import de.quadato.views.treeview.TreeView;

import java.util.Objects;

import unnamed.CloseDrawerRunnable;
import unnamed.DispatchRunnable;

final class NavigationTreeHolder extends TreeNode.BaseNodeViewHolder<NavigationTreeItem>
        implements View.OnClickListener {
    public TextView valueText;
    public ImageButton arrowButton;
    public ImageView iconImage;
    public ImageView sharedImage;

    /**
     * The indent placeholder is 30 dp converted to pixels, or zero when not requested.
     */
    public NavigationTreeHolder(Context context, boolean indentImagePlaceHolder) {
        super(
                context,
                indentImagePlaceHolder ? ViewUtil.dpToPx(context, 30.0F) : 0
        );
    }

    @Override
    public final boolean isValidValue(Object data) {
        if (data instanceof NavigationTreeItem) {
            final NavigationTreeItem item = (NavigationTreeItem)data;
            final int iconID = item.getIcon();
            final boolean hasAlarm = item.hasAlarm();

            MiscUtil.setTextIfChanged(
                    this.valueText,
                    item.getText()
            );
            // Items with an alarm (a non-zero alarm icon) use the alert color, and all others use
            // the default text color.
            MiscUtil.setTextColorIfChanged(
                    this.valueText,
                    ContextCompat.getColor(
                            this.context,
                            hasAlarm ? R.color.alert : R.color.text_default
                    )
            );

            MiscUtil.setVisibilityByFlag(sharedImage, item.isShared());
            // getIcon prefers the alarm icon over the normal icon. The image is hidden only when
            // both are 0.
            MiscUtil.setVisibilityByFlag(iconImage, iconID != 0);

            if (iconImage != null) {
                // Resource 0 clears any drawable left over from a previous item.
                if (iconID == 0) {
                    iconImage.setImageResource(0);
                } else {
                    if (this.context != null) {
                        iconImage.setImageDrawable(
                                ContextCompat.getDrawable(
                                        this.context,
                                        iconID
                                )
                        );
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onDeselected() {
        if (valueText != null) {
            valueText.setTypeface(null, Typeface.NORMAL);
        }
    }

    @Override
    public final void onExpandableChanged(final boolean val) {
        // INVISIBLE rather than GONE keeps the arrow's space, so the row layout does not shift.
        int newVisibility = val ? View.VISIBLE : View.INVISIBLE;
        boolean changed = MiscUtil.setVisibilityIfChanged(newVisibility, arrowButton);

        // The listener is changed only when the visibility actually changed, which detaches clicks
        // from a hidden arrow.
        if (changed && (arrowButton != null)) {
            arrowButton.setOnClickListener(val ? this : null);
        }
    }

    @Override
    public final void onChildrenVisibilityChanged(final boolean expand) {
        // The children's visibility drives only the arrow image, through the same path as
        // onExpandedChanged.
        onExpandedChanged(expand);
    }

    @Override
    public final void onSelected() {
        if (valueText != null) {
            valueText.setTypeface(null, Typeface.BOLD);
        }

        ScrollView parent;
        // Nothing is posted when no ScrollView ancestor is found.
        if ((parent = ViewUtil.findAncestorOfClassWithin(
                ScrollView.class,
                this.getView(),
                -1
        )) != null) {
            View view = this.getView();
            if (view == null) {
                throw new ArgumentNullException("view");
            }
            // A Handler created here posts to the current thread's looper, so the runnable runs
            // after this callback returns.
            new Handler().post(new DispatchRunnable(17, view, parent));
        }
    }

    @Override
    public final void onExpandedChanged(final boolean expanded) {
        if (arrowButton != null) {
            final int nextResourceID =
                    expanded ? R.drawable.arrow_down : R.drawable.arrow_right;
            // The tag caches the last drawable ID so the image is reset only on a real change. For
            // example, expanding a collapsed node swaps arrow_right for arrow_down once.
            if (!Objects.equals(arrowButton.getTag(), nextResourceID)) {
                arrowButton.setImageResource(
                        expanded ? R.drawable.arrow_down : R.drawable.arrow_right
                );
                arrowButton.setTag(nextResourceID);
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public final View createNodeView(TreeNode node, NavigationTreeItem data) {
        final View convertView = LayoutInflater.from(this.context).inflate(
                R.layout.navigation_tree_view_node,
                null,
                false
        );
        convertView.setMinimumHeight(ViewUtil.dpToPx(convertView.getContext(), 10.0F));

        sharedImage = convertView.findViewById(R.id.imgShared);
        MiscUtil.setVisibilityByFlag(sharedImage, data.isShared());

        RelativeButtonLayout nodeButtonView = convertView.findViewById(R.id.btlNode);
        if (nodeButtonView != null) {
            nodeButtonView.setOnClickListener(this);
        }

        valueText = convertView.findViewById(R.id.txtNodeValue);
        if (valueText != null) {
            // Null text is shown as an empty string.
            valueText.setText(data.getText() == null ? "" : data.getText());

            valueText.setTextColor(
                    ContextCompat.getColor(
                            this.context,
                            data.hasAlarm() ? R.color.alert : R.color.text_default
                    )
            );

            // Applies the selected state, bold text and the scroll post, to the freshly created
            // row.
            if (node.isSelected()) {
                onSelected();
            }
        }

        iconImage = convertView.findViewById(R.id.imgIcon);
        if (iconImage != null) {
            final int iconID = data.getIcon();
            if (iconID == 0) {
                iconImage.setImageResource(0);
            } else {
                iconImage.setImageDrawable(
                        ContextCompat.getDrawable(
                                this.context,
                                iconID
                        )
                );
            }

            MiscUtil.setVisibilityByFlag(iconImage, iconID != 0);
        }

        arrowButton = convertView.findViewById(R.id.imbArrow);
        if (arrowButton != null) {
            if (node.expandable) {
                arrowButton.setOnClickListener(this);
            } else {
                // Non-expandable rows get no arrow listener and hide the arrow while keeping its
                // space.
                arrowButton.setVisibility(View.INVISIBLE);
            }
        }

        // These calls keep the row and its children out of the view hierarchy's saved instance
        // state.
        convertView.setSaveEnabled(false);
        convertView.setSaveFromParentEnabled(false);
        ViewUtil.assignViewIds(convertView);
        return convertView;
    }

    @Override
    public final void onClick(final View view) {
        final TreeView rootView = this.treeView;
        final int viewID = view.getId();
        SlidingPaneLayout parent;
        // Clicks are ignored unless an ancestor of the clicked view is the library's
        // SlidingPaneLayout and that pane is open.
        if ((parent = ViewUtil.findAncestorOfClassWithin(
                de.quadato.views.slidingpanelayout.SlidingPaneLayout.class,
                view,
                -1
        )) != null && parent.isOpen()) {
            // A row click navigates to the item's full path, then posts CloseDrawerRunnable 250 ms
            // later. Nothing happens while ViewModel.instance is null.
            if (viewID == R.id.btlNode) {
                if (ViewModel.instance != null) {
                    final NavigationTreeItem item = (NavigationTreeItem)node.content;
                    ViewModel.instance.getNavigation().navigateToFullPath(item.getPath());
                    this.getView().postDelayed(new CloseDrawerRunnable(), 250L);
                }
            } else if (viewID == R.id.imbArrow) {
                // An arrow click expands or collapses this node through the owning tree view.
                rootView.toggleNode(node);
            }
        }
    }
}
