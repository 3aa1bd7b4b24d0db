/*
 * Serializable navigation record that pairs a required action name with an optional parameter. The
 * parameter is held in a SerializableObject: Null marks a missing parameter and Wrapper holds a
 * value, so the field is never null. getParameter unwraps it with an unchecked cast to the
 * caller's type. equals, hashCode and toString all work from the action plus the unwrapped
 * parameter.
 */
package de.quadato.smokerapp.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.util.StringUtil;

import java.io.Serializable;
import java.util.Objects;

@SuppressWarnings("UnusedDeclaration")
public final class BackStackEntry implements Serializable {
    private static final long serialVersionUID = 8389743665L;
    private String action;
    /**
     * Defaults to a Null marker, so an entry built through the private constructor still reports
     * no parameter.
     */
    private SerializableObject<?> parameter = new Null<>();

    private BackStackEntry() {
    }

    public BackStackEntry(String action, @Nullable Object parameter) {
        this();

        // A null action is rejected with ArgumentNullException naming "action"; the parameter may
        // be null.
        if (null == action)
            throw new ArgumentNullException("action");

        this.action = action;
        this.parameter = null == parameter
                ? new Null<>()
                : new Wrapper<>(parameter);
    }

    @NonNull
    public String getAction() {
        return this.action;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getParameter() {

        if (this.parameter instanceof Null)
            return null;

        try {
            // The cast to T is unchecked, so a wrong T fails where the caller uses the value, not
            // here. Anything thrown by getValue is rethrown wrapped in a RuntimeException.
            return (T) this.parameter.getValue();
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Two entries are equal when their actions match and their unwrapped parameters match
        // under Objects.equals. For example, two "Home" entries without a parameter are equal.
        return this == obj ?
                true
                : (obj instanceof BackStackEntry
                && StringUtil.equalsNullSafe(this.action, ((BackStackEntry) obj).action)
                && Objects.equals(this.getParameter(), ((BackStackEntry) obj).getParameter()));
    }

    @Override
    public int hashCode() {
        // Built from the same action and unwrapped parameter as equals, so equal entries hash
        // alike.
        return Objects.hash(this.action, this.getParameter());
    }

    @NonNull
    @Override
    public String toString() {
        // An entry "Settings" without a parameter prints "Settings"; with parameter 5 it prints
        // "Settings (5)".
        String desc = this.parameter instanceof Null
                ? action
                : this.action + " (" + this.parameter.toString() + ")";

        return desc;
    }

    public abstract static class SerializableObject<T> implements Serializable {
        private static final long serialVersionUID = 8389743665001L;

        private SerializableObject() {
        }

        public abstract T getValue();
    }

    public static class Null<T> extends SerializableObject<T> {

        private Null() {
        }

        @Nullable
        @Override
        public final T getValue() {
            return null;
        }

        @NonNull
        @Override
        public final String toString() {
            return "<null>";
        }
    }

    static public class Wrapper<T> extends SerializableObject<T> {

        /**
         * Never null when built from BackStackEntry, since a null parameter becomes Null instead.
         */
        private final T value;

        @SuppressWarnings("unchecked")
        public Wrapper(Object value) {
            this.value = (T) value;
        }

        @Override
        public final T getValue() {
            return this.value;
        }

        @NonNull
        @Override
        public final String toString() {
            return this.value.toString();
        }
    }
}
