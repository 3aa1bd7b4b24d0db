/*
 * Typed binding for one row of the device event list. It holds the row's views and a bindable
 * heartbeat event, and a subclass does the binding.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.iotapi.devices.HeartbeatEvent;
import de.quadato.views.autosizetextview.AutoSizeTextView;

public abstract class DeviceInfoViewEventBinding
extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final AutoSizeTextView titleText;
    @NonNull
    public final AutoSizeTextView timeText;
    @Bindable
    public HeartbeatEvent event;

    public DeviceInfoViewEventBinding(Object bindingComponent, View view, LinearLayout linearLayout, AppCompatImageView appCompatImageView, RelativeLayout relativeLayout, AutoSizeTextView autoSizeTextView, AutoSizeTextView autoSizeTextView2) {
        // Zero observable slots: the row registers no observables, so only setting the event
        // variable can change it.
        super(bindingComponent, view, 0);
        this.rootLayout = linearLayout;
        this.iconView = appCompatImageView;
        this.contentLayout = relativeLayout;
        this.titleText = autoSizeTextView;
        this.timeText = autoSizeTextView2;
    }

}
