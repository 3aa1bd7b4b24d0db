/*
 * Declares an empty marker annotation that is retained only in source code.
 */
package de.quadato.common.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FileSystemUtil$Directory {}
