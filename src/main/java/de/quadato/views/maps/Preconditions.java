/*
 * Throws ArgumentNullException for a null reference and otherwise returns without doing anything.
 */
package de.quadato.views.maps;

import androidx.annotation.Nullable;

import de.quadato.common.exceptions.ArgumentNullException;

final class Preconditions {

    public Preconditions() { }

    public static void checkNotNull(@Nullable Object reference) {
        if (reference == null) {
            throw new ArgumentNullException();
        }
    }

}
