/*
 * Lets a renderer report progress and ask its view to redraw.
 */
package de.quadato.views.percentagechartview;

/**
 * What a chart renderer needs of its view.
 */
public interface IPercentageChartView {
    void onProgressUpdated(float progress);

    void postInvalidateOnAnimation();

    void invalidate();
}
