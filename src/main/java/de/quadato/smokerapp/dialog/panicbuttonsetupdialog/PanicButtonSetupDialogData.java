/*
 * Observable state behind the panic device wizard: the current page, the device name, uuid and
 * IMEI, the account number with the accounts found unregistered, and the registration outcome with
 * its status text. Setters raise data-binding change notifications. Page moves go through the
 * attached PanicButtonDialogListener instead of changing page here.
 */
package de.quadato.smokerapp.dialog.panicbuttonsetupdialog;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.quadato.common.globalization.Strings;
import de.quadato.common.util.StringUtil;
import de.quadato.smokerapp.R;

import java.util.ArrayList;

public final class PanicButtonSetupDialogData extends BaseObservable {
    /**
     * Zero-based wizard page; the dialog's listener changes it and raises its change notification.
     */
    public int page = 0;

    public String name;

    public String uuid;

    public String imei;

    /**
     * Left-pads a non-null value with zeros to 20 characters, so "12345" becomes fifteen zeros
     * followed by "12345"; longer values stay as they are. Views are notified only if the stored
     * value changes.
     */
    public final void setImei(String value) {
        if (value != null) {
            StringBuilder builder = new StringBuilder(value);
            while (builder.length() < 20) {
                builder.insert(0, "0");
            }
            value = builder.toString();
        }
        if (!StringUtil.equalsNullSafe(value, imei)) {
            imei = value;
            notifyPropertyChanged(87);
        }
    }

    public String accountNumber;

    @Bindable
    public final boolean isAccountNumberValid() {
        return accountNumber != null && accountNumber.length() >= 4 && !unregisteredAccounts.contains(accountNumber);
    }

    public final ArrayList<String> unregisteredAccounts = new ArrayList<>();

    /**
     * A failed check adds the account to unregisteredAccounts once, which makes
     * isAccountNumberValid false for it. Both outcomes raise the same two change notifications.
     */
    public final void setValidationResult(String account, boolean success) {
        if (success) {
            Strings.getString(R.string.panic_device_dialog_page2_txtValidationResult_success_text);
            notifyPropertyChanged(378);
            notifyPropertyChanged(377);
        } else {
            if (!unregisteredAccounts.contains(account)) {
                unregisteredAccounts.add(account);
            }
            Strings.getString((R.string.panic_device_dialog_page2_txtValidationResult_unregistered_text));
            notifyPropertyChanged(378);
            notifyPropertyChanged(377);
        }
    }

    public String statusText;

    public Boolean registrationResult;

    /**
     * A false result with invalidAccount marks the account unregistered and steps back twice, for
     * example from page 3 to page 1. Otherwise a changed result sets the status text, and success
     * also advances the page through the listener.
     */
    public final void updateRegistrationResult(Boolean result, boolean invalidAccount) {
        if (Boolean.FALSE == result && invalidAccount) {
            setValidationResult(accountNumber, false);
            goToPreviousPage();
            goToPreviousPage();
        } else if (registrationResult != result) {
            registrationResult = result;
            if (registrationResult == null) {
                statusText = null;
            } else if (registrationResult) {
                statusText = Strings.getString(R.string.device_dialog_success);
                if (listener != null) {
                    listener.onNext();
                }
            } else {
                statusText = Strings.getString(R.string.device_dialog_failure);
            }
            notifyPropertyChanged(284);
            notifyPropertyChanged(285);
        }
    }

    public interface PanicButtonDialogListener {
        void onRetry();

        void onNext();

        void onPrevious();

        void onFinish();

        void onCancel();

        void onScanQr();
    }

    public PanicButtonDialogListener listener;

    public final void goToPreviousPage() {
        if (listener != null) {
            listener.onPrevious();
        }
    }
}
