/*
 * Base for a rule carrying group and priority numbers that each subclass applies to a Room
 * database builder.
 */
package com.welvono.app;

import androidx.room.RoomDatabase.Builder;
import androidx.annotation.NonNull;

public abstract class SizeRule {

    public final int group;
    public final int priority;

    public SizeRule(int group, int priority) {
        this.group = group;
        this.priority = priority;
    }

    public abstract void apply(@NonNull Builder builder);
}
