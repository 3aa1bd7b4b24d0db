/*
 * Actions the date dialog layout invokes to close or confirm.
 */
package de.quadato.smokerapp.dialog.datedialog;

public interface DateDialogData {
    void cancel();

    void confirm();
}
