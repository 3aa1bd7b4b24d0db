/*
 * Accepts file names by prefix: type 0 keeps names starting with "aqs.", and any other type keeps
 * those starting with ".ae". The directory argument is ignored.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFileFilter implements FilenameFilter {
    public final int type;

    public PrefixFileFilter(int type) {
        this.type = type;
    }

    @Override
    public final boolean accept(File dir, String name) {
        switch (type) {
            case 0:
                return name.startsWith("aqs.");
            default:
                return name.startsWith(".ae");
        }
    }
}
