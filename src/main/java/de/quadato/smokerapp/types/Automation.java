/*
 * Runs a check against the view model and, when the check returns an error message, shows an error
 * dialog with a retry button. The handle method ignores any model other than the current
 * ViewModel.instance; otherwise it asks getErrorMessage for a message. A non-null message opens
 * the dialog, whose retry action is a DispatchRunnable built from this automation and the model.
 * create wraps a Selector in a LambdaAutomation whose message comes from the selector and whose
 * toString returns the given name.
 */
package de.quadato.smokerapp.types;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.messagedialog.MessageDialogs;
import de.quadato.common.types.ParametrizedRunnable;
import de.quadato.common.types.Selector;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;

import java.io.Serializable;

import unnamed.DispatchRunnable;

public abstract class Automation implements ParametrizedRunnable<ViewModel>, Serializable {
    @NonNull
    public static Automation create(String name, Selector<ViewModel, String> automation) throws IllegalArgumentException {
        return new LambdaAutomation(name, automation);
    }

    @Override
    public final void handle(@NonNull ViewModel parameter) {
        // A model that is not the current shared instance is skipped silently, with no check and
        // no dialog.
        if (ViewModel.instance != parameter) return;
        String error = getErrorMessage(parameter);

        // A null message means the check passed, so nothing is shown.
        if (error != null) {
            MessageDialogs.showMessageDialog(Strings.getString(R.string.generic_error_title),
                    error,
                    Strings.getString(R.string.retry),
                    new DispatchRunnable(18, this, parameter),
                    null);
        }
    }

    @Nullable
    public abstract String getErrorMessage(@NonNull ViewModel element);

    public static class LambdaAutomation extends Automation {
        private final Selector<ViewModel, String> automation;
        private final String automationName;

        public LambdaAutomation(String name, Selector<ViewModel, String> automation) {
            this.automation = automation;
            this.automationName = name;
        }

        @Nullable
        @Override
        public final String getErrorMessage(@NonNull ViewModel element) {
            return automation.select(element);
        }

        @NonNull
        @Override
        public final String toString() {
            // The name given to create, not a generated description.
            return automationName;
        }
    }
}
