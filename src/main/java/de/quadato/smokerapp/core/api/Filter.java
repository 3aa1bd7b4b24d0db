/*
 * Lists the four filter choices; FilterEvent falls back to None when it is given null.
 */
package de.quadato.smokerapp.core.api;

public enum Filter { None, Active, Warning, Failure }
