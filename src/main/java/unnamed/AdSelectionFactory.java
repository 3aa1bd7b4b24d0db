/*
 * Static helpers that construct Ad Services ad selection objects: a fresh
 * AdSelectionConfig.Builder, and an impression report request that ties a selection id to its
 * config.
 */
package unnamed;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;

public final class AdSelectionFactory {
    public static AdSelectionConfig.Builder createBuilder() {
        return new AdSelectionConfig.Builder();
    }

    public static ReportImpressionRequest newReportImpressionRequest(long adSelectionId, AdSelectionConfig adSelectionConfig) {
        return new ReportImpressionRequest(adSelectionId, adSelectionConfig);
    }

    public static void doNothing() {
    }
}
