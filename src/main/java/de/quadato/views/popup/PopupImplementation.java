/*
 * Shows a list of choices either as a ListPopupWindow dropdown or as a centred dialog, in
 * single-select or multi-select mode, depending on which constructor is used. Each constructor
 * builds a PopupArrayAdapter and passes it through setAdapter to whichever host it created. showAt
 * then resolves an anchor view, copies the styling fields onto the adapter, optionally measures a
 * width from the longest text, sizes the height against the screen space around the anchor, and
 * shows the host. Taps go through OnItemListener: in single-select mode the item value is reported
 * and the popup dismissed, while multi-select taps leave it open. Every dismissal ends in
 * onDismiss, which reports the multi-select result by comparing checked states with a snapshot
 * taken at construction, then disposes listeners and drops the window, dialog and adapter.
 */
package de.quadato.views.popup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.application.ViewRootProvider;
import de.quadato.common.collections.concurrency.ConcurrentDoubleLinkedHashMap;
import de.quadato.common.types.Disposable;
import de.quadato.common.types.Size;
import de.quadato.common.types.WeakRunnable;
import de.quadato.common.types.callbacks.WeakAdapterViewOnItemClickedListener;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.smokerapp.datasetviews.buildingtreeview.ItemTextFormatter;
import de.quadato.views.R;
import de.quadato.views.autosizecheckbox.AutoSizeCheckBox;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Implements Runnable so that showAt can post the instance itself, letting run hand the list to
 * the intercept callback once it is laid out. The two OnDismiss interfaces let the popup window
 * and the dialog end in the same cleanup.
 */
final class PopupImplementation<T> implements AdapterView.OnItemSelectedListener, PopupWindow.OnDismissListener, DialogInterface.OnDismissListener, Runnable, Popup {

    public final float separation;
    /**
     * useSeparators is true only in the List constructor that takes a formatter, and multiSelect
     * only in the Map constructor; useDialog comes from useOverlay and is false for the first
     * constructor.
     */
    public final boolean useSeparators;
    public final boolean multiSelect;
    public final boolean customSize;
    public final boolean useDialog;

    /**
     * Each constructor creates exactly one of popupWindow and dialog, and both are nulled on
     * dismiss, so most methods branch on whichever is non-null.
     */
    public ListPopupWindow popupWindow;
    public InternalDialog dialog;
    /**
     * Assigned only through setAdapter; showAt does nothing while it is null.
     */
    public PopupArrayAdapter<T> adapter;
    public OnItemListener<?> itemClickListener;
    /**
     * Read weakly when notifying listeners, so a host that is already gone arrives as null; it is
     * cleared on dismiss.
     */
    public WeakReference<Object> hostRef;

    public WeakReference<Context> contextRef;
    public Popup.OnSelectionChangedListener<T> selectionListener;
    public Popup.OnInterceptAdapterCallback interceptCallback;
    /**
     * Copy of the map passed to the multi-select constructor; onDismiss compares it with the
     * adapter's checked states to decide between changed and unchanged.
     */
    public HashMap selectionSnapshot;
    public int separatorColor, textColor;
    public Popup.OnItemSelectedListener<T> itemSelectedListener;
    /**
     * Scratch rectangle reused by showAt to receive the background drawable's padding.
     */
    public final Rect padding = new Rect();
    public Integer itemPadding = null;
    public PopupTextAlignment textAlignment = PopupTextAlignment.CENTER, headerAlignment = null;
    /**
     * Set together with offsetUnit by setOffset; the default is -20 in dip.
     */
    public float offset = -20;
    public Float width = null;
    public int offsetUnit = TypedValue.COMPLEX_UNIT_DIP;
    public Integer maxTextSize = null;
    public float margin = 20, textSize = 12;
    public Float extraWidth = null;
    public boolean measureWidth = false;
    public Float minWidth = null;
    /**
     * When set, showAt re-anchors the popup window to the root view using screen offsets; it has
     * no effect in dialog mode.
     */
    public boolean useRootAnchor;

    /**
     * Single-select constructor that always uses a ListPopupWindow, without separators.
     */
    public PopupImplementation(Context context, ArrayList list, Popup.OnItemSelectedListener listener, ItemTextFormatter formatter) {

        useSeparators = false;
        multiSelect = false;
        customSize = false;
        useDialog = false;
        separation = 1f;

        contextRef = new WeakReference<>(context);
        itemSelectedListener = listener;
        // Built before the window so that this same listener can be registered and then disposed
        // in onDismiss.
        itemClickListener = new OnItemListener<>(this);

        // textColor is still 0 here because initColors runs last; showAt copies the resolved
        // colour onto the adapter before each show.
        PopupArrayAdapter<T> adapter = new PopupArrayAdapter<>(list, textColor, R.drawable.popup_selector, formatter, ViewUtil.dpToPx(context, 20));

        popupWindow = new ListPopupWindow(context);
        popupWindow.setOnItemClickListener(itemClickListener);
        popupWindow.setModal(true);
        popupWindow.setOnDismissListener(this);
        // setAdapter ignores an empty adapter, so with an empty list the adapter field stays null
        // and showAt shows nothing.
        setAdapter(adapter);
        initColors(context);
    }

    /**
     * Tap handler shared by the popup window and the dialog; the base class passes the popup to
     * onItemClicked as implementation, which may be null.
     */
    public static final class OnItemListener<T> extends WeakAdapterViewOnItemClickedListener<PopupImplementation<T>> {
        public OnItemListener(PopupImplementation<T> implementation) {
            super(implementation);
        }

        @Override
        public final void onItemClicked(int position, @Nullable Object implementation) {
            PopupImplementation popup = (PopupImplementation) implementation;
            if (popup != null) {
                // Rows may wrap their value in PopupItem, and listeners receive the unwrapped
                // value.
                Object itemValue = popup.adapter.getItem(position);
                if (itemValue instanceof PopupItem) {
                    itemValue = ((PopupItem) itemValue).value;
                }

                // Multi-select taps leave the popup open; the selection is reported only once,
                // from onDismiss.
                if (popup.multiSelect) {
                    return;
                }

                if (popup.itemSelectedListener != null && popup.adapter != null) {
                    Object host = popup.hostRef != null ? popup.hostRef.get() : null;
                    popup.itemSelectedListener.onItemSelected(itemValue, host);
                }
                // Dismissing leads into onDismiss, which disposes this listener and any disposable
                // selection listener.
                popup.dismiss();
            }
        }
    }

    /**
     * Multi-select constructor in which the map keys are the items and the values are their
     * initial checked states; useOverlay chooses a dialog instead of a dropdown.
     */
    public PopupImplementation(Context context, Map<T, Boolean> items, Popup.OnSelectionChangedListener<T> selectionChangedListener, AdapterTextFormatter<T> formatter, boolean useOverlay) {
        useDialog = useOverlay;
        useSeparators = false;
        multiSelect = true;
        customSize = false;
        separation = 1f;

        // The copy is taken from the caller's map before anything else, so later edits to either
        // the caller's map or the adapter's states do not alter the baseline used on dismiss.
        selectionSnapshot = new HashMap<>(items);
        contextRef = new WeakReference<>(context);
        selectionListener = selectionChangedListener;
        itemClickListener = new OnItemListener<>(this);

        // A null formatter falls back to plain toString text.
        if (formatter == null) {
            formatter = new SimpleAdapterTextFormatter<>();
        }

        PopupArrayAdapter<T> adapter = new PopupArrayAdapter<>(items, textColor, R.drawable.popup_selector, formatter, ViewUtil.dpToPx(context, 20));
        // setAdapter runs only after the host exists, because it forwards the adapter only to
        // whichever of popupWindow and dialog is non-null.
        if (useDialog) {
            // The dialog needs the click listener and the adapter before its onCreate runs on the
            // first show, because that is where it builds its ListView.
            dialog = new InternalDialog(context, this);
            dialog.itemClickListener = itemClickListener;
            dialog.setOnDismissListener(this);
            setAdapter(adapter);
        } else {
            popupWindow = new ListPopupWindow(context);
            popupWindow.setOnItemClickListener(itemClickListener);
            popupWindow.setModal(true);
            popupWindow.setOnDismissListener(this);
            setAdapter(adapter);
        }
        initColors(context);
    }

    /**
     * Single-select constructor with separators enabled; as in the Map constructor, useOverlay
     * chooses between a dialog and a dropdown.
     */
    public PopupImplementation(Context context, List items, Popup.OnItemSelectedListener itemSelectedListener, AdapterTextFormatter formatter, boolean useOverlay) {
        useDialog = useOverlay;
        useSeparators = true;
        multiSelect = false;
        customSize = false;
        separation = 1f;

        contextRef = new WeakReference<>(context);
        this.itemSelectedListener = itemSelectedListener;
        itemClickListener = new OnItemListener<>(this);

        if (formatter == null) {
            formatter = new SimpleAdapterTextFormatter<>();
        }

        // Unlike the other two constructors, this adapter also receives the context.
        PopupArrayAdapter<T> adapter = new PopupArrayAdapter<>(context, items, textColor, R.drawable.popup_selector, formatter, ViewUtil.dpToPx(context, 20));

        if (useDialog) {
            dialog = new InternalDialog(context, this);
            dialog.itemClickListener = itemClickListener;
            dialog.setOnDismissListener(this);
            setAdapter(adapter);
        } else {
            popupWindow = new ListPopupWindow(context);
            popupWindow.setOnItemClickListener(itemClickListener);
            popupWindow.setModal(true);
            popupWindow.setOnDismissListener(this);
            setAdapter(adapter);
        }

        initColors(context);
    }

    /**
     * throw null raises a NullPointerException, so this constructor never yields an instance.
     */
    public PopupImplementation() {
        throw null;
    }

    /**
     * Prefers the dialog's list and falls back to the popup window's list. The dialog's list
     * exists only after its onCreate, so before the first show and after dismissal this can return
     * null.
     */
    @Nullable
    public final ListView getListView() {
        if (dialog != null) {
            return dialog.listView;
        }
        if (popupWindow != null) {
            return popupWindow.getListView();
        }
        return null;
    }

    /**
     * Dialog host used when useOverlay is true. It builds its own ListView from the adapter and
     * itemClickListener fields, which the popup sets before showing. It sizes itself from
     * dialogWidth and dialogHeight, which showAt fills in before calling show.
     */
    public static final class InternalDialog extends AppCompatDialog implements DialogInterface.OnShowListener {
        public final PopupImplementation<?> owner;
        public ListView listView;
        public PopupArrayAdapter<?> adapter;
        public OnItemListener<?> itemClickListener;
        public Integer dialogWidth;
        public Integer dialogHeight;

        public InternalDialog(Context context, PopupImplementation<?> implementation) {
            super(context, R.style.PopupDialogStyle);
            this.owner = implementation;
            // Both the back key and a touch outside cancel the dialog, which dismisses it and so
            // reaches the popup's onDismiss through the listener set in the constructor.
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            setOnShowListener(this);
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("");

            Context themed = getContext();

            listView = new ListView(themed);
            listView.setId(ViewCompat.generateViewId());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);

            RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            // The list is centred in the container with 3 dp side margins and 6 dp top and bottom
            // margins, so the container background shows as a frame around it.
            listParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            listParams.leftMargin = listParams.rightMargin = ViewUtil.dpToPx(getContext(), 3);
            listParams.topMargin = listParams.bottomMargin = ViewUtil.dpToPx(getContext(), 6);

            RelativeLayout container = new RelativeLayout(getContext());
            container.setBackgroundResource(R.drawable.popup_dialog_background);
            container.addView(listView, listParams);

            // A null size falls back to WRAP_CONTENT. These fields are read only here in onCreate,
            // so they must be set before the dialog is first shown.
            Integer widthOverride = dialogWidth;
            ArrayList defaultItems = MiscUtil.defaultItems;
            setContentView(container, new ViewGroup.LayoutParams(
                    widthOverride != null ? widthOverride : ViewGroup.LayoutParams.WRAP_CONTENT,
                    dialogHeight != null ? dialogHeight : ViewGroup.LayoutParams.WRAP_CONTENT
            ));
        }

        @Override
        public final void onShow(DialogInterface di) {
            // For multi-select, the intercept callback gets the list as soon as the dialog is
            // showing; showAt also posts run, so the callback can fire more than once for one
            // show.
            if (owner.multiSelect && owner.interceptCallback != null) {
                owner.interceptCallback.onInterceptAdapter(listView);
            }
        }
    }

    /**
     * Called at the end of each constructor, after the adapter was already built with the default
     * textColor.
     */
    public final void initColors(@NonNull Context context) {
        separatorColor = ContextCompat.getColor(context, R.color.popup_separator_default);
        textColor = ContextCompat.getColor(context, R.color.text_default);
    }

    /**
     * Forwards to whichever host already exists; the dialog only stores the adapter until its
     * onCreate attaches it.
     */
    public final void setAdapter(PopupArrayAdapter<T> adapter) {
        if (adapter.getCount() > 0) {
            this.adapter = adapter;
            if (popupWindow != null) {
                popupWindow.setAdapter(adapter);
            }
            if (dialog != null) {
                dialog.adapter = adapter;
            }
        }
    }

    @NonNull
    public final Popup setOffset(float offset, int unitType) {
        // Only px, dip and sp are accepted, and the check comes before any assignment, so a
        // rejected unit leaves the previous offset and unit in place.
        if (unitType != TypedValue.COMPLEX_UNIT_PX && unitType != TypedValue.COMPLEX_UNIT_DIP && unitType != TypedValue.COMPLEX_UNIT_SP) {
            throw new IllegalArgumentException("Invalid unit.");
        }
        this.offsetUnit = unitType;
        this.offset = offset;
        // Returns this so that calls can be chained.
        return this;
    }

    /**
     * Both hosts are checked, though only one exists; each host's dismiss listener then routes
     * into onDismiss, after which both are null and a later call does nothing.
     */
    @Override
    public final void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Dialog dismissals join the same cleanup as popup-window dismissals.
     */
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        onDismiss();
    }

    @Override
    public final void onDismiss() {
        // Only multi-select popups report on dismiss. The first snapshot key whose state differs
        // in the adapter's map marks a change: snapshot {A=true, B=false} against current {A=true,
        // B=true} stops at B and reports the current map. If the adapter has no checked-state map,
        // unchanged is reported.
        if (multiSelect && selectionListener != null && selectionSnapshot != null && adapter != null) {
            ConcurrentDoubleLinkedHashMap current = adapter.checkedStates;
            boolean changed = false;
            if (current != null) {
                for (Object item : selectionSnapshot.keySet()) {
                    if (!Objects.equals(current.get(item), selectionSnapshot.get(item))) {
                        changed = true;
                        break;
                    }
                }
            }
            if (changed) {
                Object host = hostRef != null ? hostRef.get() : null;
                selectionListener.onSelectionChanged(current);
            } else {
                selectionListener.onSelectionUnchanged();
            }
        }

        // Disposable listeners are disposed and dropped, so that the popup holds no reference to
        // them after dismissal.
        if (multiSelect && selectionListener instanceof Disposable) {
            ((Disposable) selectionListener).dispose();
            selectionListener = null;
        }

        if (itemClickListener != null) {
            itemClickListener.dispose();
            itemClickListener = null;
        }

        if (itemSelectedListener instanceof Disposable) {
            ((Disposable) itemSelectedListener).dispose();
            itemSelectedListener = null;
        }

        if (hostRef != null) {
            hostRef.clear();
            hostRef = null;
        }
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
        // With these cleared a second showAt shows nothing.
        popupWindow = null;
        dialog = null;
        adapter = null;
    }

    /**
     * Shows the popup anchored to attachTo or, when that is null, to a view taken from the current
     * activity. Nothing is shown when no context or anchor is found, or when the adapter is null.
     * Styling fields are copied to the adapter on every call, so they must be set before it.
     */
    public final void showAt(@Nullable View attachTo) {

        View view = null;

        // Resolve context: prefer provided view context, fall back to stored context
        Context context = null;
        if (attachTo != null) {
            context = attachTo.getContext();
        } else if (contextRef != null) {
            context = contextRef.get();
        }
        // If no anchor view provided, try to derive one from activity top view
        if (attachTo == null) {
            StrictMode.ThreadPolicy permissivePolicy = ApplicationContextProvider.permissivePolicy;
            synchronized (ApplicationContextProvider.class) {
                Activity activity = ApplicationContextProvider.getCurrentActivity();
                // An activity that provides its own root view supplies the anchor directly.
                // Otherwise the root of the focused view, or else of the window's decor view, is
                // taken and its first child becomes the anchor, so a root without children leaves
                // the anchor null and nothing is shown.
                if (activity instanceof ViewRootProvider) {
                    view = ((ViewRootProvider) activity).getRootView();
                } else {
                    View top = null;
                    if (activity != null) {
                        View focused = activity.getCurrentFocus();
                        top = focused != null ? focused.getRootView() : activity.getWindow().getDecorView().getRootView();
                    }
                    if (top instanceof ViewGroup && ((ViewGroup) top).getChildCount() > 0) {
                        view = ((ViewGroup) top).getChildAt(0);
                    }
                }
            }
        } else {
            view = attachTo;
        }
        if (context != null && view != null && adapter != null) {
            // Configure popup window (if used)
            if (popupWindow != null) {
                // The background is taken from the anchor's context on each show, and it is read
                // back further down to estimate padding.
                popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.popup_window_background));
                popupWindow.setAnchorView(view);
                popupWindow.setDropDownGravity(Gravity.NO_GRAVITY);
                popupWindow.setModal(true);
            }

            // Push shared styling to adapter
            adapter.textColor = textColor;
            adapter.textSizeUnit = offsetUnit;
            adapter.textSize = offset;
            adapter.textAlignment = textAlignment;
            adapter.paddingDp = textSize;
            // Every non-header row is counted at this height in the total below: the defaults
            // textSize 12 and margin 20 give 12*2+20 = 44 dp passed to dpToPx.
            int fallbackItemHeight = ViewUtil.dpToPx(context, textSize * 2f + margin);
            adapter.itemHeight = fallbackItemHeight;

            if (customSize) {
                // Adjust header sizing if explicitly configured
                adapter.headerPaddingDp = minWidth;
                if (extraWidth != null) {
                    ArrayList defaultItems = MiscUtil.defaultItems;
                    float base = minWidth != null ? minWidth : textSize;
                    int computedHeaderHeight = ViewUtil.dpToPx(context, base + extraWidth);
                    if (computedHeaderHeight != fallbackItemHeight) {
                        adapter.headerHeight = computedHeaderHeight;
                    }
                }
                if (headerAlignment != null) {
                    adapter.headerTextAlignment = headerAlignment;
                }
                if (itemPadding != null) {
                    adapter.headerTextColor = itemPadding;
                }
                if (width != null && maxTextSize != null) {
                    adapter.headerTextSizeUnit = maxTextSize;
                    adapter.headerTextSize = width;
                } else if (width != null) {
                    adapter.headerTextSize = width;
                }
            }

            // Separator rows get a divider height from separation, which the constructors set to 1
            // dp, and the separator colour.
            if (useSeparators) {
                adapter.dividerHeight = ViewUtil.dpToPx(context, separation);
                adapter.disabledColor = separatorColor;
            }

            int measuredPopupWidth = -1;
            // A throwaway row view, inflated with the adapter's own layout, supplies the paints,
            // so that measured text widths match what the real rows will draw.
            if (measureWidth) {
                // Compute an appropriate width to fit the longest text
                // Create a temporary view to access paints/measure spec
                View temp = adapter.inflateView(context, null, null, adapter.checkable, adapter.showHeaders);
                if (adapter.showHeaders) {
                    TextView headerText = ((PopupArrayAdapter.ViewHolder) temp.getTag()).headerView;
                    TextView itemText = ((PopupArrayAdapter.ViewHolder) temp.getTag()).itemView;
                    TextPaint headerPaint = new TextPaint(headerText.getPaint());
                    TextPaint itemPaint = new TextPaint(itemText.getPaint());
                    int maxWidth = 0;
                    boolean widestIsHeader = false;
                    int size = adapter.items.size();
                    for (int i = 0; i < size; i++) {
                        // Headers and items are measured with their own paints, and the padding
                        // added afterwards depends on which kind produced the widest text.
                        boolean isHeader = adapter.getItem(i) instanceof PopupArrayAdapter.Header;
                        TextPaint paint = isHeader ? headerPaint : itemPaint;
                        String value = adapter.getItemText(i);
                        float width = paint.measureText(value, 0, value.length());
                        // For positive widths Math.round(x + .5f) equals floor(x) + 1, so 100.2 px
                        // becomes 101 and the width is never rounded down.
                        int w = Math.round(width + .5f);
                        if (w > maxWidth) {
                            maxWidth = w;
                            widestIsHeader = isHeader;
                        }
                    }
                    Context measureContext = temp.getContext();
                    // A null headerPaddingDp falls back to the item padding in dp. Example: a
                    // widest text of 101 px with padding that converts to 16 px gives 101 + 2*16 =
                    // 133 px.
                    int adapterPadding = widestIsHeader
                            ? ViewUtil.dpToPx(measureContext, adapter.headerPaddingDp != null ? adapter.headerPaddingDp : adapter.paddingDp)
                            : adapter.getPadding(measureContext);
                    measuredPopupWidth = maxWidth + adapterPadding * 2;
                } else if (adapter.checkable) {
                    AutoSizeCheckBox checkBox = ((PopupArrayAdapter.ViewHolder) temp.getTag()).checkBox;
                    TextPaint paint = new TextPaint(checkBox.getPaint());
                    int maxWidth = 0;
                    String widest = null;
                    int size = adapter.items.size();
                    for (int i = 0; i < size; i++) {
                        String value = adapter.getItemText(i);
                        float width = paint.measureText(value, 0, value.length());
                        int w = Math.round(width + .5f);
                        if (w > maxWidth) {
                            maxWidth = w;
                            widest = value;
                        }
                    }
                    // The widest text is set on the real check box and measured, at most as wide
                    // as the shorter screen side, so that the result covers the whole check box
                    // view rather than only its text.
                    if (widest != null) {
                        checkBox.setText(widest);
                        Size screen = ViewUtil.getRealScreenSize(ApplicationContextProvider.getCurrentActivity());
                        int screenMin = Math.min(screen.width, screen.height);
                        checkBox.measure(
                                View.MeasureSpec.makeMeasureSpec(screenMin, View.MeasureSpec.AT_MOST),
                                View.MeasureSpec.makeMeasureSpec(screenMin, View.MeasureSpec.UNSPECIFIED));
                        maxWidth = checkBox.getMeasuredWidth();
                    }
                    measuredPopupWidth = maxWidth + adapter.getPadding(temp.getContext()) * 2;
                } else {
                    TextView textView = ((PopupArrayAdapter.ViewHolder) temp.getTag()).textView;
                    TextPaint paint = new TextPaint(textView.getPaint());
                    int maxWidth = 0;
                    int size = adapter.items.size();
                    for (int i = 0; i < size; i++) {
                        String value = adapter.getItemText(i);
                        float width = paint.measureText(value, 0, value.length());
                        int w = Math.round(width + .5f);
                        if (w > maxWidth) {
                            maxWidth = w;
                        }
                    }
                    measuredPopupWidth = maxWidth + adapter.getPadding(temp.getContext()) * 2;
                }
                // The width becomes the adapter's minimum row width, is stored on the dialog for
                // its onCreate, and is applied to the popup window directly.
                adapter.minWidth = measuredPopupWidth;
                if (dialog != null) {
                    dialog.dialogWidth = measuredPopupWidth;
                }
                if (popupWindow != null) {
                    popupWindow.setWidth(measuredPopupWidth);
                }
            }

            // Determine available height and total content height
            int screenHeight = view.getResources().getDisplayMetrics().heightPixels;
            int[] anchorLocation = new int[2];
            view.getLocationOnScreen(anchorLocation);
            int spaceBelow = screenHeight - anchorLocation[1] - view.getHeight();
            int[] anchorTop = new int[2];
            view.getLocationOnScreen(anchorTop);
            int measuredPopupHeight = Math.max(spaceBelow, anchorTop[1]);
            Rect rowPadding = padding;
            boolean scrollable = false;
            int totalRequired = 0;

            // Sum the row heights, headers and items separately
            int itemCount = adapter.items.size();
            // Header rows count at the adapter's header height and all other rows at itemHeight;
            // for instance, 10 item rows of 88 px total 880 px.
            for (int i = 0; i < itemCount; i++) {
                totalRequired += adapter.getItem(i) instanceof PopupArrayAdapter.Header ? adapter.getHeaderHeight() : adapter.itemHeight;
            }

            // Pick a background drawable for padding estimation
            Drawable bg = popupWindow != null ? popupWindow.getBackground() : null;
            if (dialog != null && dialog.listView != null) {
                bg = dialog.listView.getBackground();
            }
            // getPadding fills the reused rectangle and returns true only when the drawable
            // defines padding, so the top and bottom padding are added only in that case.
            if (bg != null && bg.getPadding(rowPadding)) {
                totalRequired += rowPadding.top + rowPadding.bottom;
            }

            // Continuing the example, 880 px is below 1500, so the list is not marked scrollable.
            // Because 880 exceeds the 400 px below the anchor, the popup window's gravity changes
            // from NO_GRAVITY to START.
            scrollable = totalRequired >= measuredPopupHeight;
            if (scrollable) {
                if (dialog != null) {
                    dialog.dialogHeight = totalRequired;
                }
                if (popupWindow != null) {
                    popupWindow.setHeight(totalRequired);
                }
            } else if (totalRequired > spaceBelow) {
                // Content does not fit below the anchor
                if (popupWindow != null) {
                    popupWindow.setDropDownGravity(Gravity.START);
                }
            }

            // Optionally anchor to the root view, offset by the view's screen position
            if (useRootAnchor && popupWindow != null) {
                View root = view.getRootView();
                if (root != view) {
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    int[] rootLoc = new int[2];
                    root.getLocationOnScreen(rootLoc);
                    int xOffset = location[0];
                    int yOffset = location[1];
                    if (xOffset != 0 || yOffset != 0) {
                        popupWindow.setHorizontalOffset(xOffset + rootLoc[0]);
                        popupWindow.setVerticalOffset(yOffset + rootLoc[1]);
                        popupWindow.setAnchorView(root);
                    }
                }
            }

            // Present
            if (dialog != null) {
                dialog.show();
            }
            if (popupWindow != null) {
                popupWindow.show();
            }

            // Scroll bars and deferred intercept callback
            ListView list = getListView();
            if (list != null) {
                list.setVerticalScrollBarEnabled(scrollable);
                list.setVerticalFadingEdgeEnabled(scrollable);
                list.setHorizontalScrollBarEnabled(false);
                list.setHorizontalFadingEdgeEnabled(false);
                // If the list already has a handler, run is posted directly. Otherwise the
                // anchor's handler retries after 50 ms through WeakRunnable, which passes the
                // popup back as target. That retry posts run only if the list now has a handler
                // and the popup is multi-select or uses a dialog. If neither handler exists,
                // nothing is scheduled.
                Handler handler = list.getHandler();
                if (handler != null) {
                    handler.post(this);
                } else if ((handler = view.getHandler()) != null) {
                    handler.postDelayed(new WeakRunnable(this) {
                        @Override
                        public final void runWith(@NonNull Object target) {
                            PopupImplementation<?> impl = (PopupImplementation<?>) target;
                            ListView l = impl.getListView();
                            if (l != null && (impl.multiSelect || impl.useDialog)) {
                                Handler h = l.getHandler();
                                if (h != null) {
                                    h.post(impl);
                                }
                            }
                        }
                    }, 50);
                }
            }
        }
    }

    @Override
    public final void run() {
        ListView listView = getListView();
        if (listView != null && multiSelect && interceptCallback != null) {
            interceptCallback.onInterceptAdapter(listView);
        }
    }

}
