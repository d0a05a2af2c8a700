package com.welvono.app;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

public final class ShortTagInserter extends InsertionAdapter {
   public String createQuery() {
      // REPLACE means a row whose id already exists is overwritten rather than rejected.
      return "INSERT OR REPLACE INTO `short_tag` (`id`,`name`) VALUES (?,?)";
   }

   public ShortTagInserter(FeedDatabase database) {
      super(database);
   }

   public void bind(SqliteStatement statement, Object item) {
      ShortTagData tag = (ShortTagData) item;
      statement.bindLong(1, tag.id);
      String tagName = tag.tagName;
      // A null name is stored as SQL NULL in the name column.
      if (tagName == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, tagName);
      }

   }
}
