package de.quadato.common.io;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This Enumeration contains values for file access mode.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FileAccess {
    /**
     * These are mode strings in the style of file-open calls.
     */
    String Read = "r";
    String Write = "w";
    String ReadWrite = "rw";
}
