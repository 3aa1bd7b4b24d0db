/*
 * Lets ConsumptionDialogData report a new comparison range or a cancel request to its owner.
 */
package de.quadato.smokerapp.dialog.consumptiondialog;

import androidx.annotation.NonNull;

import java.util.Date;

interface ConsumptionDialogCallback {
    void onComparisonChanged(@NonNull Date startDate, @NonNull Date endDate);
    void onCancel();
}
