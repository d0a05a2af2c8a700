/*
 * Implements FormDao on a Room database, keeping DbForm rows in the DbForm table with the columns
 * id, userKey, fields and sent. save() writes through a prepared insertion adapter inside a
 * transaction, and get() reads one row by id and maps it back to a DbForm. Both methods assert
 * they are not inside a suspending transaction, so they are meant for blocking callers. The
 * boolean sent flag is stored as an integer.
 */
package ru.eltebex.chat_sdk.data.repository.form.entity;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class FormDao_Impl implements FormDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<DbForm> __insertionAdapterOfDbForm;

  public FormDao_Impl(RoomDatabase db) {
    this.db = db;
    // Built once per DAO and reused for every save; it holds the INSERT statement and the rules
    // for binding a DbForm to it.
    this.__insertionAdapterOfDbForm = new EntityInsertionAdapter<DbForm>(db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means saving a form whose id already exists overwrites that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `DbForm` (`id`,`userKey`,`fields`,`sent`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbForm value) {
        // Parameter indexes are 1-based and must follow the column order in the query above.
        stmt.bindLong(1, value.getId());
        // A null key is written as SQL NULL through bindNull rather than being passed to
        // bindString.
        if (value.getUserKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserKey());
        }
        if (value.getFields() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFields());
        }
        final int _tmp;
        // true is stored as 1 and false as 0, which get() reads back by treating any non-zero
        // value as true.
        _tmp = value.getSent() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
  }

  @Override
  public void save(final DbForm dbForm) {
    db.assertNotSuspendingTransaction();
    // The insert commits only if setTransactionSuccessful is reached; if insert throws,
    // endTransaction in the finally block ends the transaction without committing.
    db.beginTransaction();
    try {
      __insertionAdapterOfDbForm.insert(dbForm);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public DbForm get(final long id) {
    // Acquires a pooled query with one argument slot, which must be released after use; the
    // finally block below does this.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DbForm WHERE id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Columns are looked up by name, so this throws if the result lacks any of the four columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserKey = CursorUtil.getColumnIndexOrThrow(_cursor, "userKey");
      final int _cursorIndexOfFields = CursorUtil.getColumnIndexOrThrow(_cursor, "fields");
      final int _cursorIndexOfSent = CursorUtil.getColumnIndexOrThrow(_cursor, "sent");
      final DbForm _result;
      // Only the first row of the result is mapped; with no matching row the method returns null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUserKey;
        if (_cursor.isNull(_cursorIndexOfUserKey)) {
          _tmpUserKey = null;
        } else {
          _tmpUserKey = _cursor.getString(_cursorIndexOfUserKey);
        }
        final String _tmpFields;
        if (_cursor.isNull(_cursorIndexOfFields)) {
          _tmpFields = null;
        } else {
          _tmpFields = _cursor.getString(_cursorIndexOfFields);
        }
        final boolean _tmpSent;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSent);
        // 0 maps to false and any other value to true, so a stored 1 yields true.
        _tmpSent = _tmp != 0;
        _result = new DbForm(_tmpId,_tmpUserKey,_tmpFields,_tmpSent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports no required type converters, since each column maps directly to a long, String or
   * integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
