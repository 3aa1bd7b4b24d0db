package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view Binding object class for the table_dialog layout.
 */
public final class TableDialogBinding implements ViewBinding {
	
	@NonNull
	@Override
	public final View getRoot() {
		// Returns null.
		return null;
	}
}
