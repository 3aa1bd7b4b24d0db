/*
 * Declares the binding contract for the dialog screen: bindable view model and setup data, six
 * nested page bindings, six tab title texts, a horizontal scroll view and a pager. Implementations
 * fill these references from the inflated layout and implement the two setters. The base only
 * stores what its constructor receives and holds no update logic.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.dialog.swandevicesetupdialog.SwanDeviceSetupDialogData;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.staticviewpager.StaticViewPager;

/**
 * DataBinding for setup dialog
 */
public abstract class SwanDeviceDialogScreenBinding extends ViewDataBinding {
    /**
     * Bindable variables for the whole screen. How they reach page1 to page6 depends on the
     * implementing setters.
     */
    @Bindable
    public ViewModel mViewModel;
    @Bindable
    public SwanDeviceSetupDialogData mSetupData;

    @NonNull
    public final HorizontalScrollView tabScrollView;
    /**
     * Nested bindings for the included pages, each with its own views and variables; for example,
     * page5 and page6 declare their own setViewModel and setSetupData.
     */
    @NonNull
    public final SwanDeviceDialogPage1Binding page1;
    @NonNull
    public final SwanDeviceDialogPage2Binding page2;
    @NonNull
    public final SwanDeviceDialogPage3Binding page3;
    @NonNull
    public final SwanDeviceDialogPage4Binding page4;
    @NonNull
    public final SwanDeviceDialogPage5Binding page5;
    @NonNull
    public final SwanDeviceDialogPage6Binding page6;
    /**
     * Six tab label views, matching the six page bindings in count.
     */
    @NonNull
    public final AutoSizeTextView tabTitle1;
    @NonNull
    public final AutoSizeTextView tabTitle2;
    @NonNull
    public final AutoSizeTextView tabTitle3;
    @NonNull
    public final AutoSizeTextView tabTitle4;
    @NonNull
    public final AutoSizeTextView tabTitle5;
    @NonNull
    public final AutoSizeTextView tabTitle6;
    @NonNull
    public final StaticViewPager pager;

    /**
     * Passes 8 to the base as the number of observable local fields it reserves, then stores each
     * reference unchanged.
     */
    public SwanDeviceDialogScreenBinding(Object bindingComponent, View root, HorizontalScrollView tabScrollView, SwanDeviceDialogPage1Binding page1, SwanDeviceDialogPage2Binding page2, SwanDeviceDialogPage3Binding page3, SwanDeviceDialogPage4Binding page4, SwanDeviceDialogPage5Binding page5, SwanDeviceDialogPage6Binding page6, AutoSizeTextView tabTitle1, AutoSizeTextView tabTitle2, AutoSizeTextView tabTitle3, AutoSizeTextView tabTitle4, AutoSizeTextView tabTitle5, AutoSizeTextView tabTitle6, StaticViewPager pager) {
        super(bindingComponent, root, 8);
        this.tabScrollView = tabScrollView;
        this.page1 = page1;
        this.page2 = page2;
        this.page3 = page3;
        this.page4 = page4;
        this.page5 = page5;
        this.page6 = page6;
        this.tabTitle1 = tabTitle1;
        this.tabTitle2 = tabTitle2;
        this.tabTitle3 = tabTitle3;
        this.tabTitle4 = tabTitle4;
        this.tabTitle5 = tabTitle5;
        this.tabTitle6 = tabTitle6;
        this.pager = pager;
    }

    /**
     * Abstract so each implementation decides how a new value is stored and passed on; both
     * setters accept null.
     */
    public abstract void setViewModel(@Nullable ViewModel viewModel);

    public abstract void setSetupData(@Nullable SwanDeviceSetupDialogData setupData);
}
