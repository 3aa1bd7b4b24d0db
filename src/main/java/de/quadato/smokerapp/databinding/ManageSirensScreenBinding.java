/*
 * Declares the siren-management screen's binding: a subclass passes in the action button, siren
 * selection view, content layout and title text, and sets the bindable view model and fragment
 * data through the two abstract setters.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.datasetviews.sirenselectionview.SirenSelectionView;
import de.quadato.smokerapp.fragments.managesirens.ManageSirensFragmentData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;

public abstract class ManageSirensScreenBinding extends ViewDataBinding {
    @NonNull
    public final AutoSizeImageButton actionButton;
    @NonNull
    public final SirenSelectionView sirenSelectionView;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final AutoSizeTextView titleText;
    // variables
    @Bindable
    public ViewModel mViewModel;
    @Bindable
    public ManageSirensFragmentData mFragmentData;

	public ManageSirensScreenBinding(Object _bindingComponent, View _root, AutoSizeImageButton actionButton, SirenSelectionView sirenSelectionView, RelativeLayout contentLayout, AutoSizeTextView titleText) {
		// The 3 tells ViewDataBinding how many observable slots the subclass may register for
		// change tracking.
		super(_bindingComponent, _root, 3);
		this.actionButton = actionButton;
		this.sirenSelectionView = sirenSelectionView;
		this.contentLayout = contentLayout;
		this.titleText = titleText;
	}
	public abstract void setViewModel(@Nullable ViewModel viewModel);
	public abstract void setFragmentData(@Nullable ManageSirensFragmentData fragmentData);
}
