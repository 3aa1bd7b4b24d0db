/*
 * Holds the company being edited for data binding and passes cancel and confirm on to the page
 * callback, doing nothing when the callback is null.
 */
package de.quadato.smokerapp.fragments.editcompanyinfo;

import androidx.databinding.BaseObservable;

import de.quadato.iotapi.account.CompanyEntry;

public final class CompanyInfoData extends BaseObservable {
	public final PageCallback callback;

	public CompanyInfoData(final PageCallback callback) {
		this.callback = callback;
	}

	public CompanyEntry company;

	public final void cancel() {
		if(callback != null)
			callback.onCancel();
	}

	public final void confirm() {
		if(callback != null)
			callback.save();
	}
}
