/*
 * A View.OnTouchListener that consumes every touch event by returning true, whatever the type,
 * view or event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import de.quadato.smokerapp.dialog.panicbuttonsetupdialog.PanicButtonSetupDialog;
import de.quadato.smokerapp.dialog.smokedetectorsetupdialog.SmokeDetectorSetupDialog;
import de.quadato.smokerapp.dialog.swandevicesetupdialog.SwanDeviceSetupDialog;

public final class TouchConsumer implements View.OnTouchListener {
    public final int type;

    public TouchConsumer(int type) {
        this.type = type;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Because onTouch returns true on every path, Android treats the event as handled and does
        // not pass it to the attached view's own onTouchEvent.
        switch (this.type) {
            case 0:
                int[] i = PanicButtonSetupDialog.pageImages;
                return true;
            case 1:
                int[] i2 = SmokeDetectorSetupDialog.wizardImages;
                return true;
            case 2:
                int[] i3 = SwanDeviceSetupDialog.wizardImages;
                return true;
            default:
                return true;
        }
    }
}
