/*
 * Ways the video views can scale and place their picture within the view.
 */
package de.quadato.views.videoview;

public enum ScaleType
{
    Fit, CenterCrop, AlignTop, AlignBottom, FitVertical, FitHorizontal
}
