/*
 * Base type for the legend dialog binding. It holds the title and the three cluster labels plus
 * the building label as non-null fields, which the subclass supplies from its located views.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.quadato.views.autosizetextview.AutoSizeTextView;

public abstract class BuildingmapviewLegendBinding extends ViewDataBinding {
  @NonNull
  public final AutoSizeTextView buildingText;

  @NonNull
  public final AutoSizeTextView clusterErrorText;

  @NonNull
  public final AutoSizeTextView clusterNormalText;

  @NonNull
  public final AutoSizeTextView clusterWarningText;

  @NonNull
  public final AutoSizeTextView legendTitleText;

  public BuildingmapviewLegendBinding(Object _bindingComponent, View _root,
      AutoSizeTextView buildingText, AutoSizeTextView clusterErrorText,
      AutoSizeTextView clusterNormalText, AutoSizeTextView clusterWarningText,
      AutoSizeTextView legendTitleText) {
    // The 0 tells ViewDataBinding that this layout observes no local fields.
    super(_bindingComponent, _root, 0);
    this.buildingText = buildingText;
    this.clusterErrorText = clusterErrorText;
    this.clusterNormalText = clusterNormalText;
    this.clusterWarningText = clusterWarningText;
    this.legendTitleText = legendTitleText;
  }
}
