/*
 * Callback through which the time dialog reports a picked hour and minute, or a cancel.
 */
package de.quadato.views.timeinputbox;

interface InternalDialogResultListener {

    void onTimeSelected(int hour, int minute);
    void onCancel();
}
