/*
 * Base binding for one radio-scan list row. It holds the row's views and two bindable variables,
 * and a subclass fills these from the inflated layout.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.iotapi.devices.RadioScanEntry;
import de.quadato.smokerapp.fragments.editdevice.EditDeviceFragmentData;
import de.quadato.views.autosizetextview.AutoSizeTextView;

public abstract class EditDeviceOmsItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageButton addRemoveButton;

    @NonNull
    public final RelativeLayout itemLayout;

    @NonNull
    public final AutoSizeTextView nameText;

    @NonNull
    public final AutoSizeTextView signalText;

    @NonNull
    public final AppCompatImageView signalImage;

    @NonNull
    public final AppCompatImageView typeImage;

    @Bindable
    public RadioScanEntry radioScanEntry;

    /**
     * Shared screen state, whose entry lists the click handler edits.
     */
    @Bindable
    public EditDeviceFragmentData fragmentData;

    public EditDeviceOmsItemBinding(Object _bindingComponent, View _root,
        AppCompatImageButton addRemoveButton, AppCompatImageView typeImage, AppCompatImageView signalImage, RelativeLayout itemLayout, AutoSizeTextView nameText, AutoSizeTextView signalText) {
        // Declares one observable slot; the implementation registers fragmentData in slot 0.
        super(_bindingComponent, _root, 1);
        this.addRemoveButton = addRemoveButton;
        this.typeImage = typeImage;
        this.signalImage = signalImage;
        this.itemLayout = itemLayout;
        this.nameText = nameText;
        this.signalText = signalText;
    }
}
