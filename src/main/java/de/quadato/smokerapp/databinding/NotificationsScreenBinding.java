/*
 * Declares the binding type for the notifications screen: it holds the screen's scroll view,
 * dashboard header, list and the bindings of its included list header and two toolbars, plus the
 * bindable viewModel and data values. The concrete subclass implements the setters that store
 * those values and schedule rebinds.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.datasetviews.dashboardheaderview.DashboardHeaderView;
import de.quadato.smokerapp.fragments.notifications.NotificationsFragmentData;
import de.quadato.views.customscrollview.CustomScrollView;

public abstract class NotificationsScreenBinding extends ViewDataBinding {
    @NonNull
    public final CustomScrollView scrollView;
    @NonNull
    public final DashboardHeaderView headerView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final NotificationsListViewHeaderBinding listHeaderBinding;
    @NonNull
    public final NotificationsScreenToolbarBinding toolbarTop;
    @NonNull
    public final NotificationsScreenToolbarBinding toolbarBottom;
    @Bindable
    public ViewModel viewModel;
    @Bindable
    public NotificationsFragmentData data;

    public NotificationsScreenBinding(Object _bindingComponent, View _root, CustomScrollView scrollView, DashboardHeaderView headerView, RecyclerView recyclerView, NotificationsListViewHeaderBinding listHeaderBinding, NotificationsScreenToolbarBinding toolbarTop, NotificationsScreenToolbarBinding toolbarBottom) {
        // The 7 is the number of local observable fields that the base ViewDataBinding reserves
        // for change tracking.
        super(_bindingComponent, _root, 7);
        this.scrollView = scrollView;
        this.headerView = headerView;
        this.recyclerView = recyclerView;
        this.listHeaderBinding = listHeaderBinding;
        this.toolbarTop = toolbarTop;
        this.toolbarBottom = toolbarBottom;
    }

    /**
     * Implementations store the value in the bindable field; null is accepted.
     */
    public abstract void setViewModel(@Nullable ViewModel viewModel);

    public abstract void setData(@Nullable NotificationsFragmentData data);
}
