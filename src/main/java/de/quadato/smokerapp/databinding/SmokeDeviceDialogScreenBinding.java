/*
 * Declares the fields of a dialog screen binding: six page bindings, six text views, a horizontal
 * scroll view and a StaticViewPager, plus the bindable view model and data object. Each view and
 * page field is final and set once in the constructor. The abstract setViewModel and setData are
 * left to a concrete subclass.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.dialog.smokedetectorsetupdialog.SmokeDetectorSetupDialogData;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.staticviewpager.StaticViewPager;

public abstract class SmokeDeviceDialogScreenBinding extends ViewDataBinding {

    /**
     * Public and non-final so a subclass's setters can write them.
     */
    @Bindable
    public ViewModel mViewModel;
    @Bindable
    public SmokeDetectorSetupDialogData mData;
    @NonNull
    public final HorizontalScrollView scrollView;
    /**
     * Each page is held through its abstract binding type. page6, for example, offers the setData
     * and setViewModel declared in SmokeDeviceDialogPage6Binding.
     */
    @NonNull
    public final SmokeDeviceDialogPage1Binding page1;
    @NonNull
    public final SmokeDeviceDialogPage2Binding page2;
    @NonNull
    public final SmokeDeviceDialogPage3Binding page3;
    @NonNull
    public final SmokeDeviceDialogPage4Binding page4;
    @NonNull
    public final SmokeDeviceDialogPage5Binding page5;
    @NonNull
    public final SmokeDeviceDialogPage6Binding page6;
    @NonNull
    public final AutoSizeTextView headerText;
    @NonNull
    public final AutoSizeTextView titleText;
    @NonNull
    public final AutoSizeTextView hintText;
    @NonNull
    public final AutoSizeTextView valueText;
    @NonNull
    public final AutoSizeTextView labelText;
    @NonNull
    public final AutoSizeTextView captionText;
    @NonNull
    public final StaticViewPager pager;

    /**
     * The arguments are positional, so a subclass must pass them in exactly this order. Swapping
     * two AutoSizeTextView arguments would still compile but bind the wrong views.
     */
    public SmokeDeviceDialogScreenBinding(Object _bindingComponent, View _root
        , HorizontalScrollView scrollView
        , SmokeDeviceDialogPage1Binding page1
        , SmokeDeviceDialogPage2Binding page2
        , SmokeDeviceDialogPage3Binding page3
        , SmokeDeviceDialogPage4Binding page4
        , SmokeDeviceDialogPage5Binding page5
        , SmokeDeviceDialogPage6Binding page6
        , AutoSizeTextView headerText
        , AutoSizeTextView titleText
        , AutoSizeTextView hintText
        , AutoSizeTextView valueText
        , AutoSizeTextView labelText
        , AutoSizeTextView captionText
        , StaticViewPager pager
        ) {
            // 8 is the number of observable local slots reserved for the subclass's registrations.
            super(_bindingComponent, _root, 8);
            this.scrollView = scrollView;
            this.page1 = page1;
            this.page2 = page2;
            this.page3 = page3;
            this.page4 = page4;
            this.page5 = page5;
            this.page6 = page6;
            this.headerText = headerText;
            this.titleText = titleText;
            this.hintText = hintText;
            this.valueText = valueText;
            this.labelText = labelText;
            this.captionText = captionText;
            this.pager = pager;
    }

    public abstract void setViewModel(@Nullable ViewModel viewModel);

    public abstract void setData(@Nullable SmokeDetectorSetupDialogData data);
}
