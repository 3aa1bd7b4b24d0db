/*
 * Empty final class that declares no binding ids.
 */
package de.quadato.common.controller;

public final class BR {
}
