/*
 * Declares a final class with no members.
 */
package de.quadato.smokerapp.core.model.converter;

public final class EventTypeToResourceIdConverter {
}
