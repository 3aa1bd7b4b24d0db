/*
 * Package-private class with only a public no-argument constructor.
 */
package de.quadato.common.util;

final class ClassEnumeratorFindAll {
    public ClassEnumeratorFindAll() {}
}
