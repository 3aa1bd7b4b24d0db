/*
 * Base binding for the first page of location editing. It holds an address view, a map view, five
 * image buttons, two layouts, a text box and a text view, plus one bindable EditLocationData
 * variable. A generated subclass supplies the inflated views and implements setLocationData.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.datasetviews.adressview.AddressView;
import de.quadato.smokerapp.fragments.editlocation.EditLocationData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.maps.MapView;
import de.quadato.views.textbox.TextBox;

public abstract class EditLocationPage1Binding extends ViewDataBinding {

    @NonNull
    public final AddressView addressView;

    @NonNull
    public final AutoSizeImageButton imageButton1;

    @NonNull
    public final AutoSizeImageButton imageButton2;

    @NonNull
    public final AutoSizeImageButton imageButton3;

    @NonNull
    public final AutoSizeImageButton imageButton4;

    @NonNull
    public final AutoSizeImageButton imageButton5;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final MapView mapView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final TextBox textBox;

    @NonNull
    public final AutoSizeTextView textView;

    @Bindable
    public EditLocationData locationData;

    public EditLocationPage1Binding(Object _bindingComponent, View _root,
        AddressView addressView, AutoSizeImageButton imageButton1, AutoSizeImageButton imageButton2, AutoSizeImageButton imageButton3, AutoSizeImageButton imageButton4, AutoSizeImageButton imageButton5, LinearLayout containerLayout, MapView mapView, RelativeLayout contentLayout, TextBox textBox, AutoSizeTextView textView) {
        // Declares three observable slots for the subclass to register objects in.
        super(_bindingComponent, _root, 3);
        this.addressView = addressView;
        this.imageButton1 = imageButton1;
        this.imageButton2 = imageButton2;
        this.imageButton3 = imageButton3;
        this.imageButton4 = imageButton4;
        this.imageButton5 = imageButton5;
        this.containerLayout = containerLayout;
        this.mapView = mapView;
        this.contentLayout = contentLayout;
        this.textBox = textBox;
        this.textView = textView;
    }

    /**
     * Implemented by the generated subclass, which stores the data and decides which views
     * refresh.
     */
    public abstract void setLocationData(@Nullable EditLocationData locationData);
}
