/*
 * Marker annotation that is kept only in source and is not present in class files.
 */
package de.quadato.views;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ValidUnit {}
