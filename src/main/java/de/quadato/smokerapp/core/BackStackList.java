/*
 * Serializable ArrayList of BackStackEntry used as a navigation stack whose last element is the
 * top. peek reads the top without removing it, and toString joins the entries. A static
 * initializer creates a SafeSerializer when the class loads.
 */
package de.quadato.smokerapp.core;

import androidx.annotation.NonNull;

import de.quadato.common.serialization.SafeSerializer;
import de.quadato.common.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public final class BackStackList extends ArrayList<BackStackEntry> implements Serializable {

    private static final long serialVersionUID = -18389743665L;

    static {
        new SafeSerializer<>();
    }

    @NonNull
    public BackStackEntry peek() {
        // There is no empty check: on an empty list, get(-1) throws IndexOutOfBoundsException, so
        // callers must test isEmpty first.
        return this.get(this.size() - 1);
    }

    @NonNull
    @Override
    public String toString() {
        String result;

        if (isEmpty())
            result = "BackStackList: <empty>";
        else {

            String[] items = new String[this.size()];

            for (int index = 0; index < this.size(); index++)
                items[index] = this.get(index).toString();

            // For entries "A" and "B" with parameter 5, this gives "BackStackList: A, B (5)".
            result = "BackStackList: " + StringUtil.join(", ", items);
        }

        return result;
    }
}
