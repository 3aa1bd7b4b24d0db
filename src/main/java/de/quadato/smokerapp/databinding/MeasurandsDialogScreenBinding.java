/*
 * Declares the views and bindable variables of the measurands dialog layout, so callers can use
 * the binding without knowing the implementing class. The subclass resolves the views and
 * implements the four setters, which store into the m-fields and schedule a rebind.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.datasetviews.chartview.LineChartView;
import de.quadato.smokerapp.dialog.measurandsdialog.MeasurandsDialogData;
import de.quadato.smokerapp.dialog.measurandsdialog.ValueEntry;
import de.quadato.views.flowlayout.FlowLayout;

public abstract class MeasurandsDialogScreenBinding extends ViewDataBinding {

    @NonNull
    public final LineChartView chart;

    @NonNull
    public final LinearLayout chartPart;

    @NonNull
    public final LinearLayout headerContainer;

    @NonNull
    public final LinearLayout contentVertical;

    @NonNull
    public final FlowLayout flowLayout;

    @NonNull
    public final LinearLayout measurandsContainer;

    @NonNull
    public final RecyclerView valueList;


    /**
     * The m-fields are written by the subclass setters and read when the bindings run. The
     * subclass watches mViewModel, mData and mValues for changes, but not mItemBinding.
     */
    @Bindable
    public ViewModel mViewModel;

    @Bindable
    public ItemBinding<ValueEntry> mItemBinding;

    @Bindable
    public MeasurandsDialogData mData;

    @Bindable
    public ObservableArrayList<ValueEntry> mValues;

    public MeasurandsDialogScreenBinding(Object _bindingComponent, View _root, LineChartView chart, LinearLayout chartPart, LinearLayout headerContainer, LinearLayout contentVertical, FlowLayout flowLayout, LinearLayout measurandsContainer, RecyclerView valueList) {
        // The 3 is the number of observer slots. The implementation uses slot 0 for the view
        // model, slot 1 for the data and slot 2 for the values list.
        super(_bindingComponent, _root, 3);
        this.chart = chart;
        this.chartPart = chartPart;
        this.headerContainer = headerContainer;
        this.contentVertical = contentVertical;
        this.flowLayout = flowLayout;
        this.measurandsContainer = measurandsContainer;
        this.valueList = valueList;
    }

    public abstract void setViewModel(@Nullable ViewModel viewModel);

    /**
     * Replacing the item binding triggers a rebind, but changes made inside it are not observed.
     */
    public abstract void setItemBinding(@Nullable ItemBinding<ValueEntry> itemBinding);

    public abstract void setData(@Nullable MeasurandsDialogData data);

    public abstract void setValues(@Nullable ObservableArrayList<ValueEntry> values);

}
