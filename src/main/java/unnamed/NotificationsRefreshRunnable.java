/*
 * Applies a bulk selection change to every notifications group: kind 0 clears selections and any
 * other kind selects all. Both branches then notify property 307 and set the data enabled.
 */
package unnamed;

import de.quadato.smokerapp.fragments.notifications.NotificationsFragmentData;
import de.quadato.smokerapp.fragments.notifications.NotificationsList;

public final class NotificationsRefreshRunnable implements Runnable {
    public final int kind;
    public final NotificationsFragmentData data;
    public NotificationsRefreshRunnable(NotificationsFragmentData data, int kind) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                for (NotificationsList list : this.data.groupsById.values()) {
                    // Only groups with at least one selected entry get a deselect call.
                    if (list.getSelectedCount() > 0) {
                        list.deselectAll();
                    }
                }
                this.data.notifyPropertyChanged(307);
                this.data.setEnabled(true);
                return;
            default:
                for (NotificationsList list : this.data.groupsById.values()) {
                    // A group is selected only while some entry is still unselected. For example,
                    // a group of size 5 with 3 selected is updated, and one with 5 of 5 is
                    // skipped.
                    if (list.size() > list.getSelectedCount()) {
                        list.selectAll(false);
                    }
                }
                this.data.notifyPropertyChanged(307);
                this.data.setEnabled(true);
                return;
        }
    }
}
