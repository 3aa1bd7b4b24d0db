/*
 * Base binding for the device editing screen. It exposes the layout's image buttons, eighteen
 * option check boxes, two recycler views, two layouts, four seek bars, seven text boxes and eight
 * text views as public final fields, and it declares setters for the view model and fragment data.
 * A generated subclass supplies the inflated views and implements the setters.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.editdevice.EditDeviceFragmentData;
import de.quadato.views.autosizecheckbox.AutoSizeCheckBox;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.textbox.TextBox;

public abstract class EditDeviceScreenBinding extends ViewDataBinding {

    /**
     * The three image buttons are passed first in the constructor and assigned by name.
     */
    @NonNull
    public final AutoSizeImageButton firstImageButton;

    @NonNull
    public final AutoSizeImageButton secondImageButton;

    @NonNull
    public final AutoSizeImageButton thirdImageButton;

    /**
     * The check box fields are declared in text order (1, 10, 11 … 18, 2 … 9), while the
     * constructor takes them in numeric order. Each is assigned by name, so the declaration order
     * does not affect which view a field holds.
     */
    @NonNull
    public final AutoSizeCheckBox optionCheckBox1;

    @NonNull
    public final AutoSizeCheckBox optionCheckBox10;

    @NonNull
    public final AutoSizeCheckBox optionCheckBox11;

    @NonNull
    public final AutoSizeCheckBox optionCheckBox12;

    @NonNull
    public final AutoSizeCheckBox optionCheckBox13;

    @NonNull
    public final AutoSizeCheckBox optionCheckBox14;

    @NonNull
    public final AutoSizeCheckBox optionCheckBox15;

    @NonNull
    public final AutoSizeCheckBox optionCheckBox16;

    @NonNull
    public final AutoSizeCheckBox optionCheckBox17;

    @NonNull
    public final AutoSizeCheckBox optionCheckBox18;

    @NonNull
    public final AutoSizeCheckBox optionCheckBox2;

    @NonNull
    public final AutoSizeCheckBox optionCheckBox3;

    @NonNull
    public final AutoSizeCheckBox optionCheckBox4;

    @NonNull
    public final AutoSizeCheckBox optionCheckBox5;

    @NonNull
    public final AutoSizeCheckBox optionCheckBox6;

    @NonNull
    public final AutoSizeCheckBox optionCheckBox7;

    @NonNull
    public final AutoSizeCheckBox optionCheckBox8;

    @NonNull
    public final AutoSizeCheckBox optionCheckBox9;

    /**
     * Two recycler views are held here; which list each one shows is decided outside this class.
     */
    @NonNull
    public final RecyclerView recyclerView1;

    @NonNull
    public final RecyclerView recyclerView2;

    /**
     * One of the two RelativeLayouts in this binding; the constructor receives it right after the
     * recycler views.
     */
    @NonNull
    public final RelativeLayout topLayout;

    /**
     * The four seek bars arrive between topLayout and bottomLayout in the constructor's parameter
     * list.
     */
    @NonNull
    public final AppCompatSeekBar seekBar1;

    @NonNull
    public final AppCompatSeekBar seekBar2;

    @NonNull
    public final AppCompatSeekBar seekBar3;

    @NonNull
    public final AppCompatSeekBar seekBar4;

    @NonNull
    public final RelativeLayout bottomLayout;

    /**
     * The seven text boxes come after bottomLayout in the constructor.
     */
    @NonNull
    public final TextBox textBox1;

    @NonNull
    public final TextBox textBox2;

    @NonNull
    public final TextBox textBox3;

    @NonNull
    public final TextBox textBox4;

    @NonNull
    public final TextBox textBox5;

    @NonNull
    public final TextBox textBox6;

    @NonNull
    public final TextBox textBox7;

    /**
     * The eight text views are the last constructor parameters.
     */
    @NonNull
    public final AutoSizeTextView textView1;

    @NonNull
    public final AutoSizeTextView textView2;

    @NonNull
    public final AutoSizeTextView textView3;

    @NonNull
    public final AutoSizeTextView textView4;

    @NonNull
    public final AutoSizeTextView textView5;

    @NonNull
    public final AutoSizeTextView textView6;

    @NonNull
    public final AutoSizeTextView textView7;

    @NonNull
    public final AutoSizeTextView textView8;

    @Bindable
    public ViewModel viewModel;

    /**
     * Set through setFragmentData; subclasses decide how changes to it are observed.
     */
    @Bindable
    public EditDeviceFragmentData fragmentData;

    public EditDeviceScreenBinding(Object _bindingComponent, View _root,
        AutoSizeImageButton firstImageButton, AutoSizeImageButton secondImageButton, AutoSizeImageButton thirdImageButton, AutoSizeCheckBox optionCheckBox1, AutoSizeCheckBox optionCheckBox2, AutoSizeCheckBox optionCheckBox3, AutoSizeCheckBox optionCheckBox4, AutoSizeCheckBox optionCheckBox5, AutoSizeCheckBox optionCheckBox6, AutoSizeCheckBox optionCheckBox7, AutoSizeCheckBox optionCheckBox8, AutoSizeCheckBox optionCheckBox9, AutoSizeCheckBox optionCheckBox10, AutoSizeCheckBox optionCheckBox11, AutoSizeCheckBox optionCheckBox12, AutoSizeCheckBox optionCheckBox13, AutoSizeCheckBox optionCheckBox14, AutoSizeCheckBox optionCheckBox15, AutoSizeCheckBox optionCheckBox16, AutoSizeCheckBox optionCheckBox17, AutoSizeCheckBox optionCheckBox18, RecyclerView recyclerView1, RecyclerView recyclerView2, RelativeLayout topLayout, AppCompatSeekBar seekBar1, AppCompatSeekBar seekBar2, AppCompatSeekBar seekBar3, AppCompatSeekBar seekBar4, RelativeLayout bottomLayout, TextBox textBox1, TextBox textBox2, TextBox textBox3, TextBox textBox4, TextBox textBox5, TextBox textBox6, TextBox textBox7, AutoSizeTextView textView1, AutoSizeTextView textView2, AutoSizeTextView textView3, AutoSizeTextView textView4, AutoSizeTextView textView5, AutoSizeTextView textView6, AutoSizeTextView textView7, AutoSizeTextView textView8) {
        // Declares four observable slots for the subclass to register objects in.
        super(_bindingComponent, _root, 4);
        this.firstImageButton = firstImageButton;
        this.secondImageButton = secondImageButton;
        this.thirdImageButton = thirdImageButton;
        this.optionCheckBox1 = optionCheckBox1;
        this.optionCheckBox2 = optionCheckBox2;
        this.optionCheckBox3 = optionCheckBox3;
        this.optionCheckBox4 = optionCheckBox4;
        this.optionCheckBox5 = optionCheckBox5;
        this.optionCheckBox6 = optionCheckBox6;
        this.optionCheckBox7 = optionCheckBox7;
        this.optionCheckBox8 = optionCheckBox8;
        this.optionCheckBox9 = optionCheckBox9;
        this.optionCheckBox10 = optionCheckBox10;
        this.optionCheckBox11 = optionCheckBox11;
        this.optionCheckBox12 = optionCheckBox12;
        this.optionCheckBox13 = optionCheckBox13;
        this.optionCheckBox14 = optionCheckBox14;
        this.optionCheckBox15 = optionCheckBox15;
        this.optionCheckBox16 = optionCheckBox16;
        this.optionCheckBox17 = optionCheckBox17;
        this.optionCheckBox18 = optionCheckBox18;
        this.recyclerView1 = recyclerView1;
        this.recyclerView2 = recyclerView2;
        this.topLayout = topLayout;
        this.seekBar1 = seekBar1;
        this.seekBar2 = seekBar2;
        this.seekBar3 = seekBar3;
        this.seekBar4 = seekBar4;
        this.bottomLayout = bottomLayout;
        this.textBox1 = textBox1;
        this.textBox2 = textBox2;
        this.textBox3 = textBox3;
        this.textBox4 = textBox4;
        this.textBox5 = textBox5;
        this.textBox6 = textBox6;
        this.textBox7 = textBox7;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
    }

    /**
     * Implemented by the generated subclass, which decides whether setting this triggers a rebind.
     */
    public abstract void setViewModel(@Nullable ViewModel viewModel);

    public abstract void setFragmentData(@Nullable EditDeviceFragmentData fragmentData);
}
