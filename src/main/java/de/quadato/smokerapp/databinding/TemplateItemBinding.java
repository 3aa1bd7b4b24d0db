/*
 * Declares the template item's single bound text view and two bindable variables, and leaves the
 * wiring to a subclass.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.iotapi.location.TemplateEntry;
import de.quadato.smokerapp.fragments.newlocation.NewLocationData;
import de.quadato.views.autosizetextview.AutoSizeTextView;

/**
 * A databinding base class for the template item layout.
 */
public abstract class TemplateItemBinding extends ViewDataBinding {

	@NonNull
	public final AutoSizeTextView typeText;
	@Bindable
	public NewLocationData newLocationData;
	@Bindable
	public TemplateEntry templateEntry;

	public TemplateItemBinding(Object _bindingComponent
			, android.view.View _root
			, AutoSizeTextView typeText
	) {
		// One observable slot: the subclass observes newLocationData in slot 0 and stores
		// templateEntry with no observer.
		super(_bindingComponent, _root, 1);
		this.typeText = typeText;
	}
}
