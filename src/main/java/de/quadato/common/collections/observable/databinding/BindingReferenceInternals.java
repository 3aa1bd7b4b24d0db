/*
 * Empty package-private interface that BindingReference extends; it declares no members.
 */
package de.quadato.common.collections.observable.databinding;

interface BindingReferenceInternals<T>
{
}
