/*
 * Abstract binding for the system-messages screen: a scroll view holding a header, a title, a
 * message list and an empty-state layout, plus a bindable view model and fragment data whose
 * setters the concrete class supplies.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.datasetviews.dashboardheaderview.DashboardHeaderView;
import de.quadato.smokerapp.fragments.systemmessages.SystemMessagesFragmentData;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.customscrollview.CustomScrollView;

public abstract class SystemMessagesScreenBinding extends ViewDataBinding {
    /**
     * The views are passed in once through the constructor and never change afterwards, unlike the
     * two bindable variables.
     */
    @NonNull
    public final RecyclerView messageList;
    @NonNull
    public final RelativeLayout emptyLayout;
    @NonNull
    public final CustomScrollView scrollView;
    @NonNull
    public final DashboardHeaderView headerView;
    @NonNull
    public final AutoSizeTextView titleLabel;
    @Bindable
    public ViewModel viewModel;
    @Bindable
    public SystemMessagesFragmentData fragmentData;

    public SystemMessagesScreenBinding(Object _bindingComponent, View _root, CustomScrollView scrollView, DashboardHeaderView headerView, RecyclerView messageList, RelativeLayout emptyLayout, AutoSizeTextView titleLabel) {
        // The 3 reserves three observable slots for the concrete class's registrations.
        super(_bindingComponent, _root, 3);
        this.scrollView = scrollView;
        this.headerView = headerView;
        this.messageList = messageList;
        this.emptyLayout = emptyLayout;
        this.titleLabel = titleLabel;
    }

    /**
     * Both setters accept null, as their annotations allow. The concrete class defines what each
     * value updates.
     */
    public abstract void setFragmentData(@Nullable SystemMessagesFragmentData systemMessagesFragmentData);

    public abstract void setViewModel(@Nullable ViewModel viewModel);
}
