/*
 * When set on a chart, its result replaces the default percent text.
 */
package de.quadato.views.percentagechartview.callback;

/**
 * Gives the text a percentage chart shows for its progress (0 to 100).
 */
public interface ProgressTextFormatter {
    String provideFormattedText(float progress);
}
