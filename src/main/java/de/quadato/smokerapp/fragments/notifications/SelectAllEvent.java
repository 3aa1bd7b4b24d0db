/*
 * A stateless event object; toString returns its fixed name.
 */
package de.quadato.smokerapp.fragments.notifications;

import androidx.annotation.NonNull;

public final class SelectAllEvent {

    @NonNull
    @Override
    public String toString() {
        return "SelectAllEvent";
    }

}
