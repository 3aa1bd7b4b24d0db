/*
 * Package-private class with a public no-argument constructor and an empty static nested class.
 */
package de.quadato.common.ui.xml;

final class ColorStateListInflater {
    public ColorStateListInflater() {}

    public static final class GrowingArrayUtils {}
}
