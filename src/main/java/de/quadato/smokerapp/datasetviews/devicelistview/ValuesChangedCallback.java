/*
 * Relays data-binding property changes to the default EventBus: property id 200 posts a
 * LoadingChangedEvent, id 319 posts a SortFieldChangedEvent, and any other id is ignored.
 */
package de.quadato.smokerapp.datasetviews.devicelistview;

import androidx.databinding.Observable;

import org.greenrobot.eventbus.EventBus;

final class ValuesChangedCallback extends Observable.OnPropertyChangedCallback {
    public ValuesChangedCallback() {}

    @Override
    public final void onPropertyChanged(Observable sender, int propertyId) {
        switch (propertyId) {
            case 200: {
                // Each change posts a new event object that carries no data, so subscribers must
                // read the changed value themselves.
                EventBus.getDefault().post(new LoadingChangedEvent());
                break;
            }
            case 319: {
                EventBus.getDefault().post(new SortFieldChangedEvent());
                break;
            }
        }
    }
}
