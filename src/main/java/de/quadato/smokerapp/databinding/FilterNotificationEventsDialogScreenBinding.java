/*
 * Base binding for the filter dialog screen: a StaticViewPager holding three included page
 * bindings. The 3 passed to the superclass reserves three observed-field slots, which the subclass
 * handles in onFieldChange.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.quadato.views.staticviewpager.StaticViewPager;

public abstract class FilterNotificationEventsDialogScreenBinding extends ViewDataBinding {

    @NonNull
    public final FilterNotificationEventsDialogPageBinding pageFirst;
    @NonNull
    public final FilterNotificationEventsDialogPageBinding pageSecond;
    @NonNull
    public final FilterNotificationEventsDialogPageBinding pageThird;
    @NonNull
    public final StaticViewPager viewPager;

    public FilterNotificationEventsDialogScreenBinding(Object _bindingComponent, View _root
        , FilterNotificationEventsDialogPageBinding pageFirst, FilterNotificationEventsDialogPageBinding pageSecond
        , FilterNotificationEventsDialogPageBinding pageThird, StaticViewPager viewPager
    ) {
        super(_bindingComponent, _root, 3);
        this.pageFirst = pageFirst;
        this.pageSecond = pageSecond;
        this.pageThird = pageThird;
        this.viewPager = viewPager;
    }

}
