/*
 * Contract the time-span layout calls for cancelling and confirming.
 */
package de.quadato.smokerapp.dialog.timespandialog;

public interface TimeSpanDialogData
{
	boolean isCancelable();

	void onCancel();

	void onConfirm();
}
