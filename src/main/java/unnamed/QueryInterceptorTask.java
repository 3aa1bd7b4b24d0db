/*
 * Runnable that passes the stored database, query and program together to a static
 * QueryInterceptorDatabase method: o for mode 0 and a for any other mode. All three values are
 * fixed at construction, so a task hands over the same query and program each time it runs.
 */
package unnamed;

import androidx.room.QueryInterceptorDatabase;
import androidx.room.QueryInterceptorProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class QueryInterceptorTask implements Runnable {
    public final int mode;
    public final QueryInterceptorDatabase database;
    public final SupportSQLiteQuery query;
    public final QueryInterceptorProgram program;

    public QueryInterceptorTask(final QueryInterceptorDatabase queryInterceptorDatabase, final SupportSQLiteQuery supportSQLiteQuery, final QueryInterceptorProgram queryInterceptorProgram, final int mode) {
        this.mode = mode;
        this.database = queryInterceptorDatabase;
        this.query = supportSQLiteQuery;
        this.program = queryInterceptorProgram;
    }

    @Override
    public final void run() {
        // Only mode 0 selects o; every other value, negatives included, goes to a.
        switch (mode) {
            case 0:
                QueryInterceptorDatabase.o(database, query, program);
                break;
            default:
                QueryInterceptorDatabase.a(database, query, program);
                break;
        }
    }
}
