/*
 * TripleArrayMap with String as third type argument and a serialVersionUID.
 */
package de.quadato.common.collections;

@SuppressWarnings({"UnusedDeclaration"})
public class NamedMap<K, V> extends TripleArrayMap<K, V, String>
{
	private static final long serialVersionUID = 56465561647567L;
}
