/*
 * Immutable pair of a thread id and a user id with value equality over both fields.
 */
package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public final class ThreadAllowedUserCrossRef {
    public final long threadId;
    public final long userId;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThreadAllowedUserCrossRef)) {
            return false;
        }
        ThreadAllowedUserCrossRef other = (ThreadAllowedUserCrossRef) obj;
        // Both ids must match, and order matters, so (1, 2) and (2, 1) differ.
        if (this.threadId != other.threadId) {
            return false;
        }
        return this.userId == other.userId;
    }

    @Override
    public final int hashCode() {
        // Combines both ids with a 31 multiplier: threadId 1 and userId 2 give 31 * 1 + 2 = 33,
        // consistent with equals.
        return (Long.hashCode(this.threadId) * 31) + Long.hashCode(this.userId);
    }

    @Override
    @NotNull
    public final String toString() {
        return TextBuilderEnd.appendLongAndFinish(LongTextBuilder.start("ThreadAllowedUserCrossRef(threadId=", this.threadId, ", userId="), this.userId, ")");
    }

    public ThreadAllowedUserCrossRef(long threadId, long userId) {
        this.threadId = threadId;
        this.userId = userId;
    }
}
