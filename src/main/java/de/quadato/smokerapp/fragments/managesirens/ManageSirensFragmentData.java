/*
 * Holds the data bound to the siren management layout: the downloaded building tree, the uuids of
 * structures that trigger alarms, and save and cancel actions passed on to the PageCallback.
 */
package de.quadato.smokerapp.fragments.managesirens;

import androidx.databinding.BaseObservable;

import de.quadato.iotapi.location.BuildingTree;
import de.quadato.iotapi.location.Structure;

import java.util.ArrayList;

public final class ManageSirensFragmentData extends BaseObservable {

    public final PageCallback callback;
    public BuildingTree buildingTree;
    public final ArrayList<String> alarmUuids;

    public ManageSirensFragmentData(PageCallback callback) {
        this.callback = callback;
        alarmUuids = new ArrayList<>();
    }

    /**
     * Appends flagged children depth-first, each before its own descendants. It does not descend
     * into an unflagged child, so flagged structures below it are not collected.
     */
    public static void collectAlarmUuids(Structure node, ArrayList<String> alarmUuids) {
        for (Structure structure : node.getChildren()) {
            if (structure.getTriggerAlarm()) {
                alarmUuids.add(structure.getUuid());
                collectAlarmUuids(structure, alarmUuids);
            }
        }
    }

    public final void cancel() {
        final PageCallback callback = this.callback;
        if(callback != null)
            callback.onCancel();
    }

    public final void save() {
        final PageCallback callback = this.callback;
        if(callback != null)
            callback.saveSirens();
    }
}
