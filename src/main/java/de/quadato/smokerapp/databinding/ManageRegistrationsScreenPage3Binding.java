/*
 * Holds the view references and the two bindable variables of the third registrations page,
 * leaving the setters and the binding work to a concrete subclass. The constructor stores each
 * view it receives and gives the base class four observation slots.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.manageregistrations.ManageRegistrationsData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.RelativeButtonLayout;
import de.quadato.views.customscrollview.CustomScrollView;
import de.quadato.views.textbox.TextBox;

/**
 * Every view field is final and set once in the constructor, so the views held here never change
 * after construction.
 */
public abstract class ManageRegistrationsScreenPage3Binding extends ViewDataBinding {
    @NonNull
    public final RelativeButtonLayout buttonLayout;
    @NonNull
    public final AutoSizeImageButton nextButton;
    @NonNull
    public final AutoSizeImageButton secondImageButton;
    @NonNull
    public final CustomScrollView scrollView;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final RelativeLayout secondRelativeLayout;
    @NonNull
    public final TextBox firstTextBox;
    @NonNull
    public final TextBox secondTextBox;
    @NonNull
    public final TextBox thirdTextBox;
    @NonNull
    public final TextBox fourthTextBox;
    @NonNull
    public final AutoSizeTextView textView;
    @Bindable
    public ViewModel viewModel;
    @Bindable
    public ManageRegistrationsData registrationsData;

    public ManageRegistrationsScreenPage3Binding(Object _bindingComponent, View _root
        , RelativeButtonLayout buttonLayout
        , AutoSizeImageButton nextButton
        , AutoSizeImageButton secondImageButton
        , CustomScrollView scrollView
        , AppCompatImageView imageView
        , RelativeLayout headerLayout
        , RelativeLayout secondRelativeLayout
        , TextBox firstTextBox
        , TextBox secondTextBox
        , TextBox thirdTextBox
        , TextBox fourthTextBox
        , AutoSizeTextView textView
    ) {
        // The 4 is the number of observable slots the base class reserves for this binding's
        // updateRegistration calls.
        super(_bindingComponent, _root, 4);
        this.buttonLayout = buttonLayout;
        this.nextButton = nextButton;
        this.secondImageButton = secondImageButton;
        this.scrollView = scrollView;
        this.imageView = imageView;
        this.headerLayout = headerLayout;
        this.secondRelativeLayout = secondRelativeLayout;
        this.firstTextBox = firstTextBox;
        this.secondTextBox = secondTextBox;
        this.thirdTextBox = thirdTextBox;
        this.fourthTextBox = fourthTextBox;
        this.textView = textView;
    }
    public abstract void setViewModel(@Nullable ViewModel viewModel);

    public abstract void setRegistrationsData(@Nullable ManageRegistrationsData registrationsData);
}
