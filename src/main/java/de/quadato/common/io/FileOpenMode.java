package de.quadato.common.io;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This Enumeration contains values for file opening mode.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FileOpenMode {
    /**
     * Append keeps existing content, while Truncate clears it before writing.
     */
    String Append = "a";
    String Truncate = "t";
}
