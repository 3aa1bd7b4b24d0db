/*
 * Declares the tasks screen's bound views and its two bindable variables as public fields, and
 * leaves the setters to a subclass. The constructor receives views already looked up from the
 * inflated layout and stores them in final fields, so they stay fixed for the life of the binding.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.datasetviews.dashboardheaderview.DashboardHeaderView;
import de.quadato.smokerapp.fragments.tasks.TasksFragmentData;
import de.quadato.views.autosizetextview.AutoSizeTextView;

/**
 * A databinding base class for the tasks screen layout.
 */
public abstract class TasksScreenBinding extends ViewDataBinding {

	@NonNull
	public final android.view.View anchorView;
	@NonNull
	public final DashboardHeaderView headerView;
	@NonNull
	public final AppCompatImageButton actionButton;
	@NonNull
	public final RecyclerView itemsList;
	@NonNull
	public final RelativeLayout actionLayout;
	@NonNull
	public final AutoSizeTextView actionsText;
	/**
	 * Written by the subclass setters, which also register observers and schedule a rebind;
	 * assigning these fields directly does neither.
	 */
	@Bindable
	public TasksFragmentData fragmentData;
	@Bindable
	public ViewModel viewModel;

	/**
	 * The 3 passed to the superclass is the number of observable slots, so a subclass uses indexes
	 * 0 to 2 in updateRegistration. Observing another object means raising this count.
	 */
	public TasksScreenBinding(Object _bindingComponent
			, android.view.View _root
			, android.view.View anchorView
			, de.quadato.smokerapp.datasetviews.dashboardheaderview.DashboardHeaderView headerView
			, AppCompatImageButton actionButton
			, RecyclerView itemsList
			, RelativeLayout actionLayout
			, AutoSizeTextView actionsText
	) {
		super(_bindingComponent, _root, 3);
		this.anchorView = anchorView;
		this.headerView = headerView;
		this.actionButton = actionButton;
		this.itemsList = itemsList;
		this.actionLayout = actionLayout;
		this.actionsText = actionsText;
	}

	/**
	 * The subclass stores the value, observes it and marks it dirty; the views change only at the
	 * next executeBindings.
	 */
	public abstract void setFragmentData(@Nullable TasksFragmentData fragmentData);

	public abstract void setViewModel(@Nullable ViewModel viewModel);
}
