/*
 * Room insertion adapter that writes ShortTagData rows into the short_tag table, replacing any row
 * whose key conflicts.
 */
package com.welvono.app;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

public final class ShortTagInserter extends EntityInsertionAdapter<ShortTagData> {
   public String createQuery() {
      return "INSERT OR REPLACE INTO `short_tag` (`id`,`name`) VALUES (?,?)";
   }

   public ShortTagInserter(FeedDatabase database) {
      super(database);
   }

   /**
    * Binding indexes are 1-based and follow the column order in createQuery, id first and name
    * second; a null name is stored as SQL NULL.
    */
   public void bind(SupportSQLiteStatement statement, ShortTagData item) {
      ShortTagData tag = item;
      statement.bindLong(1, tag.getId());
      String tagName = tag.getName();
      if (tagName == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, tagName);
      }

   }
}
