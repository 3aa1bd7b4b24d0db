/*
 * Base of an arming-automation row binding: it holds the row's button and its title and subtitle
 * text views, plus bindable automation, fragmentData and viewModel values for a subclass to read.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.armingautomations.ArmingAutomationsFragmentData;
import de.quadato.smokerapp.fragments.armingautomations.AutomationWrapper;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;

public abstract class ArmingAutomationItemBinding extends ViewDataBinding {
    @NonNull
    public final AutoSizeImageButton button;
    @Bindable
    public AutomationWrapper automation;
    @Bindable
    public ArmingAutomationsFragmentData fragmentData;
    @NonNull
    public final AutoSizeTextView subtitleText;
    @NonNull
    public final AutoSizeTextView titleText;
    @Bindable
    public ViewModel viewModel;

    /**
     * The views arrive in the order button, title, subtitle, and are stored as such.
     */
    public ArmingAutomationItemBinding(Object bindingComponent, View view, AutoSizeImageButton autoSizeImageButton, AutoSizeTextView titleTextView, AutoSizeTextView subtitleTextView) {
        // Three observable slots are reserved for objects the implementation registers.
        super(bindingComponent, view, 3);
        this.button = autoSizeImageButton;
        this.titleText = titleTextView;
        this.subtitleText = subtitleTextView;
    }
}
