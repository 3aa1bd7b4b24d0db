/*
 * Class that cannot be instantiated and declares no members.
 */
package de.quadato.smokerapp.core;

@SuppressWarnings("Accessibility")
public final class Constants {

    private Constants() {
    }
}
