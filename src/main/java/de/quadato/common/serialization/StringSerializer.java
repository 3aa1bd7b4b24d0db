/*
 * Declares an empty final class with no fields or methods.
 */
package de.quadato.common.serialization;

public final class StringSerializer {

}
