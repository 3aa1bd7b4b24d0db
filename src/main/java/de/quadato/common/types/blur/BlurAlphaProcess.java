/*
 * Declares an empty package-private interface with no members.
 */
package de.quadato.common.types.blur;

interface BlurAlphaProcess {
}
