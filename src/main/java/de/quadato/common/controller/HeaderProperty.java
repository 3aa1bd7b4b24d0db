package de.quadato.common.controller;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * When applied to a property within a model, this property will be interpreted as a Header.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface HeaderProperty {
    /**
     * An empty name marks that no explicit header key was given.
     */
    String USE_DEFAULT_NAME = "";

    /**
     * The key under which this property will be added to th header as a field
     *
     * @return the name of the key
     */
    String value() default USE_DEFAULT_NAME;
}
