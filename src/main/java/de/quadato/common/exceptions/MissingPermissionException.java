/*
 * Unchecked SecurityException subtype that declares only a serial version id.
 */
package de.quadato.common.exceptions;

public class MissingPermissionException extends SecurityException
{
    private static final long serialVersionUID = 1L;
}
