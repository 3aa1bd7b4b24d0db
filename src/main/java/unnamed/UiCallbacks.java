/*
 * One class implements five small callback interfaces, and only select reads kind. Kinds 0 to 4
 * return a ViewModel's controller manager, and 5 returns a DeviceInfo's UUID. Kinds 6 to 9 wrap an
 * ownership invitation, a permission invitation, a device or a task in a TaskItem. Any other kind
 * renders a Map.Entry as text. The other methods ignore kind: a no-op time listener, a percent
 * formatter, a not-loaded test for tree nodes and a fading page transformer.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import de.quadato.common.types.Predicate;
import de.quadato.common.types.Selector;
import de.quadato.iotapi.aggregator.DeviceInfo;
import de.quadato.iotapi.aggregator.OwnershipTransferInvitation;
import de.quadato.iotapi.aggregator.SharedResourcePermissionInvitation;
import de.quadato.iotapi.aggregator.TaskInfo;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.tasks.TaskItem;
import de.quadato.views.percentagechartview.callback.ProgressTextFormatter;
import de.quadato.views.timepicker.TimePicker;
import de.quadato.views.treeview.TreeNode;

import java.util.Map;

public final class UiCallbacks implements Selector, ViewPager.PageTransformer, ProgressTextFormatter,
        TimePicker.OnTimeChangedListener, Predicate {
    public final int kind;

    public UiCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object select(Object value) {
        switch (this.kind) {
            case 0:
                return ((ViewModel) value).getControllerManager();
            case 1:
                return ((ViewModel) value).getControllerManager();
            case 2:
                return ((ViewModel) value).getControllerManager();
            case 3:
                return ((ViewModel) value).getControllerManager();
            case 4:
                return ((ViewModel) value).getControllerManager();
            case 5:
                return ((DeviceInfo) value).getUuid();
            case 6:
                return new TaskItem((OwnershipTransferInvitation) value);
            case 7:
                return new TaskItem((SharedResourcePermissionInvitation) value);
            case 8:
                return new TaskItem((DeviceInfo) value);
            case 9:
                return new TaskItem((TaskInfo) value);
            default:
                // An entry mapping "a" to 1 gives "a -> 1"; a null key or value shows as "null"
                // through string concatenation.
                Map.Entry entry = (Map.Entry) value;
                return entry.getKey() + " -> " + entry.getValue();
        }
    }

    @Override
    public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // The time picker's own listener when none is set: it does nothing.
    }

    @Override
    public final String provideFormattedText(float value) {
        // The (int) cast truncates toward zero, so 42.9 gives 42 before
        // CommonHelpers.appendIntAndString combines it with "%".
        return CommonHelpers.appendIntAndString(new StringBuilder(), (int) value, "%");
    }

    @Override
    public final boolean test(Object value) {
        return ((TreeNode) value).isNotLoaded();
    }

    @Override
    public final void transformPage(View view, float position) {
        // Alpha is the square root of one minus the page's distance from centre. Position 0 gives
        // 1, ±0.75 gives 0.5 and ±1 gives 0; beyond ±1 the square root of a negative number is
        // NaN.
        view.setAlpha((float) Math.sqrt(1.0F - Math.abs(position)));
    }
}
