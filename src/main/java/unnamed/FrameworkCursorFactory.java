/*
 * Cursor factory whose payload type depends on kind. Kind 0 casts the payload to a
 * SupportSQLiteQuery and passes it, with all four newCursor arguments, to
 * FrameworkSQLiteDatabase.a. Any other kind casts it to a Function4 and passes it to
 * FrameworkSQLiteDatabase.c.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import kotlin.jvm.functions.Function4;

public final class FrameworkCursorFactory implements SQLiteDatabase.CursorFactory {
  public final int kind;
  public final Object payload;

  /**
   * The payload must match the kind. The cast happens only when a cursor is created, so a mismatch
   * fails there with ClassCastException and not at construction.
   */
  public FrameworkCursorFactory(Object payload, int kind) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
    switch (this.kind) {
      case 0:
        return FrameworkSQLiteDatabase.a((SupportSQLiteQuery) payload, db, masterQuery, editTable, query);
      default:
        return FrameworkSQLiteDatabase.c((Function4) payload, db, masterQuery, editTable, query);
    }
  }
}
