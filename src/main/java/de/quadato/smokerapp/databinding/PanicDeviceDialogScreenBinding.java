/*
 * Holds the views of a dialog screen: a horizontal scroll view, a pager, five tab text views and
 * the bindings of five included pages. All of these are fixed at construction. The screen carries
 * the same two variables as its pages, the view model and the dialog data, and a subclass takes
 * them through the two abstract setters.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.dialog.panicbuttonsetupdialog.PanicButtonSetupDialogData;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.staticviewpager.StaticViewPager;

public abstract class PanicDeviceDialogScreenBinding extends ViewDataBinding {
  @NonNull
  public final HorizontalScrollView scrollView;

  /**
   * The page bindings are exposed so callers can reach each page's views and variables directly.
   */
  @NonNull
  public final PanicDeviceDialogPage1Binding page1Binding;

  @NonNull
  public final PanicDeviceDialogPage2Binding page2Binding;

  @NonNull
  public final PanicDeviceDialogPage3Binding page3Binding;

  @NonNull
  public final PanicDeviceDialogPage4Binding page4Binding;

  @NonNull
  public final PanicDeviceDialogPage5Binding page5Binding;

  @NonNull
  public final AutoSizeTextView tabText1;

  @NonNull
  public final AutoSizeTextView tabText2;

  @NonNull
  public final AutoSizeTextView tabText3;

  @NonNull
  public final AutoSizeTextView tabText4;

  @NonNull
  public final AutoSizeTextView tabText5;

  @NonNull
  public final StaticViewPager pager;

  @Bindable
  public ViewModel mViewModel;

  @Bindable
  public PanicButtonSetupDialogData mDialogData;

  public PanicDeviceDialogScreenBinding(Object _bindingComponent, View _root,
      HorizontalScrollView scrollView,
      PanicDeviceDialogPage1Binding page1Binding, PanicDeviceDialogPage2Binding page2Binding,
      PanicDeviceDialogPage3Binding page3Binding, PanicDeviceDialogPage4Binding page4Binding,
      PanicDeviceDialogPage5Binding page5Binding, AutoSizeTextView tabText1,
      AutoSizeTextView tabText2, AutoSizeTextView tabText3, AutoSizeTextView tabText4,
      AutoSizeTextView tabText5, StaticViewPager pager) {
    // The 7 is the count of observable local fields a subclass may register, against the 2 that
    // each page binding uses.
    super(_bindingComponent, _root, 7);
    this.scrollView = scrollView;
    this.page1Binding = page1Binding;
    this.page2Binding = page2Binding;
    this.page3Binding = page3Binding;
    this.page4Binding = page4Binding;
    this.page5Binding = page5Binding;
    this.tabText1 = tabText1;
    this.tabText2 = tabText2;
    this.tabText3 = tabText3;
    this.tabText4 = tabText4;
    this.tabText5 = tabText5;
    this.pager = pager;
  }

  public abstract void setViewModel(@Nullable ViewModel viewModel);

  public abstract void setDialogData(@Nullable PanicButtonSetupDialogData dialogData);
}
