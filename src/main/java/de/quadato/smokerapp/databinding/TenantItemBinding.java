/*
 * Holds the tenant row's six bound views and three bindable variables (view model, edit-tenant
 * data, tenant info) for a subclass to fill and bind.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.iotapi.location.TenantInfo;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.edittenant.EditTenantFragmentData;
import de.quadato.views.autosizetextview.AutoSizeTextView;

/**
 * A databinding base class for the tenant_item layout.
 */
public abstract class TenantItemBinding extends ViewDataBinding {

	/**
	 * The views arrive already looked up and are stored once in final fields, so they cannot be
	 * swapped after construction.
	 */
	@NonNull
	public final LinearLayoutCompat rootLayout;
	@NonNull
	public final AppCompatImageButton deleteButton;
	@NonNull
	public final AppCompatImageButton editButton;
	@NonNull
	public final AutoSizeTextView nameText;
	@NonNull
	public final AutoSizeTextView addressText;
	@NonNull
	public final AutoSizeTextView statusText;
	/**
	 * These variables are set by the subclass, whose setters are expected to mark the binding
	 * dirty; writing a field directly schedules no rebind.
	 */
	@Bindable
	public ViewModel viewModel;
	@Bindable
	public EditTenantFragmentData editTenantData;
	@Bindable
	public TenantInfo tenantInfo;

	public TenantItemBinding(Object _bindingComponent
			, android.view.View _root
			, LinearLayoutCompat rootLayout
			, AppCompatImageButton deleteButton
			, AppCompatImageButton editButton
			, AutoSizeTextView nameText
			, AutoSizeTextView addressText
			, AutoSizeTextView statusText
	) {
		// Reserves two observable slots, indexes 0 and 1, for updateRegistration calls in the
		// subclass.
		super(_bindingComponent, _root, 2);
		this.rootLayout = rootLayout;
		this.deleteButton = deleteButton;
		this.editButton = editButton;
		this.nameText = nameText;
		this.addressText = addressText;
		this.statusText = statusText;
	}

}
