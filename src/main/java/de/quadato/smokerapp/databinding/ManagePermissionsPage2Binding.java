/*
 * Holds typed references to the views of a permissions page: back and next buttons, twenty-six
 * check boxes, three image buttons, two image views, a link text view, a scroll view, a spinner, a
 * text box and a container layout. The constructor receives each view already created and stores
 * it in a public final field, while the ViewDataBinding base class keeps the binding component and
 * root view. Two bindable variables, a ViewModel and a PermissionsData, carry the page's data and
 * are meant to be set through the abstract setters.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.permissions.PermissionsData;
import de.quadato.views.autosizecheckbox.AutoSizeCheckBox;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.customspinner.CustomSpinner;
import de.quadato.views.linktextview.LinkTextView;
import de.quadato.views.textbox.TextBox;

/**
 * Abstract, so it cannot be instantiated directly; every instance comes from a concrete subclass
 * that implements the two setters at the end.
 */
public abstract class ManagePermissionsPage2Binding extends ViewDataBinding {
  @NonNull
  public final AutoSizeImageButton backButton;

  /**
   * Shares the AutoSizeImageButton type with backButton, unlike the three AppCompatImageButton
   * fields further down.
   */
  @NonNull
  public final AutoSizeImageButton nextButton;

  /**
   * First of twenty-six check boxes numbered One through TwentySix; the constructor takes them in
   * that same order, so adding or removing one means changing the field list, the parameter list
   * and the assignments together.
   */
  @NonNull
  public final AutoSizeCheckBox permissionCheckBoxOne;

  @NonNull
  public final AutoSizeCheckBox permissionCheckBoxTwo;

  @NonNull
  public final AutoSizeCheckBox permissionCheckBoxThree;

  @NonNull
  public final AutoSizeCheckBox permissionCheckBoxFour;

  @NonNull
  public final AutoSizeCheckBox permissionCheckBoxFive;

  @NonNull
  public final AutoSizeCheckBox permissionCheckBoxSix;

  @NonNull
  public final AutoSizeCheckBox permissionCheckBoxSeven;

  @NonNull
  public final AutoSizeCheckBox permissionCheckBoxEight;

  @NonNull
  public final AutoSizeCheckBox permissionCheckBoxNine;

  @NonNull
  public final AutoSizeCheckBox permissionCheckBoxTen;

  @NonNull
  public final AutoSizeCheckBox permissionCheckBoxEleven;

  @NonNull
  public final AutoSizeCheckBox permissionCheckBoxTwelve;

  @NonNull
  public final AutoSizeCheckBox permissionCheckBoxThirteen;

  @NonNull
  public final AutoSizeCheckBox permissionCheckBoxFourteen;

  @NonNull
  public final AutoSizeCheckBox permissionCheckBoxFifteen;

  @NonNull
  public final AutoSizeCheckBox permissionCheckBoxSixteen;

  @NonNull
  public final AutoSizeCheckBox permissionCheckBoxSeventeen;

  @NonNull
  public final AutoSizeCheckBox permissionCheckBoxEighteen;

  @NonNull
  public final AutoSizeCheckBox permissionCheckBoxNineteen;

  @NonNull
  public final AutoSizeCheckBox permissionCheckBoxTwenty;

  @NonNull
  public final AutoSizeCheckBox permissionCheckBoxTwentyOne;

  @NonNull
  public final AutoSizeCheckBox permissionCheckBoxTwentyTwo;

  @NonNull
  public final AutoSizeCheckBox permissionCheckBoxTwentyThree;

  @NonNull
  public final AutoSizeCheckBox permissionCheckBoxTwentyFour;

  @NonNull
  public final AutoSizeCheckBox permissionCheckBoxTwentyFive;

  @NonNull
  public final AutoSizeCheckBox permissionCheckBoxTwentySix;

  @NonNull
  public final LinearLayout containerLayout;

  /**
   * Plain AppCompatImageButton fields, a different type from the auto-size back and next buttons.
   */
  @NonNull
  public final AppCompatImageButton imageButtonOne;

  @NonNull
  public final AppCompatImageButton imageButtonTwo;

  @NonNull
  public final AppCompatImageButton imageButtonThree;

  @NonNull
  public final AppCompatImageView imageViewOne;

  @NonNull
  public final AppCompatImageView imageViewTwo;

  @NonNull
  public final LinkTextView linkTextView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CustomSpinner spinner;

  @NonNull
  public final TextBox textBox;

  /**
   * Has no initializer and is not assigned in the constructor, so it is null until set; being
   * public and not final, code outside the setters can also replace it.
   */
  @Bindable
  public ViewModel mViewModel;

  /**
   * Follows the same rules as mViewModel: null at construction and reassignable at any time.
   */
  @Bindable
  public PermissionsData mPermissions;

  /**
   * Parameters are matched by position, and the twenty-six check boxes share one type, so swapping
   * two of them still compiles but stores the wrong view in each field.
   */
  public ManagePermissionsPage2Binding(Object _bindingComponent, View _root,
      AutoSizeImageButton backButton, AutoSizeImageButton nextButton,
      AutoSizeCheckBox permissionCheckBoxOne, AutoSizeCheckBox permissionCheckBoxTwo,
      AutoSizeCheckBox permissionCheckBoxThree, AutoSizeCheckBox permissionCheckBoxFour,
      AutoSizeCheckBox permissionCheckBoxFive, AutoSizeCheckBox permissionCheckBoxSix,
      AutoSizeCheckBox permissionCheckBoxSeven, AutoSizeCheckBox permissionCheckBoxEight,
      AutoSizeCheckBox permissionCheckBoxNine, AutoSizeCheckBox permissionCheckBoxTen,
      AutoSizeCheckBox permissionCheckBoxEleven, AutoSizeCheckBox permissionCheckBoxTwelve,
      AutoSizeCheckBox permissionCheckBoxThirteen, AutoSizeCheckBox permissionCheckBoxFourteen,
      AutoSizeCheckBox permissionCheckBoxFifteen, AutoSizeCheckBox permissionCheckBoxSixteen,
      AutoSizeCheckBox permissionCheckBoxSeventeen, AutoSizeCheckBox permissionCheckBoxEighteen,
      AutoSizeCheckBox permissionCheckBoxNineteen, AutoSizeCheckBox permissionCheckBoxTwenty,
      AutoSizeCheckBox permissionCheckBoxTwentyOne, AutoSizeCheckBox permissionCheckBoxTwentyTwo,
      AutoSizeCheckBox permissionCheckBoxTwentyThree, AutoSizeCheckBox permissionCheckBoxTwentyFour,
      AutoSizeCheckBox permissionCheckBoxTwentyFive, AutoSizeCheckBox permissionCheckBoxTwentySix,
      LinearLayout containerLayout, AppCompatImageButton imageButtonOne,
      AppCompatImageButton imageButtonTwo, AppCompatImageButton imageButtonThree,
      AppCompatImageView imageViewOne, AppCompatImageView imageViewTwo, LinkTextView linkTextView,
      ScrollView scrollView, CustomSpinner spinner, TextBox textBox) {
    // The layout observes three local fields.
    super(_bindingComponent, _root, 3);
    // Plain reference assignments, so these fields point at the same view objects the layout
    // holds; changing a view through a field changes that view itself.
    this.backButton = backButton;
    this.nextButton = nextButton;
    this.permissionCheckBoxOne = permissionCheckBoxOne;
    this.permissionCheckBoxTwo = permissionCheckBoxTwo;
    this.permissionCheckBoxThree = permissionCheckBoxThree;
    this.permissionCheckBoxFour = permissionCheckBoxFour;
    this.permissionCheckBoxFive = permissionCheckBoxFive;
    this.permissionCheckBoxSix = permissionCheckBoxSix;
    this.permissionCheckBoxSeven = permissionCheckBoxSeven;
    this.permissionCheckBoxEight = permissionCheckBoxEight;
    this.permissionCheckBoxNine = permissionCheckBoxNine;
    this.permissionCheckBoxTen = permissionCheckBoxTen;
    this.permissionCheckBoxEleven = permissionCheckBoxEleven;
    this.permissionCheckBoxTwelve = permissionCheckBoxTwelve;
    this.permissionCheckBoxThirteen = permissionCheckBoxThirteen;
    this.permissionCheckBoxFourteen = permissionCheckBoxFourteen;
    this.permissionCheckBoxFifteen = permissionCheckBoxFifteen;
    this.permissionCheckBoxSixteen = permissionCheckBoxSixteen;
    this.permissionCheckBoxSeventeen = permissionCheckBoxSeventeen;
    this.permissionCheckBoxEighteen = permissionCheckBoxEighteen;
    this.permissionCheckBoxNineteen = permissionCheckBoxNineteen;
    this.permissionCheckBoxTwenty = permissionCheckBoxTwenty;
    this.permissionCheckBoxTwentyOne = permissionCheckBoxTwentyOne;
    this.permissionCheckBoxTwentyTwo = permissionCheckBoxTwentyTwo;
    this.permissionCheckBoxTwentyThree = permissionCheckBoxTwentyThree;
    this.permissionCheckBoxTwentyFour = permissionCheckBoxTwentyFour;
    this.permissionCheckBoxTwentyFive = permissionCheckBoxTwentyFive;
    this.permissionCheckBoxTwentySix = permissionCheckBoxTwentySix;
    this.containerLayout = containerLayout;
    this.imageButtonOne = imageButtonOne;
    this.imageButtonTwo = imageButtonTwo;
    this.imageButtonThree = imageButtonThree;
    this.imageViewOne = imageViewOne;
    this.imageViewTwo = imageViewTwo;
    this.linkTextView = linkTextView;
    this.scrollView = scrollView;
    this.spinner = spinner;
    this.textBox = textBox;
  }

  public abstract void setPermissions(@Nullable PermissionsData permissions);

  /**
   * Works like setPermissions but for the ViewModel variable, and it also accepts null.
   */
  public abstract void setViewModel(@Nullable ViewModel viewModel);
}
