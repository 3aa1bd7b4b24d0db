/*
 * Source-retained IntDef constants that choose what LocationView renders: MODE_AUTO follows the
 * last non-null source that was set, while the other two fix the source.
 */
package de.quadato.smokerapp.datasetviews.locationview;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
		        LocationViewMode.MODE_AUTO,
		        LocationViewMode.MODE_DEVICE,
		        LocationViewMode.MODE_NAVIGATION_ITEM
        }
)
@Retention(RetentionPolicy.SOURCE)
public @interface LocationViewMode {
	int MODE_AUTO = 0;
	int MODE_DEVICE = 1;
	int MODE_NAVIGATION_ITEM = 2;
}
