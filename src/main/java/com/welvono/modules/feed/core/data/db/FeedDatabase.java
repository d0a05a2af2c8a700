/*
 * Room database for the feed module, declaring fifteen DAO accessors that Room implements. Several
 * accessor names do not match their return types; for example, commentDao returns RangeLoader and
 * topicDao returns AbstractRoomTask, so callers should go by the type.
 */
package com.welvono.modules.feed.core.data.db;

import com.welvono.app.AbstractChatDao;
import com.welvono.app.AbstractRoomTask;
import com.welvono.app.BadgeDao;
import com.welvono.app.BaseListener;
import com.welvono.app.BaseSessionHolder;
import com.welvono.app.ContentDao;
import com.welvono.app.ContinuationBase;
import com.welvono.app.FeedEventDao;
import com.welvono.app.InterestDao;
import com.welvono.app.NotificationDao;
import com.welvono.app.RangeLoader;
import com.welvono.app.ReactionDao;
import com.welvono.app.RibbonDao;
import com.welvono.app.SearchDao;
import com.welvono.app.UserDao;

import androidx.room.RoomDatabase;

import org.jetbrains.annotations.NotNull;

public abstract class FeedDatabase extends RoomDatabase {
    @NotNull
    public static final Companion Companion = new Companion();
    /**
     * Volatile, so an assigned instance is visible across threads; this class never assigns it
     * itself.
     */
    public static volatile FeedDatabase instance;

    @NotNull
    public abstract RibbonDao ribbonDao();

    @NotNull
    public abstract ContentDao postDao();

    @NotNull
    public abstract RangeLoader commentDao();

    @NotNull
    public abstract ReactionDao reactionDao();

    /**
     * The return type is ContinuationBase, not a likes-named DAO, so check the type before
     * changing any caller of this accessor.
     */
    @NotNull
    public abstract ContinuationBase contentLikesDao();

    @NotNull
    public abstract AbstractChatDao tagDao();

    @NotNull
    public abstract InterestDao interestDao();

    @NotNull
    public abstract SearchDao searchDao();

    @NotNull
    public abstract UserDao userDao();

    @NotNull
    public abstract BadgeDao badgeDao();

    @NotNull
    public abstract NotificationDao notificationDao();

    @NotNull
    public abstract BaseListener complaintDao();

    @NotNull
    public abstract AbstractRoomTask topicDao();

    @NotNull
    public abstract BaseSessionHolder threadDao();

    @NotNull
    public abstract FeedEventDao feedEventDao();

    public static final class Companion {
    }
}
