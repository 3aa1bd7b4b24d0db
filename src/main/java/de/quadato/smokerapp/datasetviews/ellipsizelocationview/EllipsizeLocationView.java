/*
 * Shows a device's location as a row of link labels joined by separators inside a FlowLayout
 * limited to maxLines lines, plus a ". . ." label whose popup lists the links the FlowLayout does
 * not show. refreshViews splits the device's node name and full path into NodeDescriptor pairs.
 * Each label is paired with the path prefix that ends at its node, and one LinkTextView is built
 * per descriptor and tagged with its index. Clicking a link looks that index up in nodeDescriptors
 * and asks ViewModel.instance to navigate to the path; picking a row in the ellipsis popup does
 * the same through IndexedString. Listeners are recreated in onAttachedToWindow and disposed in
 * onDetachedFromWindow, and attaching with a device set posts a refresh.
 */
package de.quadato.smokerapp.datasetviews.ellipsizelocationview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.types.SelfDisposingWeakRunnable;
import de.quadato.common.types.callbacks.WeakOnClickListener;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.devices.Device;
import de.quadato.iotapi.location.NodeType;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.flowlayout.FlowLayout;
import de.quadato.views.linktextview.LinkTextView;
import de.quadato.views.popup.Popup;
import de.quadato.views.popup.PopupFactory;
import de.quadato.views.popup.PopupTextAlignment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class EllipsizeLocationView extends RelativeLayout
{
    /**
     * Shared by every instance: computed once from the first constructing context as 3 dp in
     * pixels, then used as horizontal padding of each link and as vertical padding when more than
     * one line is allowed.
     */
    public static int spacing = 0;

    /**
     * Holds the links and separators built by refreshViews; its ellipsize view is the ". . ."
     * label created in the constructor.
     */
    public FlowLayout flowLayout;

    /**
     * Both listeners are disposed and set to null on detach and recreated on attach, so they can
     * be null while the view is detached.
     */
    public EllipsizeViewClickListener ellipsizeListener;
    public GotoLinkClickListener gotoLinkListener;

    /**
     * Set through setDevice, which rebuilds the views only while attached.
     */
    public Device device;
    /**
     * Filled by refreshViews; entry i belongs to the link tagged i in linkViews, and both click
     * paths index into this array.
     */
    public NodeDescriptor[] nodeDescriptors;
    /**
     * Same length and order as nodeDescriptors; the ellipsis listener subtracts the visible views
     * from it to find the hidden links.
     */
    public LinkTextView[] linkViews;


    {
        // Defaults for the fields declared at the end of the class; those declarations have no
        // initializers, so these values stand until the constructor body sets textSize to 16 dp in
        // pixels.
        textSize = 0;
        clickable = true;
        maxLines = 2;
    }

    public EllipsizeLocationView(Context c, AttributeSet attrs)
    {
        this(c, attrs, 0);
    }

    public EllipsizeLocationView(Context c, AttributeSet attrs, int defStyle)
    {
        super(c, attrs, defStyle);

        // spacing is zero only until the first instance computes it, so later instances reuse that
        // value.
        if(spacing == 0)
        {
            spacing = ViewUtil.dpToPx(c, 3f);
        }

        setClipChildren(false);
        setClipToPadding(false);

        textSize = ViewUtil.dpToPx(c, 16f);

        final FlowLayout fl = new FlowLayout(c);
        {
            fl.setPadding(0, 0, 0, 0);
            fl.setWeightDefault(1f);
            fl.setOrientation(LinearLayout.HORIZONTAL);
            fl.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            fl.setClipChildren(false);
            fl.setClipToPadding(false);
            fl.setEllipsize(-1);
            // maxLines is already 2 here from the initializer block; setMaxLines later keeps the
            // FlowLayout in step.
            fl.setMaxLines(maxLines);
        }
        flowLayout = fl;

        //add ellipsize label
        {
            boolean view_clickable = clickable;
            float text_size = textSize;

            LinkTextView ellipsizeText = (LinkTextView)View.inflate(getContext(), R.layout.location_view_link, null);
            {
                ellipsizeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);

                // Vertical padding is dropped when only one line is allowed, e.g. maxLines 1 gives
                // padding (spacing, 0, spacing, 0); setMaxLines applies the same rule to existing
                // links.
                int space = (maxLines == 1) ? 0 : spacing;
                ellipsizeText.setPadding(spacing, space, spacing, space);

                ellipsizeText.setText(". . .");
                ellipsizeText.setLayoutParams(new FlowLayout.LayoutParams());
                ellipsizeText.setTag(null);
                ellipsizeText.setEnabled(view_clickable);

                // onAttachedToWindow makes a new listener if detach has disposed this one and sets
                // it on this label again.
                ellipsizeListener = new EllipsizeViewClickListener(this);
                ellipsizeText.setOnClickListener(ellipsizeListener);
            }

            fl.setEllipsizeView(ellipsizeText);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        {
            params.addRule(CENTER_VERTICAL, TRUE);
        }
        addView(fl, params);
    }

    /**
     * Inflates one link from the same layout as the ellipsis label, applying the given text size
     * and enabled state and the current padding rule; refreshViews overwrites the path tag set
     * here with the link's index.
     */
    public final LinkTextView createLinkView(@NonNull Context c, @NonNull NodeDescriptor descriptor, float text_size, boolean view_clickable)
    {
        LinkTextView linkText = (LinkTextView)View.inflate(c, R.layout.location_view_link, null);
        linkText.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);

        int space = (maxLines == 1) ? 0 : spacing;
        linkText.setPadding(spacing, space, spacing, space);

        linkText.setText(descriptor.label);
        linkText.setTag(descriptor.path);
        linkText.setEnabled(view_clickable);
        return linkText;
    }

    /**
     * Clears the FlowLayout and rebuilds it from the current device. It needs both
     * ViewModel.instance and device; without either, nodeDescriptors is cleared, linkViews stays
     * null and no children remain.
     */
    public final void refreshViews()
    {
        if(flowLayout != null)
        {
            flowLayout.removeAllViews();
            linkViews = null;

            ViewModel model = ViewModel.instance;
            if (model != null && (device != null))
            {
                //company path: the first node covers the first two path segments
                if(device.getFullPath().startsWith(NodeType.Companies.getValue()))
                {
                    // Names come from splitting the node name on " > ", and path parts from
                    // splitting the full path on one backslash.
                    final String[] nodeNames = StringUtil.splitAndFilter(device.getNodeName(), " > ");
                    final String[] sublabels = StringUtil.splitAndFilter(device.getNodeName(), " > ");
                    final String[] pathParts = StringUtil.splitAndFilter(device.getFullPath(), "\\");

                    //build intermediate paths
                    {
                        final NodeDescriptor[] intermediate_labels = new NodeDescriptor[nodeNames.length];
                        // Aligns the last name with the full path: with path parts P0\P1\P2\P3 and
                        // names N0 N1 N2, start_offset is 4 - 3 + 1 = 2, so N2 links to all 4
                        // parts and N1 to P0\P1\P2, while N0 is set just below to P0\P1.
                        int start_offset = pathParts.length - nodeNames.length + 1;

                        {
                            String sublabel = nodeNames[0];
                            // Needs at least two path parts.
                            String subpath = pathParts[0] + "\\" + pathParts[1];

                            intermediate_labels[0] = new NodeDescriptor(sublabel, subpath);
                        }

                        for(int i=nodeNames.length - 1; i>=1; --i)
                        {
                            String sublabel = nodeNames[i];
                            String subpath = StringUtil.joinCollection(
                                    CollectionsUtil.takeFirst(
                                            start_offset + i,
                                            pathParts),
                                    "\\");

                            intermediate_labels[i] = new NodeDescriptor(sublabel, subpath);
                        }

                        nodeDescriptors = intermediate_labels;
                    }
                } else
                {
                    // Other paths merge the first two names into one label, so there is one
                    // descriptor fewer than names and at least two names are needed; e.g. A > B >
                    // C > D becomes "A > B", C, D.
                    final String[] originalNodeNames = StringUtil.splitAndFilter(device.getNodeName(), " > ");

                    //combine first 2 names
                    final String[] nodeNames;
                    {
                        nodeNames = new String[originalNodeNames.length - 1];
                        nodeNames[0] = originalNodeNames[0] + " > " + originalNodeNames[1];
                        System.arraycopy(originalNodeNames, 2, nodeNames, 1, nodeNames.length - 1);
                    }

                    //build intermediate paths
                    {
                        final String[] pathParts = StringUtil.splitAndFilter(device.getFullPath(), "\\");

                        final NodeDescriptor[] intermediate_labels = new NodeDescriptor[nodeNames.length];
                        {
                            // Same alignment as in the other branch, but index 0 uses it too: with
                            // 4 path parts and 3 merged names, start_offset is 2, so the labels
                            // link to the first 2, 3 and 4 parts, and the merged label covers
                            // P0\P1.
                            int start_offset = pathParts.length - nodeNames.length + 1;

                            for(int i=nodeNames.length - 1; i>=0; --i)
                            {
                                String sublabel = nodeNames[i];
                                String subpath = StringUtil.joinCollection(
                                        CollectionsUtil.takeFirst(
                                                start_offset + i,
                                                pathParts),
                                        "\\");

                                intermediate_labels[i] = new NodeDescriptor(sublabel, subpath);
                            }
                        }
                        nodeDescriptors = intermediate_labels;
                    }
                }

                //create views
                {
                    final NodeDescriptor[] store_nodeDescriptors = nodeDescriptors;
                    final int num_nodeDescriptors = store_nodeDescriptors.length;

                    linkViews = new LinkTextView[nodeDescriptors.length];

                    boolean view_clickable = clickable;
                    float text_size = textSize;

                    // The first link has no separator before it; every later link is preceded by
                    // exactly one separator.
                    if(num_nodeDescriptors > 0)
                    {
                        //first view
                        {
                            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams();

                            linkViews[0] = createLinkView(getContext(), nodeDescriptors[0], text_size, view_clickable);
                            {
                                // refreshViews is called here from setDevice while attached and
                                // from the refresh posted in onAttachedToWindow, both after that
                                // method has created gotoLinkListener.
                                linkViews[0].setOnClickListener(gotoLinkListener);
                                // Replaces the path tag from createLinkView with the index, which
                                // GotoLinkClickListener needs as an Integer to look up
                                // nodeDescriptors.
                                linkViews[0].setTag(0);
                            }

                            flowLayout.addView(linkViews[0], params);
                        }
                    }

                    //subsequent views
                    for(int i=1; i<linkViews.length; ++i)
                    {
                        //separator label
                        {
                            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams();
                            {
                                // Separators never get allowLineBreak and links always do, so only
                                // links are marked as places where FlowLayout may break.
                                params.allowLineBreak = false;
                            }

                            AutoSizeTextView separatorText = (AutoSizeTextView)View.inflate(getContext(), R.layout.location_view_separator, null);
                            {
                                separatorText.setPadding(0, 0, 0, 0);
                                separatorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
                            }

                            flowLayout.addView(separatorText, params);
                        }

                        //...with link
                        {
                            linkViews[i] = createLinkView(getContext(), nodeDescriptors[i], text_size, view_clickable);
                            {
                                linkViews[i].setOnClickListener(gotoLinkListener);
                                linkViews[i].setTag(i);

                                FlowLayout.LayoutParams linkParams = new FlowLayout.LayoutParams();
                                {
                                    linkParams.allowLineBreak = true;
                                }
                                flowLayout.addView(linkViews[i], linkParams);
                            }
                        }
                    }

                    flowLayout.requestLayout();
                }
            }
            else
            {
                // removeAllViews has already left no links, and both click paths treat a null
                // array as nothing to navigate to.
                nodeDescriptors = null;
            }
        }
    }

    public Device getDevice()
    {
        return device;
    }

    @IntRange(from = 1)
    public int getMaxLines()
    {
        return maxLines;
    }

    public float getTextSize()
    {
        return textSize;
    }

    /**
     * Reports the field set by setClickable, which is not passed on to View; both click listeners
     * check it before acting.
     */
    @Override
    public final boolean isClickable()
    {
        return clickable;
    }

    @Override
    public final void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // After a detach both listeners are disposed and null, so new ones are made here and the
        // ellipsis label is rewired; link views get the new gotoLinkListener only when the posted
        // refresh rebuilds them.
        if(ellipsizeListener == null)
        {
            ellipsizeListener = new EllipsizeViewClickListener(this);
        }

        if(flowLayout != null)
        {
            View ellipsizeView = flowLayout.getEllipsizeView();
            if(ellipsizeView != null)
            {
                ellipsizeView.setOnClickListener(ellipsizeListener);
            }
        }

        if(gotoLinkListener == null)
        {
            gotoLinkListener = new GotoLinkClickListener(this);
        }

        if(device != null)
        {
            // The refresh is posted to run later on the UI thread instead of inline;
            // SelfDisposingWeakRunnable hands this view back as the argument of runWith.
            this.post(new SelfDisposingWeakRunnable(this)
            {
                @Override
                public final void runWith(@NonNull Object o)
                {
                    EllipsizeLocationView elv = (EllipsizeLocationView)o;
                    elv.refreshViews();
                }
            });
        }
    }

    @Override
    public final void onDetachedFromWindow()
    {
        // Nulling the listeners makes onAttachedToWindow build fresh ones; existing link views
        // keep the disposed gotoLinkListener until the next refresh.
        if(gotoLinkListener != null)
        {
            gotoLinkListener.dispose();
            gotoLinkListener = null;
        }
        if(ellipsizeListener != null)
        {
            ellipsizeListener.dispose();
            ellipsizeListener = null;
        }

        super.onDetachedFromWindow();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        // A zero content width, e.g. width 10 with padding 5 on each side, triggers no relayout;
        // any other size change does while attached.
        final int effective_width = w - getPaddingLeft() - getPaddingRight();
        if(effective_width != 0)
        {
            if(isAttachedToWindow() && (flowLayout != null))
            {
                flowLayout.requestLayout();
            }
        }
    }

    @Override
    public void setClickable(boolean clickable)
    {
        // Only a change is applied, and super.setClickable is not called; isClickable reads this
        // field instead.
        if(this.clickable != clickable)
        {
            this.clickable = clickable;

            if ((flowLayout != null) && (flowLayout.getChildCount() > 0))
            {
                // Only views of exactly the LinkTextView class are enabled or disabled; separators
                // keep their state.
                View[] children = ViewUtil.findDescendantsOfExactClass(LinkTextView.class, flowLayout);
                for (View view : children)
                {
                    view.setEnabled(clickable);
                }
            }
        }
    }

    public void setDevice(@Nullable Device device)
    {
        // Objects.equals allows null on either side, and an equal device causes no rebuild; while
        // detached, the new device is shown by the refresh posted on attach.
        if(!Objects.equals(this.device, device))
        {
            this.device = device;

            if(isAttachedToWindow())
            {
                refreshViews();
            }
        }
    }

    public void setMaxLines(@IntRange(from = 1) int maxLines)
    {
        // Values below 1 are raised to 1, e.g. 0 or -3 both give 1.
        maxLines = Math.max(1, maxLines);
        if(maxLines != this.maxLines)
        {
            this.maxLines = maxLines;

            if(flowLayout != null)
            {
                flowLayout.setMaxLines(maxLines);

                if(flowLayout.getChildCount() > 0)
                {
                    View[] children = ViewUtil.findDescendantsOfExactClass(LinkTextView.class, flowLayout);
                    {
                        // Same padding rule as createLinkView, so switching to one line removes
                        // vertical padding from existing links.
                        int pad = (this.maxLines == 1) ? 0 : spacing;

                        for (View view : children)
                        {
                            view.setPadding(spacing, pad, spacing, pad);
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes pixels as an int while the field is a float; only LinkTextView children are resized,
     * and a link whose size truncates to the same int, e.g. 16.4 against 16, is skipped with no
     * layout request.
     */
    public void setTextSize(int textSize)
    {
        if(this.textSize != textSize)
        {
            this.textSize = textSize;

            if(flowLayout != null)
            {
                List<View> children = ViewUtil.getChildViews(flowLayout);
                for (View child : children)
                {
                    if (child instanceof LinkTextView)
                    {
                        LinkTextView linkTextView = (LinkTextView) child;
                        if (linkTextView != null && ((int) textSize != (int) linkTextView.getTextSize()))
                        {
                            linkTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        } else
                        {
                            continue;
                        }

                        if (!child.isLayoutRequested())
                        {
                            child.requestLayout();
                        }
                    }
                }
            }
        }
    }

    public float textSize;
    public boolean clickable;
    public int maxLines;

    /**
     * Handles clicks on the links built by refreshViews; the referent is the view given at
     * construction and may be null.
     */
    public static final class GotoLinkClickListener extends WeakOnClickListener
    {
        public GotoLinkClickListener(@Nullable EllipsizeLocationView referentOpt)
        {
            super(referentOpt);
        }

        @Override
        public final void onViewClicked(@NonNull View view, @Nullable Object referent)
        {
            EllipsizeLocationView elv = (EllipsizeLocationView)referent;
            ViewModel model = ViewModel.instance;

            if(elv != null && elv.isClickable() && (model != null) && (view instanceof LinkTextView))
            {
                LinkTextView linkText = (LinkTextView)view;
                if(linkText != null)
                {
                    // Only views tagged with an Integer are handled, which is the tag refreshViews
                    // sets on each link.
                    if (linkText.getTag() instanceof Integer)
                    {
                        int index = (Integer) linkText.getTag();

                        ViewModel viewModel = ViewModel.instance;
                        NodeDescriptor[] nodeDescriptors = elv.nodeDescriptors;
                        if ((nodeDescriptors != null) && (viewModel != null))
                        {
                            // The tag indexes nodeDescriptors directly because refreshViews builds
                            // linkViews and nodeDescriptors in the same order.
                            String path = nodeDescriptors[index].path;
                            // Links with a blank path do nothing.
                            if (StringUtil.hasText(path))
                            {
                                viewModel.navigateToItem(path);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens a popup listing the links the FlowLayout did not show, and navigates to the one
     * chosen.
     */
    public static final class EllipsizeViewClickListener extends WeakOnClickListener
    {
        public EllipsizeViewClickListener(@Nullable EllipsizeLocationView referentOpt)
        {
            super(referentOpt);
        }

        @Override
        public final void onViewClicked(@NonNull View view, @Nullable Object referent)
        {
            EllipsizeLocationView elv = (EllipsizeLocationView)referent;
            if(elv != null && elv.isClickable())
            {
                // Hidden links are the entries of linkViews that getVisibleViews does not return;
                // separators are never in allItems, so they never appear in the popup.
                List<LinkTextView> allItems = CollectionsUtil.copyUnmodifiableList(Arrays.asList(elv.linkViews));
                List<View> visibleItems = CollectionsUtil.copyUnmodifiableList(elv.flowLayout.getVisibleViews());

                Iterable<LinkTextView> hiddenItems = (Iterable) CollectionsUtil.<View>exceptCollection(allItems, visibleItems);

                List<IndexedString> items = new ArrayList<IndexedString>();
                {
                    for (LinkTextView linkTextView : hiddenItems)
                    {
                        // This index is the link's position in linkViews, which matches
                        // nodeDescriptors; ItemSelectedListener uses it as an index into them.
                        int index = Arrays.asList(elv.linkViews).indexOf(linkTextView);

                        // The text stays empty for a null link; otherwise the link's text is
                        // trimmed.
                        String itemText = "";
                        {
                            if (linkTextView != null)
                            {
                                String linkText = linkTextView.getText().toString();
                                if(linkText != null)
                                {
                                    itemText = linkText.trim();
                                }
                            }
                        }

                        items.add(new IndexedString(index, itemText));
                    }
                }

                // Each row is rendered by IndexedString.formatter, and choosing one closes the
                // popup and passes that IndexedString to ItemSelectedListener.
                Popup.Builder.ListBuilder<IndexedString> builder = Popup.Builder.forList(items);
                {
                    builder.applyDefaults();
                    builder.setOnItemSelectedListener(new ItemSelectedListener(elv));
                    builder.setTextFormatter(IndexedString.formatter);
                    builder.setTextColor(view.getResources().getColor(R.color.text_default));
                    builder.applyDefaults();
                    builder.setTextAlignment(PopupTextAlignment.START);
                    builder.dismissOnSelect();
                    builder.dismissOnOutsideTouch();
                }

                Popup.Options<IndexedString> p = builder.build();
                // The popup is anchored to the FlowLayout, not to the ellipsis label that was
                // clicked.
                PopupFactory.createForView(elv.flowLayout, p, null);
            }
        }

        /**
         * Reads the view through getReferent() of DisposableCallback rather than from the referent
         * argument, then navigates the same way as GotoLinkClickListener.
         */
        public static final class ItemSelectedListener extends DisposableCallback<EllipsizeLocationView> implements Popup.OnItemSelectedListener
        {
            public ItemSelectedListener(@Nullable EllipsizeLocationView referentOpt)
            {
                super(referentOpt);
            }

            @Override
            public final void onItemSelected(Object item, @Nullable Object referent)
            {
                IndexedString indexedString = (IndexedString)item;
                EllipsizeLocationView elv = (EllipsizeLocationView)getReferent();

                if(elv != null)
                {
                    int index = indexedString.index;
                    NodeDescriptor[] nodeDescriptors = elv.nodeDescriptors;

                    ViewModel viewModel = ViewModel.instance;
                    if ((nodeDescriptors != null) && (viewModel != null))
                    {
                        // Looks up the descriptor with the link's index.
                        String path = nodeDescriptors[index].path;
                        if (StringUtil.hasText(path))
                        {
                            viewModel.navigateToItem(path);
                        }
                    }
                }
            }
        }
    }

}
