package de.quadato.common.network.controller;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation for HTTP headers.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface HeaderProperty
{
    /**
     * Default header name, an empty string.
     */
    public static final String USE_DEFAULT_NAME = "";

    /**
     * Header name to use.
     */
    public String value() default HeaderProperty.USE_DEFAULT_NAME;
}
