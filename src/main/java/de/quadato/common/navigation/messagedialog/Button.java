/*
 * Integer constants for dialog buttons, each a distinct power of two, kept in source only.
 */
package de.quadato.common.navigation.messagedialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Button
{
    int NEUTRAL = 4;
    int POSITIVE = 1;
    int NEGATIVE = 2;
}
