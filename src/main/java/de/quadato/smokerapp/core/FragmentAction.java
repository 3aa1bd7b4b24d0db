/*
 * Annotation kept only in source, marking interaction action strings.
 */
package de.quadato.smokerapp.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FragmentAction {
}
