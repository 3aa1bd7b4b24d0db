/*
 * Holds the views of a second edit-tenant page, handed in by a subclass through the constructor,
 * and declares the setters for its two bindable inputs, a view model and fragment data. How those
 * inputs reach the views is left to the concrete subclass.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.edittenant.EditTenantFragmentData;
import de.quadato.views.autosizecheckbox.AutoSizeCheckBox;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.customscrollview.CustomScrollView;
import de.quadato.views.textbox.TextBox;

public abstract class EditTenantScreenPage2Binding extends ViewDataBinding {
  @NonNull
  public final AutoSizeCheckBox checkBox;

  @NonNull
  public final CustomScrollView scrollView;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatImageButton nextButton;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextBox nameBox;

  @NonNull
  public final TextBox addressBox;

  @NonNull
  public final TextBox phoneBox;

  @NonNull
  public final TextBox noteBox;

  @NonNull
  public final TextBox emailBox;

  @NonNull
  public final TextBox cityBox;

  @NonNull
  public final TextBox zipBox;

  @NonNull
  public final AutoSizeTextView titleText;

  @Bindable
  public ViewModel viewModel;

  @Bindable
  public EditTenantFragmentData fragmentData;

  public EditTenantScreenPage2Binding(Object _bindingComponent, View _root,
      AutoSizeCheckBox checkBox, CustomScrollView scrollView, AppCompatImageButton backButton,
      AppCompatImageButton nextButton, RelativeLayout rootLayout, TextBox nameBox, TextBox addressBox,
      TextBox phoneBox, TextBox noteBox, TextBox emailBox, TextBox cityBox, TextBox zipBox,
      AutoSizeTextView titleText) {
    // The final argument asks the base class for two observer slots, one for each object this page
    // may watch.
    super(_bindingComponent, _root, 2);
    // Views are stored exactly as passed, so they must be given in the constructor's parameter
    // order.
    this.checkBox = checkBox;
    this.scrollView = scrollView;
    this.backButton = backButton;
    this.nextButton = nextButton;
    this.rootLayout = rootLayout;
    this.nameBox = nameBox;
    this.addressBox = addressBox;
    this.phoneBox = phoneBox;
    this.noteBox = noteBox;
    this.emailBox = emailBox;
    this.cityBox = cityBox;
    this.zipBox = zipBox;
    this.titleText = titleText;
  }

  /**
   * Abstract, so the concrete binding decides how a new or null view model is stored and shown.
   */
  public abstract void setViewModel(@Nullable ViewModel viewModel);

  public abstract void setFragmentData(@Nullable EditTenantFragmentData fragmentData);
}
