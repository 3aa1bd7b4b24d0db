package de.quadato.common.io;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This interface contains identifiers for typical directories (folders).
 * Requires an additional mapping from the provided identifiers to application
 * paths.
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Directory {
    /**
     * Positive identifiers are standard user folders.
     */
    int Movies = 1;
    int Pictures = 2;
    int Temp = 3;
    int Documents = 4;
    int Downloads = 5;
    /**
     * Cache is negative, which sets it apart from the user-visible folders.
     */
    int Cache = -1;
}
