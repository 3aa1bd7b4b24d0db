/*
 * Holds one boxed constant that library code reads directly.
 */
package de.quadato.common.util;

/**
 * Whether the library's debug output is on. It is off in this build.
 */
public final class DebugFlags {
    public static final Boolean enabled = Boolean.FALSE;
}
