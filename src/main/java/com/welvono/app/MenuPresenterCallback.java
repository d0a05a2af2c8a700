package com.welvono.app;

import android.view.MenuItem;

import androidx.annotation.NonNull;

/**
 * Callback pair for menu events: one method takes AppCompat's MenuItemImpl, the other the plain
 * MenuItem interface, each with its MenuBuilder.
 */
public interface MenuPresenterCallback {
    void onItemEvent(@NonNull androidx.appcompat.view.menu.MenuBuilder menu, @NonNull androidx.appcompat.view.menu.MenuItemImpl item);

    void onMenuItemEvent(@NonNull androidx.appcompat.view.menu.MenuBuilder menu, @NonNull MenuItem menuItem);
}
