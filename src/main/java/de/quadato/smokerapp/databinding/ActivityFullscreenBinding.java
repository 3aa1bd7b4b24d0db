/*
 * Keeps the view references and bindable variables for a full-screen activity layout. The layout
 * has a sliding pane with navigation, content and dialog frames, a title bar with auto-size
 * buttons, a text box and a progress bar. Most variables are observable booleans, ints or strings,
 * so their values can change while the same holder stays bound. The constructor receives every
 * view already looked up and stores each in a final field. Callers hand in each variable through
 * its own abstract setter, which a concrete subclass implements.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.RelativeButtonLayout;
import de.quadato.views.customframelayout.CustomFrameLayout;
import de.quadato.views.slidingpanelayout.SlidingPaneLayout;
import de.quadato.views.textbox.TextBox;

/**
 * Abstract, so the concrete subclass supplies the setters and the logic that writes variable
 * values into the views.
 */
public abstract class ActivityFullscreenBinding extends ViewDataBinding {
  @Bindable
  public ViewModel mViewModel;

  @Bindable
  public ObservableBoolean mLoading;

  @Bindable
  public ObservableBoolean mNavigationOpen;

  @Bindable
  public ObservableBoolean mWaitDialogVisible;

  @Bindable
  public ObservableBoolean mDialogVisible;

  @Bindable
  public ObservableBoolean mFullscreenDialogVisible;

  @Bindable
  public ObservableInt mButtonSize;

  @Bindable
  public ObservableInt mFullscreenButtonSize;

  @Bindable
  public ObservableField<String> mWaitMessage;

  @Bindable
  public ObservableField<String> mWaitText;

  @Bindable
  public ObservableField<String> mMessageTitle;

  @Bindable
  public ObservableField<String> mMessageBody;

  /**
   * An int rather than an enum; the meaning of each value is decided where the binding reads it.
   */
  @Bindable
  public ObservableInt mMessageDialogType;

  @Bindable
  public ObservableField<String> mPositiveButtonText;

  @Bindable
  public ObservableField<String> mNegativeButtonText;

  @Bindable
  public ObservableField<String> mNeutralButtonText;

  @Bindable
  public ObservableBoolean mMessageDialogVisible;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AutoSizeTextView titleText;

  @NonNull
  public final AutoSizeImageButton btnAutoSizeButtonLeft;

  @NonNull
  public final AutoSizeImageButton btnAutoSizeButtonRight;

  @NonNull
  public final AutoSizeImageButton btnAutoSizeButtonFull;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final CustomFrameLayout frmDialog;

  @NonNull
  public final CustomFrameLayout frmContent;

  @NonNull
  public final CustomFrameLayout frmFullscreenDialog;

  @NonNull
  public final AutoSizeImageButton btnValidationIcon;

  @NonNull
  public final AppCompatImageView imgToggleNavigation;

  @NonNull
  public final AutoSizeTextView subtitleText;

  @NonNull
  public final RelativeButtonLayout btnAutoSizeButton;

  /**
   * The binding object of an included layout rather than a View, so its own views are reached
   * through that binding's fields.
   */
  @NonNull
  public final NavigationBinding navigationTreeLayout;

  @NonNull
  public final RelativeButtonLayout btnToggleNavigation;

  @NonNull
  public final SlidingPaneLayout slidingPane;

  @NonNull
  public final AutoSizeTextView statusText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextBox textBox;

  @NonNull
  public final ProgressBar progressBar;

  public ActivityFullscreenBinding(Object _bindingComponent, View _root,
      RelativeLayout rootLayout, AutoSizeTextView titleText, AutoSizeImageButton btnAutoSizeButtonLeft,
      AutoSizeImageButton btnAutoSizeButtonRight, AutoSizeImageButton btnAutoSizeButtonFull,
      LinearLayout buttonContainer, CustomFrameLayout frmDialog, CustomFrameLayout frmContent,
      CustomFrameLayout frmFullscreenDialog, AutoSizeImageButton btnValidationIcon, AppCompatImageView imgToggleNavigation,
      AutoSizeTextView subtitleText, RelativeButtonLayout btnAutoSizeButton, NavigationBinding navigationTreeLayout,
      RelativeButtonLayout btnToggleNavigation, SlidingPaneLayout slidingPane, AutoSizeTextView statusText,
      View divider, TextBox textBox, ProgressBar progressBar) {
    // The 19 sizes the table of listeners the base class keeps for observable variables, one slot
    // for each local field id the subclass may register.
    super(_bindingComponent, _root, 19);
    // Each view is stored once here, and the fields are final, so the same view instances serve
    // this binding for its whole life.
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.btnAutoSizeButtonLeft = btnAutoSizeButtonLeft;
    this.btnAutoSizeButtonRight = btnAutoSizeButtonRight;
    this.btnAutoSizeButtonFull = btnAutoSizeButtonFull;
    this.buttonContainer = buttonContainer;
    this.frmDialog = frmDialog;
    this.frmContent = frmContent;
    this.frmFullscreenDialog = frmFullscreenDialog;
    this.btnValidationIcon = btnValidationIcon;
    this.imgToggleNavigation = imgToggleNavigation;
    this.subtitleText = subtitleText;
    this.btnAutoSizeButton = btnAutoSizeButton;
    this.navigationTreeLayout = navigationTreeLayout;
    this.btnToggleNavigation = btnToggleNavigation;
    this.slidingPane = slidingPane;
    this.statusText = statusText;
    this.divider = divider;
    this.textBox = textBox;
    this.progressBar = progressBar;
  }

  public abstract void setButtonSize(@Nullable ObservableInt buttonSize);

  public abstract void setWaitMessage(@Nullable ObservableField<String> waitMessage);

  public abstract void setWaitText(@Nullable ObservableField<String> waitText);

  public abstract void setMessageTitle(@Nullable ObservableField<String> messageTitle);

  public abstract void setFullscreenButtonSize(@Nullable ObservableInt fullscreenButtonSize);

  public abstract void setMessageBody(@Nullable ObservableField<String> messageBody);

  public abstract void setLoading(@Nullable ObservableBoolean loading);

  public abstract void setPositiveButtonText(@Nullable ObservableField<String> positiveButtonText);

  public abstract void setNavigationOpen(@Nullable ObservableBoolean navigationOpen);

  /**
   * ViewModel is the only variable among these setters that is not wrapped in an observable
   * holder.
   */
  public abstract void setViewModel(@Nullable ViewModel viewModel);

  public abstract void setWaitDialogVisible(@Nullable ObservableBoolean waitDialogVisible);

  public abstract void setNegativeButtonText(@Nullable ObservableField<String> negativeButtonText);

  public abstract void setDialogVisible(@Nullable ObservableBoolean dialogVisible);

  public abstract void setNeutralButtonText(@Nullable ObservableField<String> neutralButtonText);

  public abstract void setFullscreenDialogVisible(@Nullable ObservableBoolean fullscreenDialogVisible);

  public abstract void setMessageDialogVisible(@Nullable ObservableBoolean messageDialogVisible);

  public abstract void setMessageDialogType(@Nullable ObservableInt messageDialogType);
}
