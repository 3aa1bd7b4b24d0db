/*
 * Static helper that compares two Buildings by delegating to BuildingsImplementation.Equals.
 */
package de.quadato.iotapi.location;

public final class BuildingsEquality {

  public static boolean areEqual(Buildings first, Buildings second) {
    return BuildingsImplementation.Equals(first, second);
  }

}
