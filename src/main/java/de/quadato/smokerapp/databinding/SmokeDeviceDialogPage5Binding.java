/*
 * Abstract base for the fifth setup page binding. It holds the back and next buttons, the scroll
 * view, an image layout with a percentage chart, header and footer texts, and the bindable data
 * and view model that a concrete subclass sets and observes. All view fields are final, so the
 * views passed to the constructor stay fixed for the life of the binding.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.dialog.smokedetectorsetupdialog.SmokeDetectorSetupDialogData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.percentagechartview.PercentageChartView;

public abstract class SmokeDeviceDialogPage5Binding extends ViewDataBinding {
    @NonNull
    public final AutoSizeImageButton btnBack;
    @NonNull
    public final AutoSizeImageButton btnNext;
    @Bindable
    public SmokeDetectorSetupDialogData data;
    @NonNull
    public final ScrollView scrollView;
    @Bindable
    public ViewModel viewModel;
    @NonNull
    public final AutoSizeTextView txtFooter;
    @NonNull
    public final RelativeLayout imageLayout;
    @NonNull
    public final PercentageChartView chart;
    @NonNull
    public final AutoSizeTextView txtHeader;

    /**
     * The parameter order (back, next, image layout, scroll view, chart, header, footer) differs
     * from the field order, so a subclass must pass its views by position in exactly this
     * sequence.
     */
    public SmokeDeviceDialogPage5Binding(Object _bindingComponent, View _root, AutoSizeImageButton btnBack, AutoSizeImageButton btnNext, RelativeLayout imageLayout, ScrollView scrollView, PercentageChartView chart, AutoSizeTextView txtHeader, AutoSizeTextView txtFooter) {
        // 2 local field ids are reserved, the same count the other page bindings use for the view
        // model and data registrations.
        super(_bindingComponent, _root, 2);
        this.btnBack = btnBack;
        this.btnNext = btnNext;
        this.imageLayout = imageLayout;
        this.scrollView = scrollView;
        this.chart = chart;
        this.txtHeader = txtHeader;
        this.txtFooter = txtFooter;
    }

    public abstract void setData(@Nullable SmokeDetectorSetupDialogData data);

    public abstract void setViewModel(@Nullable ViewModel viewModel);
}
