/*
 * Dialog button listener that hands the chooser dialog's current file path to its result callback.
 * The button index is ignored, and nothing happens when no callback is set.
 */
package unnamed;

import android.content.DialogInterface;

import de.quadato.smokerapp.dialog.choosefiledialog.ChooserDialog;

public final class ChooserDialogClickListener implements DialogInterface.OnClickListener {
    public final ChooserDialog dialog;

    public ChooserDialogClickListener(final ChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        final ChooserDialog.Result resultCallback = this.dialog.resultCallback;
        if (resultCallback != null) {
            // currentFile is read at click time, so the path reflects the selection at the moment
            // the button is pressed.
            resultCallback.onResult(this.dialog.currentFile.getAbsolutePath());
        }
    }
}
