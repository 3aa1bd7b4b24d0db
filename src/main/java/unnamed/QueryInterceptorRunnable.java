/*
 * Runnable that calls one of six static QueryInterceptorDatabase methods on the stored database,
 * picked by mode: 0 calls q, 1 m, 2 i, 3 e, 4 k, and any other value c.
 */
package unnamed;

import androidx.room.QueryInterceptorDatabase;

public final class QueryInterceptorRunnable implements Runnable {
    public final int mode;
    public final QueryInterceptorDatabase database;

    public QueryInterceptorRunnable(final QueryInterceptorDatabase queryInterceptorDatabase, final int mode) {
        this.mode = mode;
        database = queryInterceptorDatabase;
    }

    @Override
    public final void run() {
        // mode is final, so an instance calls the same method every time it runs; negative values
        // and values above 4 both reach c.
        switch (mode) {
            case 0:
                QueryInterceptorDatabase.q(database);
                break;
            case 1:
                QueryInterceptorDatabase.m(database);
                break;
            case 2:
                QueryInterceptorDatabase.i(database);
                break;
            case 3:
                QueryInterceptorDatabase.e(database);
                break;
            case 4:
                QueryInterceptorDatabase.k(database);
                break;
            default:
                QueryInterceptorDatabase.c(database);
                break;
        }
    }
}
