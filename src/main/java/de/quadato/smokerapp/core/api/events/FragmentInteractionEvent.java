/*
 * Generic event carrying a string tag and an optional argument object. Two constructors build it,
 * and three static factories forward to them.
 */
package de.quadato.smokerapp.core.api.events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentInteractionEvent {
    public final String tag;
    @Nullable
    public final Object argument;

    public FragmentInteractionEvent(@NonNull String tag, @Nullable Object argument) {
        this.tag = tag;
        this.argument = argument;
    }

    public FragmentInteractionEvent(@NonNull String tag) {
        this.tag = tag;
        this.argument = null;
    }

    @NonNull
    public static FragmentInteractionEvent withArgument(@Nullable Object argument, String tag) {
        return new FragmentInteractionEvent(tag, argument);
    }

    @NonNull
    public static FragmentInteractionEvent of(String tag) {
        return new FragmentInteractionEvent(tag);
    }

    @NonNull
    public static FragmentInteractionEvent of(@Nullable Object argument, String tag) {
        return new FragmentInteractionEvent(tag, argument);
    }

    @Override
    @NonNull
    public final String toString() {
        // For example, tag "x" with argument 5 gives "FragmentInteraction x (5)", and with no
        // argument gives just "FragmentInteraction x".
        String string = "FragmentInteraction " + this.tag;
        if (argument != null) {
            string += " (" + argument + ")";
        }
        return string;
    }
}
