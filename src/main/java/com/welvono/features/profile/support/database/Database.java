package com.welvono.features.profile.support.database;

import com.welvono.app.ModelStore;
import com.welvono.app.at2;

import org.jetbrains.annotations.NotNull;

/**
 * Implementations must provide getDao.
 */
public abstract class Database extends at2 {
    /**
     * Implementations must never return null here.
     */
    @NotNull
    public abstract ModelStore getDao();
}
