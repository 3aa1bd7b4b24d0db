/*
 * Lists the actions that can be applied to buildings and structures, each tied to a numeric code,
 * and turns them into localized labels. toString maps the code to a string resource. The shared
 * formatter wraps that label in a Spannable for a popup adapter. For ToggleLocation it rewrites
 * the label to name the node type the location would switch to, based on the current account type.
 */
package de.quadato.smokerapp.core.model;

import android.text.Spannable;
import android.text.SpannableString;

import androidx.annotation.NonNull;

import de.quadato.common.globalization.Strings;
import de.quadato.iotapi.account.AccountType;
import de.quadato.iotapi.location.NodeType;
import de.quadato.smokerapp.R;
import de.quadato.views.popup.AdapterTextFormatter;

import java.util.Locale;

public enum EditAction {
    Separator(0),
    EditBuilding(1),
    EditStructure(2),
    DuplicateBuilding(10),
    DuplicateStructure(11),
    DeleteBuilding(20),
    DeleteStructure(21),
    ExportBuilding(30),
    NotificationSettings(100),
    DownloadReports(101),
    ManagePermissions(40),
    EditTenantInfo(50),
    TransferOwnership(200),
    ToggleLocation(201),
    ManageRegistrations(300),
    ManageSirens(301),
    ArmLocation(400),
    DisarmLocation(401),
    ArmingAutomations(500),
    ViewConsumption(600),
    Pin(1000),
    Unpin(1001);

    public static final class Constants {
    }

    /**
     * Numeric code read by toString. Codes are grouped by kind and do not follow declaration
     * order: ManagePermissions is 40 but is declared after DownloadReports at 101.
     */
    private final int value;

    EditAction(final int value) {
        this.value = value;
    }

    @NonNull
    @Override
    public String toString() {
        // The switch keys on the code rather than on the constant, so constants that share a label
        // share case arms. DeleteBuilding (20) and DeleteStructure (21) both yield the delete
        // text, and the two duplicate actions (10, 11) both yield the duplicate text.
        switch (this.value) {
            case 1:
                return Strings.getString(R.string.editaction_edit_location);
            case 2:
                return Strings.getString(R.string.editaction_edit_structure);
            case 20:
            case 21:
                return Strings.getString(R.string.editaction_delete);
            case 10:
            case 11:
                return Strings.getString(R.string.editaction_duplicate);
            case 30:
                return Strings.getString(R.string.editaction_export_building);
            case 40:
                return Strings.getString(R.string.editaction_manage_permissions);
            case 50:
                return Strings.getString(R.string.editaction_edit_tenants);
            case 500:
                return Strings.getString(R.string.editaction_arming_automations);
            case 600:
                return Strings.getString(R.string.editaction_view_consumption);
            case 100:
                return Strings.getString(R.string.editaction_notification_settings);
            case 101:
                return Strings.getString(R.string.editaction_download_reports);
            case 200:
                return Strings.getString(R.string.editaction_transfer_ownership);
            case 201:
                return Strings.getString(R.string.editaction_toggle_location_fallback);
            case 300:
                return Strings.getString(R.string.editaction_manage_registrations);
            case 301:
                return Strings.getString(R.string.editaction_manage_sirens);
            case 400:
                return Strings.getString(R.string.editaction_arm_location);
            case 401:
                return Strings.getString(R.string.editaction_disarm_location);
            case 1000:
                return Strings.getString(R.string.editaction_pin);
            case 1001:
                return Strings.getString(R.string.editaction_unpin);
            // Separator, code 0, has no case and falls through to here, so its label is the empty
            // string.
            default:
                return "";
        }
    }

    /**
     * A single shared formatter instance; the class has no fields, so one object serves every
     * caller.
     */
    @NonNull
    public static final AdapterTextFormatter<EditAction> AdapterTextFormatter = new EditActionTextFormatter();

    public static final class EditActionTextFormatter implements AdapterTextFormatter<EditAction> {
        @Override
        public final Spannable format(final EditAction value) {
            String result = value.toString();

            //Special handling for ToggleLocation to insert the node type it switches to
            final ViewModel instance = ViewModel.instance;
            // ViewModel.instance may be null. In that case, and also for an Unknown account type,
            // ToggleLocation keeps the fallback label that toString returns.
            if (instance != null && value == ToggleLocation) {
                final AccountType accountType = instance.getNavigation().accountType;
                if (accountType != AccountType.Unknown) {
                    // The inserted node type is the opposite of the account. A Company account
                    // gets NodeType.PrivateHouses, and any other known account type gets
                    // NodeType.Company, rendered through String.valueOf.
                    String otherGender = String.valueOf(accountType == AccountType.Company ? NodeType.PrivateHouses : NodeType.Company);
                    // Locale.ROOT keeps the format call locale-neutral. The localized wording
                    // comes from the format resource, and the node type text fills its
                    // placeholder.
                    result = String.format(Locale.ROOT, Strings.getString(R.string.editaction_toggle_location_fmt), otherGender);
                }
            }

            // Every action, not only ToggleLocation, comes back as a plain SpannableString with no
            // spans attached.
            return new android.text.SpannableString(result);
        }
    }
}
