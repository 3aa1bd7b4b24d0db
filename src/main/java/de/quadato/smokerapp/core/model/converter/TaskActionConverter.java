package de.quadato.smokerapp.core.model.converter;

import androidx.annotation.NonNull;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.globalization.Strings;
import de.quadato.iotapi.aggregator.TaskAction;
import de.quadato.smokerapp.R;

/**
 * Represents a converter to transform a {@link TaskAction} into a string
 */
public final class TaskActionConverter {
    /**
     * Gets the localized text for the given {@link TaskAction}
     * @param taskAction The {@link TaskAction}
     * @return The localized text or a blank string
     */
    public @NonNull static String getActionText(TaskAction taskAction) {
        // A null action throws; actions not listed return the blank string resource.
        if (taskAction == null)
            throw new ArgumentNullException("value");

        switch (taskAction) {
            case Inspect:
                return Strings.getString(R.string.taskaction_inspect);

            case Maintain:
                return Strings.getString(R.string.taskaction_maintain);

            case Replace:
                return Strings.getString(R.string.taskaction_replace);
        }

        return Strings.getString(R.string.blank);
    }
}
