/*
 * Runs one of three deferred actions chosen by kind, casting the two stored objects to the types
 * that action needs. Kind 0 prunes finished downloads and notifies the view model only if
 * something was removed, kind 1 adds a device search response to an alarms request, and any other
 * kind opens a time span dialog.
 */
package de.quadato.smokerapp.core.model;

import de.quadato.iotapi.location.SearchAlarmAugmentedDevicesResponse;
import de.quadato.smokerapp.dialog.timespandialog.TimeSpanDialog;
import de.quadato.smokerapp.dialog.timespandialog.TimeSpanSelectedListener;

import java.util.Date;

public final class DispatchRunnable implements Runnable {
	public final Object first;
	public final Object second;
	public final int kind;

	public DispatchRunnable(int kind, Object first, Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	@Override
	public void run() {
		Object p1 = first;
		Object p2 = second;
		switch (kind) {
			case 0:
				ActiveDownloadsInternals d = (ActiveDownloads) p1;
				ViewModel vm = (ViewModel) p2;
				if (d.removeFinishedDownloads()) {
					vm.notifyPropertyChanged(96);
				}
				break;
			case 1:
				GetAlarmsRequest r = (GetAlarmsRequest) p1;
				SearchAlarmAugmentedDevicesResponse resp = (SearchAlarmAugmentedDevicesResponse) p2;
				r.addAlarms(resp);
				break;
			default:
				TimeSpanDialog.newInstance(null, (Date)p1, (TimeSpanSelectedListener)p2);
				break;
		}
	}
}
