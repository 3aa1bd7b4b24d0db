/*
 * Source-only marker annotation with no members; the lint check for unique constants is suppressed
 * on it.
 */
package de.quadato.views.dashboardlayout;

import android.annotation.SuppressLint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@SuppressLint("UniqueConstants")
public @interface DrawOrder {}
