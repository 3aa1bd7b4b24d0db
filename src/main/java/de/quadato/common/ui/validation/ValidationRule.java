/*
 * Base for rules that can be switched off and limited to triggers. validateIfEnabled returns null
 * while the rule is disabled, and invoke routes ParametrizedCallable calls to validate.
 */
package de.quadato.common.ui.validation;

import androidx.annotation.Nullable;

import de.quadato.common.types.ParametrizedCallable;

import java.io.Serializable;

public abstract class ValidationRule<T> extends ParametrizedCallable<T, String> implements Validation<T>, Serializable {
    private static final long serialVersionUID = 1389220222065413515L;
    /**
     * Starts with every trigger from FocusLost to Explicit, so a new rule fires on any cause until
     * it is narrowed.
     */
    private final ValidationTriggers triggers = ValidationTriggers.allTriggers();

    private boolean enabled = true;

    @Override
    @Nullable
    public abstract String validate(final T value);

    @Override
    public String invoke(T value) {
        return validate(value);
    }

    @Nullable
    public final String validateIfEnabled(T value) {
        return this.enabled ? this.validate(value) : null;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final ValidationTriggers getTriggers() {
        return this.triggers;
    }
}
