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
 * Abstract data binding for the fullscreen activity layout; the concrete subclass fills the view
 * fields and implements the setters below.
 */
public abstract class ActivityFullscreenBinding extends ViewDataBinding {
  /**
   * The Bindable fields hold the current variable values; they change only through the matching
   * setters, which trigger rebinding.
   */
  @Bindable
  public ViewModel mViewModel;

  @Bindable
  public ObservableBoolean mShowBack;

  @Bindable
  public ObservableBoolean mShowMenu;

  @Bindable
  public ObservableBoolean mShowSettings;

  @Bindable
  public ObservableBoolean mShowNavigation;

  @Bindable
  public ObservableBoolean mShowTitle;

  @Bindable
  public ObservableInt mTitleColor;

  @Bindable
  public ObservableInt mTitleSize;

  @Bindable
  public ObservableField<String> mTitleValue;

  @Bindable
  public ObservableField<String> mSubtitleValue;

  @Bindable
  public ObservableField<String> mStatusValue;

  @Bindable
  public ObservableField<String> mHintValue;

  @Bindable
  public ObservableInt mProgressValue;

  @Bindable
  public ObservableField<String> mLabelValue;

  @Bindable
  public ObservableField<String> mMessageValue;

  @Bindable
  public ObservableField<String> mDetailValue;

  @Bindable
  public ObservableBoolean mEnabled;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AutoSizeTextView titleText;

  @NonNull
  public final AutoSizeImageButton backButton;

  @NonNull
  public final AutoSizeImageButton menuButton;

  @NonNull
  public final AutoSizeImageButton settingsButton;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final CustomFrameLayout firstFrameLayout;

  @NonNull
  public final CustomFrameLayout secondFrameLayout;

  @NonNull
  public final CustomFrameLayout thirdFrameLayout;

  @NonNull
  public final AutoSizeImageButton homeButton;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AutoSizeTextView subtitleText;

  @NonNull
  public final RelativeButtonLayout leftButtons;

  /**
   * The navigation area is an included layout, so it is exposed as its own binding rather than as
   * a plain view.
   */
  @NonNull
  public final NavigationBinding navigationView;

  @NonNull
  public final RelativeButtonLayout rightButtons;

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

  /**
   * Every view argument is stored as is and exposed as a final field, so each one must be non-null
   * and already inflated from the layout.
   */
  public ActivityFullscreenBinding(Object _bindingComponent, View _root,
      RelativeLayout rootLayout, AutoSizeTextView titleText, AutoSizeImageButton backButton,
      AutoSizeImageButton menuButton, AutoSizeImageButton settingsButton,
      LinearLayout buttonContainer, CustomFrameLayout firstFrameLayout, CustomFrameLayout secondFrameLayout,
      CustomFrameLayout thirdFrameLayout, AutoSizeImageButton homeButton, AppCompatImageView iconView,
      AutoSizeTextView subtitleText, RelativeButtonLayout leftButtons, NavigationBinding navigationView,
      RelativeButtonLayout rightButtons, SlidingPaneLayout slidingPane, AutoSizeTextView statusText,
      View divider, TextBox textBox, ProgressBar progressBar) {
    // The 19 passed to the superclass is the number of observable local fields this binding can
    // track for change notifications.
    super(_bindingComponent, _root, 19);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.settingsButton = settingsButton;
    this.buttonContainer = buttonContainer;
    this.firstFrameLayout = firstFrameLayout;
    this.secondFrameLayout = secondFrameLayout;
    this.thirdFrameLayout = thirdFrameLayout;
    this.homeButton = homeButton;
    this.iconView = iconView;
    this.subtitleText = subtitleText;
    this.leftButtons = leftButtons;
    this.navigationView = navigationView;
    this.rightButtons = rightButtons;
    this.slidingPane = slidingPane;
    this.statusText = statusText;
    this.divider = divider;
    this.textBox = textBox;
    this.progressBar = progressBar;
  }

  /**
   * Each setter accepts null, so the layout expressions must handle an absent observable.
   */
  public abstract void setTitleColor(@Nullable ObservableInt titleColor);

  public abstract void setTitleValue(@Nullable ObservableField<String> titleValue);

  public abstract void setSubtitleValue(@Nullable ObservableField<String> subtitleValue);

  public abstract void setStatusValue(@Nullable ObservableField<String> statusValue);

  public abstract void setTitleSize(@Nullable ObservableInt titleSize);

  public abstract void setHintValue(@Nullable ObservableField<String> hintValue);

  public abstract void setShowBack(@Nullable ObservableBoolean showBack);

  public abstract void setLabelValue(@Nullable ObservableField<String> labelValue);

  public abstract void setShowMenu(@Nullable ObservableBoolean showMenu);

  public abstract void setViewModel(@Nullable ViewModel viewModel);

  public abstract void setShowSettings(@Nullable ObservableBoolean showSettings);

  public abstract void setMessageValue(@Nullable ObservableField<String> messageValue);

  public abstract void setShowNavigation(@Nullable ObservableBoolean showNavigation);

  public abstract void setDetailValue(@Nullable ObservableField<String> detailValue);

  public abstract void setShowTitle(@Nullable ObservableBoolean showTitle);

  public abstract void setEnabled(@Nullable ObservableBoolean enabled);

  public abstract void setProgressValue(@Nullable ObservableInt progressValue);
}
