/*
 * A FilenameFilter with two modes, both of which pick files whose names begin with "event".
 */
package unnamed;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;

public final class EventFileFilter implements FilenameFilter {
    public final int type;

    public EventFileFilter(int i) {
        this.type = i;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        // Type 0 accepts every name starting with "event"; any other type also rejects names
        // ending in an underscore, so "event1" passes both while "event1_" passes only type 0. The
        // match is case-sensitive, so "Event1" fails both.
        switch (this.type) {
            case 0:
                Charset charset = CrashlyticsReportPersistence.e;
                return str.startsWith("event");
            default:
                Charset charset2 = CrashlyticsReportPersistence.e;
                return str.startsWith("event") && !str.endsWith("_");
        }
    }
}
