/*
 * Checked IOException subtype that adds only a serial version id.
 */
package de.quadato.common.exceptions;

import java.io.IOException;

public class AuthenticationException extends IOException
{
    private static final long serialVersionUID = 1L;
}
