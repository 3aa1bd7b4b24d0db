/*
 * Empty marker interface that LineDefinition implements.
 */
package de.quadato.views.flowlayout;

public interface Line {
}
