/*
 * Declares the views and the two bindable variables, view model and fragment data, for the third
 * edit-tenant page, whose implementation sets them and binds them to the back button, calendar
 * view and two date texts.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.edittenant.EditTenantFragmentData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.calendarview.CalendarView;

public abstract class EditTenantScreenPage3Binding extends ViewDataBinding {

    @NonNull
    public final AutoSizeImageButton backButton;
    @NonNull
    public final CalendarView calendarView;
    @NonNull
    public final AutoSizeTextView leftDateText;
    @NonNull
    public final AutoSizeTextView rightDateText;
    @Bindable
    public ViewModel viewModel;
    @Bindable
    public EditTenantFragmentData fragmentData;

    public EditTenantScreenPage3Binding(final Object o, final View view, final AutoSizeImageButton backButton, final CalendarView calendarView, final AutoSizeTextView leftDateText, final AutoSizeTextView rightDateText) {
        // The 2 reserves two observer slots, one for each bindable variable, for the
        // implementation to register the view model and fragment data with.
        super(o, view, 2);
        this.backButton = backButton;
        this.calendarView = calendarView;
        this.leftDateText = leftDateText;
        this.rightDateText = rightDateText;
    }

    public abstract void setFragmentData(@Nullable final EditTenantFragmentData p0);

    public abstract void setViewModel(@Nullable final ViewModel p0);
}
