/*
 * Source-retained annotation with no members, discarded after compilation.
 */
package de.quadato.views.dashboardlayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Position {}
