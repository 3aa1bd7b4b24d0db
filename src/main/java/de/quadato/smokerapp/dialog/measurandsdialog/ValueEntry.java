package de.quadato.smokerapp.dialog.measurandsdialog;

import androidx.annotation.NonNull;

/**
 * view model object for one value log entry used in the dialog
 */
public interface ValueEntry
{
   /**
    * Gets the UUID of the corresponding log entry
    * @return The UUID of the corresponding log entry
    */
   @NonNull
   String getUuid();

   /**
    * Gets the date of the log entry
    * @return The formatted date/time of the log entry the value was fetched
    */
   @NonNull
   String getDate();

   /**
    * Gets the description of the log entry
    * @return The description of the log entry
    */
   @NonNull
   String getDescription();

   /**
    * Gets the actual value and the unit (if any)
    * @return The string with the value and the unit
    */
   @NonNull
   String getValueText();
}
