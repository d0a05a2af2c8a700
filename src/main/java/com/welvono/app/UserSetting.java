/*
 * Value object that pairs a user id with a last-seen-message timestamp; equality, hashing and
 * toString use both fields.
 */
package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public final class UserSetting {
    public final long lastSeenMessageAt;
    public final long userId;

    public UserSetting(long userId, long lastSeenMessageAt) {
        this.userId = userId;
        this.lastSeenMessageAt = lastSeenMessageAt;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserSetting)) {
            return false;
        }
        UserSetting userSetting = (UserSetting) other;
        // Checks both fields; two settings for the same user with different timestamps are not
        // equal.
        if (this.userId != userSetting.userId) {
            return false;
        }
        return this.lastSeenMessageAt == userSetting.lastSeenMessageAt;
    }

    public final int hashCode() {
        // Works out 31 * hash(userId) + hash(lastSeenMessageAt), which agrees with equals; userId
        // 1 and lastSeenMessageAt 2 give 31 + 2 = 33.
        return Long.hashCode(this.lastSeenMessageAt) + (Long.hashCode(this.userId) * 31);
    }

    @NotNull
    public final String toString() {
        // Example output: "UserSetting(userId=1, lastSeenMessageAt=2)".
        return "UserSetting(userId=" + this.userId + ", lastSeenMessageAt=" + this.lastSeenMessageAt + ")";
    }
}
