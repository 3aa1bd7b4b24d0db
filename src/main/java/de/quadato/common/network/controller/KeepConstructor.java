/*
 * Marker for types and constructors, kept in class files but not visible through reflection at
 * runtime.
 */
package de.quadato.common.network.controller;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.CONSTRUCTOR})
public @interface KeepConstructor {}
