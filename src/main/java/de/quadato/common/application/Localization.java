/*
 * Public interface that declares no methods or constants.
 */
package de.quadato.common.application;

public interface Localization {
}
