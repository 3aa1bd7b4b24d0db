/*
 * Holds the bindable state of the smoke detector setup wizard: page, device name, uuid, code,
 * result and status message. Code and result setters notify bindings only on change. A successful
 * result forwards to the listener to advance the wizard.
 */
package de.quadato.smokerapp.dialog.smokedetectorsetupdialog;

import androidx.databinding.BaseObservable;

import de.quadato.common.globalization.Strings;
import de.quadato.common.util.StringUtil;
import de.quadato.smokerapp.R;

public final class SmokeDetectorSetupDialogData extends BaseObservable {
    /**
     * Set by the dialog in onViewCreated. Each method that forwards here checks it for null first.
     */
    public SmokeDeviceDialogListener listener;
    public int page = 0;
    public String deviceName;
    public String code;
    public Boolean result;
    public String uuid;
    public String statusMessage;

    public final void notifyNext() {
        if (this.listener != null) {
            this.listener.onNext();
        }
    }

    /**
     * Non-null codes are left-padded with zeros to 20 characters, so "12345" becomes fifteen zeros
     * followed by "12345". Longer codes stay as they are.
     */
    public final void setCode(String code) {
        if (code != null) {
            final StringBuilder sb = new StringBuilder(code);
            while (sb.length() < 20) {
                sb.insert(0, "0");
            }
            code = sb.toString();
        }
        if (!StringUtil.equalsNullSafe(code, this.code)) {
            this.code = code;
            this.notifyPropertyChanged(87);
        }
    }

    /**
     * Null means no result yet and clears the message. True sets the success message and moves to
     * the next page. False sets the failure message.
     */
    public final void setResult(final Boolean result) {
        if (this.result != result) {
            this.result = result;
            if (result == null) {
                this.statusMessage = null;
            } else {
                if (result) {
                    this.statusMessage = Strings.getString(R.string.device_dialog_success);
                    this.notifyNext();
                } else {
                    this.statusMessage = Strings.getString(R.string.smoke_dialog_failure);
                }
            }
            this.notifyPropertyChanged(284);
            this.notifyPropertyChanged(285);
        }
    }

    /**
     * Actions the wizard's layout and dialog send to the controller. DeviceDialogCallback
     * implements them against the dialog.
     */
    public interface SmokeDeviceDialogListener {

        public void onStartRegistration();

        public void onNext();

        public void onScanCode();

        public void onBack();

        public void scannerClosed();

        public void done();

        public void onCancel();
    }
}
