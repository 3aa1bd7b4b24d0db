package de.quadato.smokerapp.core.customdialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Publishes orientation changes to custom dialogs.
 */
public final class OrientationChangedPublisher {

    /**
     * Posts an {@link OrientationChangedEvent} to all listening custom dialogs.
     */
    public static void postOrientationChanged() { EventBus.getDefault().post(new OrientationChangedEvent()); }
}
