/*
 * Holds one static entry point that takes a Room auto-migration spec and a database and returns
 * without touching either.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AutoMigrations {
    public static void runAutoMigration(final AutoMigrationSpec spec, @NonNull final SupportSQLiteDatabase database) {}
}
