/*
 * Builds one of two Firebase objects when get() is called, with the constructor used deciding
 * which. The FirebaseApp constructor sets mode 0, which creates a DataCollectionConfigStorage. The
 * String constructor sets mode 1, which returns the result of DefaultHeartBeatController.c.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Publisher;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.inject.Provider;
import com.google.firebase.internal.DataCollectionConfigStorage;

public final class ComponentProvider implements Provider {
    public final int mode;
    public final Context context;
    /**
     * Holds a FirebaseApp in mode 0 and a String in mode 1; get() casts it to match.
     */
    public final Object component;

    public ComponentProvider(final Context context, final String str) {
        mode = 1;
        this.context = context;
        component = str;
    }

    public ComponentProvider(final FirebaseApp firebaseApp, final Context context) {
        mode = 0;
        this.component = firebaseApp;
        this.context = context;
    }

    @Override
    public final Object get() {
        switch (mode) {
            case 0: {
                final FirebaseApp firebaseApp = (FirebaseApp)component;
                final Object k = FirebaseApp.k;
                // Each call creates a new DataCollectionConfigStorage rather than reusing an
                // earlier one.
                return new DataCollectionConfigStorage(context, firebaseApp.d(), (Publisher)firebaseApp.d.get(Publisher.class));
            }
            default:
                return DefaultHeartBeatController.c(context, (String)component);
        }
    }
}
