/*
 * Declares the binding for the new-location screen. It holds two bindable variables, the view
 * model and the NewLocationData shared by the pages. It also holds the views an implementation
 * takes from the layout, among them the four included page bindings, three tab labels and the
 * pager that hosts the pages.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.newlocation.NewLocationData;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.staticviewpager.StaticViewPager;

public abstract class NewLocationScreenBinding extends ViewDataBinding {
    @Bindable
    public ViewModel mViewModel;
    @Bindable
    public NewLocationData mLocationData;
    @NonNull
    public final HorizontalScrollView tabScroll;
    /**
     * Bindings of the included page layouts. The implementation hands the same NewLocationData to
     * all four and flushes them inside its own pass.
     */
    @NonNull
    public final NewLocationPage1Binding page1Binding;
    @NonNull
    public final NewLocationPage2Binding page2Binding;
    @NonNull
    public final NewLocationPage3Binding page3Binding;
    @NonNull
    public final NewLocationPage4Binding page4Binding;
    @NonNull
    public final AutoSizeTextView step1Text;
    @NonNull
    public final AutoSizeTextView firstTab;
    @NonNull
    public final AutoSizeTextView secondTab;
    @NonNull
    public final AutoSizeTextView thirdTab;
    @NonNull
    public final StaticViewPager pager;
    public NewLocationScreenBinding(Object _bindingComponent, View _root
        , HorizontalScrollView tabScroll
        , NewLocationPage1Binding page1Binding
        , NewLocationPage2Binding page2Binding
        , NewLocationPage3Binding page3Binding
        , NewLocationPage4Binding page4Binding
        , AutoSizeTextView step1Text
        , AutoSizeTextView firstTab
        , AutoSizeTextView secondTab
        , AutoSizeTextView thirdTab
        , StaticViewPager pager
    ) {
        // Six local observable slots are reserved; NewLocationScreenBindingImpl uses ids 0 to 5
        // for the view model, the four page bindings and the data object.
        super(_bindingComponent, _root, 6);
        this.tabScroll = tabScroll;
        this.page1Binding = page1Binding;
        this.page2Binding = page2Binding;
        this.page3Binding = page3Binding;
        this.page4Binding = page4Binding;
        this.step1Text = step1Text;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
        this.pager = pager;
    }
    public abstract void setViewModel(@Nullable ViewModel ViewModel);
    public abstract void setLocationData(@Nullable NewLocationData LocationData);
}
