package de.quadato.smokerapp.core.model.converter;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.globalization.Strings;
import de.quadato.iotapi.aggregator.TaskStatus;
import de.quadato.smokerapp.R;

/**
 * Represents a converter to transform a {@link TaskStatus} into a string
 */
public final class TaskStatusToResourceIdConverter {
    /**
     * Gets the localized text for the given {@link TaskStatus}
     * @param taskStatus The {@link TaskStatus}
     * @return The localized text, the announced text for any other status
     */
    public static String getStatusText(TaskStatus taskStatus) {
        // A null status throws; any status not listed is shown as announced.
        if (taskStatus == null)
            throw new ArgumentNullException("value");

        switch (taskStatus) {
            case Accepted:
                return Strings.getString(R.string.taskstatus_accepted);
            case Active:
                return Strings.getString(R.string.taskstatus_active);
            case Declined:
                return Strings.getString(R.string.taskstatus_declined);
            case Finished:
                return Strings.getString(R.string.taskstatus_finished);
            case InArrears:
                return Strings.getString(R.string.taskstatus_inarrears);
        }

        return Strings.getString(R.string.taskstatus_announced);
    }
}
