/*
 * Event requesting a report download for one UUID and a ReportType string.
 */
package de.quadato.smokerapp.core.api.events;

import androidx.annotation.NonNull;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.smokerapp.core.api.ReportType;

public final class DownloadReportEvent {
    public final String uuid;
    public final String reportType;
    /**
     * startTime and endTime are mutable and left null by the constructor; callers assign them
     * after construction if they need them.
     */
    public Long startTime;
    public Long endTime;

    public DownloadReportEvent(String uuid, @ReportType String reportType) {
        if (uuid == null) throw new ArgumentNullException("uuid");
        this.uuid = uuid;
        this.reportType = reportType;
    }

    @Override
    @NonNull
    public final String toString() {
        return "DownloadReportEvent";
    }
}
