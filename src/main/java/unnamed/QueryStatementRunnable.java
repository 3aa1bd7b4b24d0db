/*
 * Defers one call on a Room QueryInterceptorStatement to one of five static helpers, chosen by the
 * kind set at construction.
 */
package unnamed;

import androidx.room.QueryInterceptorStatement;

public final class QueryStatementRunnable implements Runnable {
    public final int kind;
    public final QueryInterceptorStatement statement;

    public QueryStatementRunnable(QueryInterceptorStatement queryInterceptorStatement, int i) {
        this.kind = i;
        this.statement = queryInterceptorStatement;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 to 3 map to e, c, f and g in that order; any other value, negative ones
        // included, falls to a.
        switch (this.kind) {
            case 0:
                QueryInterceptorStatement.e(this.statement);
                return;
            case 1:
                QueryInterceptorStatement.c(this.statement);
                return;
            case 2:
                QueryInterceptorStatement.f(this.statement);
                return;
            case 3:
                QueryInterceptorStatement.g(this.statement);
                return;
            default:
                QueryInterceptorStatement.a(this.statement);
                return;
        }
    }
}
