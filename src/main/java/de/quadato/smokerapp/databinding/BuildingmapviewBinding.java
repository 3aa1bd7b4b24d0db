/*
 * Holds references to a root ConstraintLayout, one LinkTextView and eight AutoSizeTextView labels,
 * with no bindable variables and no abstract setters. The constructor only stores the views it is
 * given. Its parameters put rootLayout first, ahead of linkText, unlike the order in which the
 * fields are declared.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.linktextview.LinkTextView;

public abstract class BuildingmapviewBinding extends ViewDataBinding {
  @NonNull
  public final LinkTextView linkText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AutoSizeTextView textLabel1;

  @NonNull
  public final AutoSizeTextView textLabel2;

  @NonNull
  public final AutoSizeTextView textLabel3;

  @NonNull
  public final AutoSizeTextView textLabel4;

  @NonNull
  public final AutoSizeTextView textLabel5;

  @NonNull
  public final AutoSizeTextView textLabel6;

  @NonNull
  public final AutoSizeTextView textLabel7;

  @NonNull
  public final AutoSizeTextView textLabel8;

  public BuildingmapviewBinding(Object _bindingComponent, View _root,
      ConstraintLayout rootLayout, LinkTextView linkText, AutoSizeTextView textLabel1,
      AutoSizeTextView textLabel2, AutoSizeTextView textLabel3, AutoSizeTextView textLabel4,
      AutoSizeTextView textLabel5, AutoSizeTextView textLabel6, AutoSizeTextView textLabel7,
      AutoSizeTextView textLabel8) {
    // Zero observable slots, so no local field can be registered and no change notification
    // reaches this binding.
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.linkText = linkText;
    this.textLabel1 = textLabel1;
    this.textLabel2 = textLabel2;
    this.textLabel3 = textLabel3;
    this.textLabel4 = textLabel4;
    this.textLabel5 = textLabel5;
    this.textLabel6 = textLabel6;
    this.textLabel7 = textLabel7;
    this.textLabel8 = textLabel8;
  }
}
