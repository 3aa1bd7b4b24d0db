/*
 * Builds a PopupImplementation from a Popup.Options, copies the option's styling fields onto it,
 * shows it and returns it. A non-empty items list gives a single-select popup and wins over
 * checkableItems. Otherwise a non-empty checkableItems list gives a multi-select popup, and with
 * neither an IllegalArgumentException is thrown. create works from a Context and shows the popup
 * with no anchor, while createForView anchors it at a view and also copies useRootAnchor.
 * createDefault shows a fixed-style popup and returns nothing.
 */
package de.quadato.views.popup;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.ui.ViewUtil;
import de.quadato.iotapi.aggregator.TaskInfo;
import de.quadato.smokerapp.datasetviews.buildingtreeview.ItemTextFormatter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PopupFactory {
    /**
     * Both context and options must be non-null. The popup is shown with a null anchor. The
     * TaskInfo, when given, is held only through a WeakReference, so the popup does not keep it
     * reachable.
     */
    @NonNull
    public static Popup create(Context context, Popup.Options options, @Nullable TaskInfo info){
        if(context==null)throw new ArgumentNullException("context");
        if(options==null)throw new ArgumentNullException("options");
        if(options.items!=null && !options.items.isEmpty()){
            //singleselect
            final PopupImplementation popup=new PopupImplementation<>(context,options.items,options.onItemSelectedListener,options.textFormatter,true);
            popup.margin=options.margin;
            popup.setOffset(options.offset,options.offsetUnit);
            popup.textColor=options.textColor;
            popup.measureWidth=options.measureItemWidth;
            popup.textAlignment=options.textAlignment;
            if(info!=null)popup.hostRef=new WeakReference<>(info);
            popup.showAt(null);
            return popup;
        }else if(options.checkableItems!=null && !options.checkableItems.isEmpty()){
            //multiselect
            final PopupImplementation popup=new PopupImplementation<>(context,options.checkableItems,options.onSelectionChangedListener,options.textFormatter,true);
            popup.margin=options.margin;
            popup.setOffset(options.offset,options.offsetUnit);
            popup.textColor=options.textColor;
            popup.measureWidth=options.measureItemWidth;
            popup.textAlignment=options.textAlignment;
            if(info!=null)popup.hostRef=new WeakReference<>(info);
            popup.showAt(null);
            popup.interceptCallback=options.interceptCallback;
            // When the popup reports multiSelect, it is posted as a Runnable to the list view's
            // Handler. Its run therefore executes on that looper after this method has returned
            // and after interceptCallback is set. If the list view is null or not attached,
            // getHandler gives null and nothing is posted.
            if(popup.multiSelect) {
                //run the popup on the list's handler once it is shown
                final View popupList = popup.getListView();
                if (popupList != null) {
                    Handler handler = popupList.getHandler();
                    if (handler != null) handler.post(popup);
                }
            }
            return popup;
        }else{
            throw new IllegalArgumentException("options did not contain any items.");
        }
    }

    /**
     * The selection rules are the same as in create, but the popup takes the target view's
     * context, copies useRootAnchor and is shown anchored at targetView. The host may be any
     * object and is held weakly. The raw List cast lets the typed items list reach the untyped
     * constructor.
     */
    @NonNull
    public static <E> Popup createForView(View targetView, Popup.Options<E> options, @Nullable Object host){
        if(targetView==null)throw new ArgumentNullException("targetView");
        if(options==null)throw new ArgumentNullException("options");
        if(options.items!=null && !options.items.isEmpty()){
            //singleselect
            final PopupImplementation popup=new PopupImplementation<>(targetView.getContext(),(List) options.items,options.onItemSelectedListener,options.textFormatter,false);
            popup.margin=options.margin;
            popup.setOffset(options.offset,options.offsetUnit);
            popup.textColor=options.textColor;
            popup.measureWidth=options.measureItemWidth;
            popup.textAlignment=options.textAlignment;
            popup.useRootAnchor=options.useRootAnchor;
            if(host!=null)popup.hostRef=new WeakReference<>(host);
            popup.showAt(targetView);
            return popup;
        }else if(options.checkableItems!=null && !options.checkableItems.isEmpty()){
            //multiselect
            final PopupImplementation popup=new PopupImplementation<>(targetView.getContext(),options.checkableItems,options.onSelectionChangedListener,options.textFormatter,false);
            popup.margin=options.margin;
            popup.setOffset(options.offset,options.offsetUnit);
            popup.textColor=options.textColor;
            popup.measureWidth=options.measureItemWidth;
            popup.textAlignment=options.textAlignment;
            popup.useRootAnchor=options.useRootAnchor;
            if(host!=null)popup.hostRef=new WeakReference<>(host);
            popup.showAt(targetView);
            popup.interceptCallback=options.interceptCallback;
            if(popup.multiSelect) {
                //run the popup on the list's handler once it is shown
                final View popupList = popup.getListView();
                if (popupList != null) {
                    Handler handler = popupList.getHandler();
                    if (handler != null) handler.post(popup);
                }
            }
            return popup;
        }else{
            throw new IllegalArgumentException("options did not contain any items.");
        }
    }

    /**
     * Shows a single-select popup with fixed styling: an offset of 16dp in unit 0, black text,
     * centered alignment, a margin of 20 and no width measuring. The varargs items are copied into
     * an ArrayList, and the caller gets no reference to the popup.
     */
    @SafeVarargs
    @NonNull
    public static void createDefault(View targetView, Popup.OnItemSelectedListener listener, ItemTextFormatter formatter, Object... items){
        final ArrayList itemsList=CollectionsUtil.asArrayList(items);
        if(targetView==null)throw new ArgumentNullException("targetView");
        final int offset= ViewUtil.dpToPx(targetView.getContext(),16f);
        final int textcolor=targetView.getResources().getColor(android.R.color.black);
        final PopupTextAlignment textAlignment= PopupTextAlignment.CENTER;
        final PopupImplementation popup=new PopupImplementation<>(targetView.getContext(),itemsList,listener,formatter);
        popup.margin=20f;
        popup.setOffset(offset,0);
        popup.textColor=textcolor;
        popup.measureWidth=false;
        popup.textAlignment=textAlignment;
        popup.showAt(targetView);
    }
}
