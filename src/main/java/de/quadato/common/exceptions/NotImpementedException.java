/*
 * Unchecked RuntimeException subtype that declares only a serial version id.
 */
package de.quadato.common.exceptions;

public class NotImpementedException extends RuntimeException
{
    
    private static final long serialVersionUID = 1L;
}
