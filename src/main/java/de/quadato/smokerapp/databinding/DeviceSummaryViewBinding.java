/*
 * Holds the views of a device summary as twenty-seven final references: nine button layouts in
 * icon, label and percent groups named active, warning and error, a ring container with a
 * FractionRingView, an info button, two columns, a footer and twelve text views. It also declares
 * eight bindable variables, seven of them ObservableBoolean or ObservableField wrappers, each with
 * an abstract setter that a subclass implements. The constructor only stores the views and
 * reserves eight observable field slots. This lets a subclass watch the contents of these
 * wrappers, not only learn when a new wrapper is passed in.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import de.quadato.iotapi.devices.DeviceStatus;
import de.quadato.iotapi.location.DeviceStatistics;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.RelativeButtonLayout;
import de.quadato.views.fractionring.FractionRingView;

import java.util.EnumSet;

public abstract class DeviceSummaryViewBinding extends ViewDataBinding {
    @NonNull
    public final RelativeButtonLayout activeIcon;
    @NonNull
    public final RelativeButtonLayout activeLabel;
    @NonNull
    public final RelativeButtonLayout activePercent;
    @NonNull
    public final RelativeButtonLayout warningIcon;
    @NonNull
    public final RelativeButtonLayout warningLabel;
    @NonNull
    public final RelativeButtonLayout warningPercent;
    @NonNull
    public final RelativeButtonLayout errorIcon;
    @NonNull
    public final RelativeButtonLayout errorLabel;
    @NonNull
    public final RelativeButtonLayout errorPercent;
    @NonNull
    public final RelativeLayout ringContainer;
    @NonNull
    public final FractionRingView fractionRing;
    @NonNull
    public final AppCompatImageButton infoButton;
    @NonNull
    public final LinearLayout leftColumn;
    @NonNull
    public final LinearLayout rightColumn;
    @NonNull
    public final RelativeLayout footer;
    @NonNull
    public final AutoSizeTextView firstTextView;
    @NonNull
    public final AutoSizeTextView secondTextView;
    @NonNull
    public final AutoSizeTextView thirdTextView;
    @NonNull
    public final AutoSizeTextView fourthTextView;
    @NonNull
    public final AutoSizeTextView fifthTextView;
    @NonNull
    public final AutoSizeTextView sixthTextView;
    @NonNull
    public final AutoSizeTextView seventhTextView;
    @NonNull
    public final AutoSizeTextView eighthTextView;
    @NonNull
    public final AutoSizeTextView ninthTextView;
    @NonNull
    public final AutoSizeTextView tenthTextView;
    @NonNull
    public final AutoSizeTextView eleventhTextView;
    @NonNull
    public final AutoSizeTextView twelfthTextView;
    @Bindable
    public ViewModel viewModel;
    @Bindable
    public ObservableBoolean mHighlighted;
    @Bindable
    public ObservableBoolean mEnabled;
    @Bindable
    public ObservableField<String> mLabel;
    @Bindable
    public ObservableField<String> mValue;
    @Bindable
    public ObservableField<String> mUnit;
    @Bindable
    public ObservableField<DeviceStatistics> mStatistics;
    @Bindable
    public ObservableField<EnumSet<DeviceStatus>> mStatuses;

    /**
     * Every argument goes into the field of the same name. Many parameters share a type, so views
     * swapped in a call still compile but bind to the wrong fields.
     */
    public DeviceSummaryViewBinding(Object _bindingComponent, View _root, RelativeButtonLayout activeIcon,
            RelativeButtonLayout activeLabel, RelativeButtonLayout activePercent, RelativeButtonLayout warningIcon,
            RelativeButtonLayout warningLabel, RelativeButtonLayout warningPercent,
            RelativeButtonLayout errorIcon, RelativeButtonLayout errorLabel,
            RelativeButtonLayout errorPercent, RelativeLayout ringContainer,
            FractionRingView fractionRing, AppCompatImageButton infoButton,
            LinearLayout leftColumn, LinearLayout rightColumn,
            RelativeLayout footer, AutoSizeTextView firstTextView, AutoSizeTextView secondTextView,
            AutoSizeTextView thirdTextView, AutoSizeTextView fourthTextView, AutoSizeTextView fifthTextView,
            AutoSizeTextView sixthTextView, AutoSizeTextView seventhTextView, AutoSizeTextView eighthTextView,
            AutoSizeTextView ninthTextView, AutoSizeTextView tenthTextView, AutoSizeTextView eleventhTextView,
            AutoSizeTextView twelfthTextView) {
        // Eight observable field slots are reserved for a subclass to register observables in.
        super(_bindingComponent, _root, 8);
        this.activeIcon = activeIcon;
        this.activeLabel = activeLabel;
        this.activePercent = activePercent;
        this.warningIcon = warningIcon;
        this.warningLabel = warningLabel;
        this.warningPercent = warningPercent;
        this.errorIcon = errorIcon;
        this.errorLabel = errorLabel;
        this.errorPercent = errorPercent;
        this.ringContainer = ringContainer;
        this.fractionRing = fractionRing;
        this.infoButton = infoButton;
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
        this.footer = footer;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.fifthTextView = fifthTextView;
        this.sixthTextView = sixthTextView;
        this.seventhTextView = seventhTextView;
        this.eighthTextView = eighthTextView;
        this.ninthTextView = ninthTextView;
        this.tenthTextView = tenthTextView;
        this.eleventhTextView = eleventhTextView;
        this.twelfthTextView = twelfthTextView;
    }

    public abstract void setViewModel(@Nullable ViewModel viewModel);

    /**
     * Each setter takes the wrapper itself, not its value, so the caller keeps the wrapper and
     * changes the shown value later through set().
     */
    public abstract void setHighlighted(@Nullable ObservableBoolean highlighted);

    public abstract void setEnabled(@Nullable ObservableBoolean enabled);

    public abstract void setLabel(@Nullable ObservableField<String> label);

    public abstract void setValue(@Nullable ObservableField<String> value);

    public abstract void setUnit(@Nullable ObservableField<String> unit);

    public abstract void setStatistics(@Nullable ObservableField<DeviceStatistics> statistics);

    /**
     * All eight setters accept null.
     */
    public abstract void setStatuses(@Nullable ObservableField<EnumSet<DeviceStatus>> statuses);
}
