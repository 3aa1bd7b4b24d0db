/*
 * Typed base for the third manage-permissions page binding. It holds the bindable view model and
 * PermissionsData fields and the four views a subclass maps from the layout, and leaves assigning
 * both variables to that subclass.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.permissions.PermissionsData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.calendarview.CalendarView;

public abstract class ManagePermissionsPage3Binding extends ViewDataBinding {
    @Bindable
    public ViewModel viewModel;
    @Bindable
    public PermissionsData permissions;

    @NonNull
    public final AutoSizeImageButton button;
    @NonNull
    public final CalendarView calendarView;
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final AutoSizeTextView text;

    public ManagePermissionsPage3Binding(Object bindingComponent, View root, AutoSizeImageButton button, CalendarView calendarView, AppCompatImageView image, AutoSizeTextView text
        ) {
        // The 3 tells ViewDataBinding how many observable slots subclasses may register objects
        // in.
        super(bindingComponent, root, 3);
        this.button = button;
        this.calendarView = calendarView;
        this.image = image;
        this.text = text;
    }

    /**
     * Both setters accept null, so callers can clear either variable.
     */
    public abstract void setViewModel(@Nullable ViewModel viewModel);

    public abstract void setPermissions(@Nullable PermissionsData permissions);


}
