package de.quadato.views.dashboardlayout;

/**
 * A grid-space-variation created by a {@link Projection}, whose rows get packed towards an edge.
 */
interface ProjectionSpace extends Space {
}
