/*
 * Bundles several one-line callbacks into one class: property selectors, countdown text,
 * BuildingNode equality, checkbox tests and a file-readability check. The kind, fixed at
 * construction, is read only inside the interface method being called. Each method runs its own
 * switch, and any kind not listed there takes that method's default, which casts the argument to
 * the default's type.
 */
package unnamed;

import de.quadato.common.types.EqualityComparator;
import de.quadato.common.types.Predicate;
import de.quadato.common.types.Selector;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.location.BuildingNode;
import de.quadato.iotapi.location.TenantInfo;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.dialog.choosefiledialog.ChooserDialog;
import de.quadato.smokerapp.dialog.panicbuttonsetupdialog.PanicButtonSetupDialog;
import de.quadato.smokerapp.dialog.smokedetectorsetupdialog.SmokeDetectorSetupDialog;
import de.quadato.smokerapp.dialog.swandevicesetupdialog.SwanDeviceSetupDialog;
import de.quadato.views.autosizecheckbox.AutoSizeCheckBox;
import de.quadato.views.percentagechartview.callback.ProgressTextFormatter;

import java.io.File;

public final class MultiInterfaceAdapter implements Selector, EqualityComparator, ChooserDialog.CanNavigateUp, ChooserDialog.CanNavigateTo, ChooserDialog.OnBackPressedListener, Predicate, ProgressTextFormatter {
    public final int kind;

    public MultiInterfaceAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object select(Object object) {
        // Every kind not listed here, such as 1, 2, 5 or 13, casts the object to ViewModel and
        // returns getControllerManager, so passing another type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return ((ViewModel) object).isCompanyAccount();
            case 3:
                return ((ViewModel) object).getNavigation();
            case 4:
                return ((ViewModel) object).getNavigation();
            case 9:
                // Kinds 9 and 10 read a TenantInfo's move-out and move-in dates respectively.
                return ((TenantInfo) object).getMoveOutDate();
            case 10:
                return ((TenantInfo) object).getMoveInDate();
            case 11:
                return ((ViewModel) object).getControllerManager();
            case 12:
                return ((ViewModel) object).getControllerManager();
            case 14:
                return ((AutoSizeCheckBox) object).getTag();
            case 16:
                return ((AutoSizeCheckBox) object).getTag();
            case 18:
                return ((ViewModel) object).getControllerManager();
            case 19:
                return ((ViewModel) object).getControllerManager();
            case 22:
                return ((ViewModel) object).getControllerManager();
            case 24:
                return ((ViewModel) object).getControllerManager();
            case 25:
                return ((ViewModel) object).getControllerManager();
            case 26:
                return ((ViewModel) object).getControllerManager();
            case 27:
                // Kind 27 is the only branch that takes a String; the object must be one or the
                // cast fails.
                return StringUtil.trimWhitespace((String) object);
            case 28:
                return ((ViewModel) object).getControllerManager();
            default:
                return ((ViewModel) object).getControllerManager();
        }
    }

    /**
     * Back presses are ignored for every kind.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final String provideFormattedText(float progress) {
        // Kinds 17, 21 and the default count down from 120 at 1.2 per progress unit, and kind 20
        // counts down from 60 at 0.6 per unit, with "s" passed alongside. The float is cast to
        // int, which truncates toward zero: for kind 17, progress 0 passes 120 and progress 100
        // passes 0; for kind 20, progress 0 passes 60.
        switch (this.kind) {
            case 17:
                // Progress text for PanicButtonSetupDialog.
                int[] panicImages = PanicButtonSetupDialog.pageImages;
                return CommonHelpers.appendIntAndString(new StringBuilder(), (int) (120.0F - progress * 1.2F), "s");
            case 20:
                return CommonHelpers.appendIntAndString(new StringBuilder(), (int)(60.000004F - progress * 0.6F), "s");
            case 21:
                int[] smokeImages = SmokeDetectorSetupDialog.wizardImages;
                return CommonHelpers.appendIntAndString(new StringBuilder(), (int)(120.0F - progress * 1.2F), "s");
            default:
                int[] swanImages = SwanDeviceSetupDialog.wizardImages;
                return CommonHelpers.appendIntAndString(new StringBuilder(), (int)(120.0F - progress * 1.2F), "s");
        }
    }

    @Override
    public final boolean equals(Object first, Object second) {
        // Kind 1 delegates to BuildingNode.equals; every other kind compares by content.
        switch (this.kind) {
            case 1:
                return ((BuildingNode) first).equals((BuildingNode) second);
            default:
                // Compares BuildingNodes.
                BuildingNode node = (BuildingNode) first;
                BuildingNode other = (BuildingNode) second;
                // The reference check also makes two nulls equal; one null and one node are
                // unequal.
                if (first == second) {
                    return true;
                } else if (first != null && second != null && (StringUtil.equalsNullSafe(node.getAddress().toString(), other.getAddress().toString())) && StringUtil.equalsNullSafe(node.getName(), other.getName())) {
                    return node.getDeviceStatistics().getTotalCount() == other.getDeviceStatistics().getTotalCount() && node.getDeviceStatistics().getActive() == other.getDeviceStatistics().getActive() && node.getDeviceStatistics().getWarning() == other.getDeviceStatistics().getWarning() && node.getDeviceStatistics().getFaulty() == other.getDeviceStatistics().getFaulty();
                } else {
                    return false;
                }
        }
    }

    @Override
    public final boolean test(Object object) {
        // Kind 13 returns the checkbox's checked state; every other kind compares its text.
        switch (this.kind) {
            case 13:
                return ((AutoSizeCheckBox)object).isChecked();
            default:
                // Compares the AutoSizeCheckBox text with the constant "CurrentValue".
                AutoSizeCheckBox checkBox = (AutoSizeCheckBox)object;
                // The constant is passed first, and a null getText() would throw
                // NullPointerException at toString.
                return StringUtil.equalsNullSafe("CurrentValue", checkBox.getText().toString());
        }
    }

    @Override
    public final boolean isReadable(File file) {
        // A null file is reported unreadable instead of throwing; this check ignores kind.
        return file != null && file.canRead();
    }
}
