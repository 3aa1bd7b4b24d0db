/*
 * Groups the report-type strings that DownloadReportEvent accepts; SOURCE retention means the
 * annotation is discarded after compiling.
 */
package de.quadato.smokerapp.core.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ReportType {
    String Device = "";
    String Structure = "NODE";
    String Building = "BUILDING";
}
