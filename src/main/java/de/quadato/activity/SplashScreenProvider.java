/*
 * Lets callers dismiss the splash screen and ask whether it still shows.
 */
package de.quadato.activity;

/**
 * Shows a splash screen over the content until it is hidden.
 */
public interface SplashScreenProvider {
    void hideSplashScreen();

    boolean isSplashScreenVisible();
}
