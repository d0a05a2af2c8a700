/*
 * Implements DatabaseHelper and DelegatingDatabaseHelper over androidx SupportSQLite types. It
 * declares access to an open helper and a writable database, a write-ahead-logging switch, and a
 * synchronized close.
 */
package com.welvono.app;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import org.jetbrains.annotations.NotNull;

public final class SupportDatabaseWrapper implements DatabaseHelper, DelegatingDatabaseHelper {
   
   public SupportDatabaseWrapper() {
      throw null;
   }

   @Override
   @NotNull
   public final SupportSQLiteOpenHelper getOpenHelper() {
      return null;
   }
   
   @Override
   @NotNull
   public final SupportSQLiteDatabase getWritableDatabase() {
      throw null;
   }
   
   @Override
   public final void setWriteAheadLoggingEnabled(boolean enabled) {
      throw null;
   }
   
   @Override
   public final synchronized void close() {
      throw null;
   }
}
