/*
 * Package-private class with only an empty public constructor.
 */
package de.quadato.smokerapp;

final class TestFairyInstaller {
    public TestFairyInstaller() {
    }
}
