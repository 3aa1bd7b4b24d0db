package unnamed;

import androidx.room.QueryInterceptorDatabase;

/**
 * Runs one of two query callbacks on the database: kind 0 uses p, and every other kind uses n.
 */
public final class DatabaseRunnable implements Runnable {
    public final int kind;
    public final QueryInterceptorDatabase database;
    public final String query;

    public DatabaseRunnable(QueryInterceptorDatabase database, String query, int kind) {
        this.kind = kind;
        this.database = database;
        this.query = query;
    }

    @Override // java.lang.Runnable
    public final void run() {
        QueryInterceptorDatabase queryInterceptorDatabase;
        switch (this.kind) {
            case 0:
                queryInterceptorDatabase = this.database;
                QueryInterceptorDatabase.p(queryInterceptorDatabase, this.query);
                return;
            default:
                queryInterceptorDatabase = this.database;
                QueryInterceptorDatabase.n(queryInterceptorDatabase, this.query);
                return;
        }
    }
}
