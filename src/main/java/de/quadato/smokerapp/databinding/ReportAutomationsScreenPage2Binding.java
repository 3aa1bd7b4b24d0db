/*
 * Declares the view references and bindable variables for the second report-automations page. A
 * concrete subclass fills the nine view fields and supplies the two setters. The base constructor
 * is given 2, the number of observable slots a subclass may register for change events.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.datasetviews.editablelist.EditableListView;
import de.quadato.smokerapp.fragments.reportautomations.ReportAutomationsFragmentData;
import de.quadato.views.autosizecheckbox.AutoSizeCheckBox;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.calendarview.CalendarView;
import de.quadato.views.combobox.ComboBox;
import de.quadato.views.timeinputbox.TimeInputBox;

abstract public class ReportAutomationsScreenPage2Binding extends ViewDataBinding {

    @NonNull
    public final AutoSizeImageButton firstImageButton;
    @NonNull
    public final AutoSizeImageButton secondImageButton;
    @NonNull
    public final CalendarView calendarView;
    @NonNull
    public final AutoSizeCheckBox checkBox;
    @NonNull
    public final ComboBox firstComboBox;
    @NonNull
    public final ComboBox secondComboBox;
    @NonNull
    public final EditableListView listView;
    @NonNull
    public final TimeInputBox timeInputBox;
    @NonNull
    public final AutoSizeTextView textView;
    @Bindable
    public ViewModel mViewModel;
    @Bindable
    public ReportAutomationsFragmentData mFragmentData;

    /**
     * Each view argument is kept in a final field, so the set of views is fixed for the life of
     * the binding.
     */
    public ReportAutomationsScreenPage2Binding(Object _bindingComponent, View _root
        , AutoSizeImageButton firstImageButton
        , AutoSizeImageButton secondImageButton
        , CalendarView calendarView
        , AutoSizeCheckBox checkBox
        , ComboBox firstComboBox
        , ComboBox secondComboBox
        , EditableListView listView
        , TimeInputBox timeInputBox
        , AutoSizeTextView textView
    ) {
        // The third argument reserves two local-field slots for observed objects.
        super(_bindingComponent, _root, 2);
        this.firstImageButton = firstImageButton;
        this.secondImageButton = secondImageButton;
        this.calendarView = calendarView;
        this.checkBox = checkBox;
        this.firstComboBox = firstComboBox;
        this.secondComboBox = secondComboBox;
        this.listView = listView;
        this.timeInputBox = timeInputBox;
        this.textView = textView;
    }
    /**
     * Subclasses decide whether setting a variable registers a listener and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable ViewModel viewModel);
    public abstract void setData(@Nullable ReportAutomationsFragmentData data);
}
