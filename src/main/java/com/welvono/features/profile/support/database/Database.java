/*
 * Abstract Room database whose getDao supplies the ModelStore used for data access.
 */
package com.welvono.features.profile.support.database;

import com.welvono.app.ModelStore;
import androidx.room.RoomDatabase;

import org.jetbrains.annotations.NotNull;

public abstract class Database extends RoomDatabase {
    @NotNull
    public abstract ModelStore getDao();
}
