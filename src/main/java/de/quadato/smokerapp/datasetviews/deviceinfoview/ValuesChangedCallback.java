/*
 * Bridges data binding and the event bus: each time the observed object reports a loading-flag
 * change, a new LoadingChangedEvent goes to the default EventBus.
 */
package de.quadato.smokerapp.datasetviews.deviceinfoview;

import androidx.databinding.Observable;

import org.greenrobot.eventbus.EventBus;

final class ValuesChangedCallback extends Observable.OnPropertyChangedCallback {
    public ValuesChangedCallback() {}

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        // 200 is the binding id of the loading flag
        if(propertyId == 200) {
            EventBus.getDefault().post(new LoadingChangedEvent());
        }
    }
}
