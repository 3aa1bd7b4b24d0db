/*
 * Comparator with two orders chosen at construction. Type 0 sorts files newest first by
 * last-modified time. Any other type sorts Crashlytics custom attributes ascending by the value
 * returned from b().
 */
package unnamed;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.File;
import java.util.Comparator;

public final class FileAndAttributeComparator implements Comparator {
    public final int type;

    public FileAndAttributeComparator(int i) {
        this.type = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int compare;
        switch (this.type) {
            case 0:
                // obj2 is compared first, which reverses the order: a file modified at time 200
                // sorts before one modified at 100.
                compare = Long.compare(((File) obj2).lastModified(), ((File) obj).lastModified());
                break;
            default:
                compare = ((CrashlyticsReport.CustomAttribute) obj).b().compareTo(((CrashlyticsReport.CustomAttribute) obj2).b());
                break;
        }
        return compare;
    }
}
