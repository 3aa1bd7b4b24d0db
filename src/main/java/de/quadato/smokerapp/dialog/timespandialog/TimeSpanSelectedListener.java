/*
 * Receives the chosen begin and end dates, or notice of cancellation.
 */
package de.quadato.smokerapp.dialog.timespandialog;

import androidx.annotation.NonNull;

import java.util.Date;

public interface TimeSpanSelectedListener
{
	void onRangeSelected(@NonNull Date node, @NonNull Date end);

	void onCancelled();
}
