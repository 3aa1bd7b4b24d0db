/*
 * Marks string parameters that hold Android permission names, as in checkPermission.
 */
package de.quadato.common.security.permission;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention keeps this marker out of compiled classes.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Permission
{
}
