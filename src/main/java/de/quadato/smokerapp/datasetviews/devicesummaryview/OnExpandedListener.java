/*
 * Callback receiving the new expanded state and the caller's animate flag.
 */
package de.quadato.smokerapp.datasetviews.devicesummaryview;

public interface OnExpandedListener
{
	void onExpandedChanged(final boolean expanded, final boolean animate);
}
