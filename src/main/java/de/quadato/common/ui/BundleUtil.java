/*
 * Holds a final class that declares no fields or methods.
 */
package de.quadato.common.ui;

public final class BundleUtil {

}
