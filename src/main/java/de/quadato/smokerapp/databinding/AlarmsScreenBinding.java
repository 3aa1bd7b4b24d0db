/*
 * Declares the alarms-screen binding: the back button, root layout and recycler view are fixed at
 * construction, while data and viewModel are bindable values set through the abstract setters.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.alarms.AlarmsFragmentData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;

public abstract class AlarmsScreenBinding extends ViewDataBinding {
    @NonNull
    public final AutoSizeImageButton backButton;
    @Bindable
    public AlarmsFragmentData data;
    @NonNull
    public final RelativeLayout layout;
    @NonNull
    public final RecyclerView recyclerView;
    @Bindable
    public ViewModel viewModel;

    public AlarmsScreenBinding(Object bindingComponent, View view, AutoSizeImageButton autoSizeImageButton, RelativeLayout relativeLayout, RecyclerView recyclerView) {
        // 3 is the number of observable slots an implementation can register objects in.
        super(bindingComponent, view, 3);
        this.backButton = autoSizeImageButton;
        this.layout = relativeLayout;
        this.recyclerView = recyclerView;
    }

    /**
     * AlarmsScreenBindingImpl registers the value, stores it and requests a rebind.
     */
    public abstract void setData(@Nullable AlarmsFragmentData data);

    public abstract void setViewModel(@Nullable ViewModel viewModel);
}
