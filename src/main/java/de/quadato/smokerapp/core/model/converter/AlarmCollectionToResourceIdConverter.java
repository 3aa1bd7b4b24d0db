/*
 * Declares a final class that has no fields, constructors or methods.
 */
package de.quadato.smokerapp.core.model.converter;

public final class AlarmCollectionToResourceIdConverter {
}
