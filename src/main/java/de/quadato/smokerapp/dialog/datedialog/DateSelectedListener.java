/*
 * Receives the date the user confirmed in the date dialog.
 */
package de.quadato.smokerapp.dialog.datedialog;

import androidx.annotation.NonNull;

import java.util.Date;

public interface DateSelectedListener {
    void onDateSelected(@NonNull final Date selectedDate);
}
