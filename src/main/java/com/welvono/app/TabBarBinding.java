/*
 * Holds the three views of the tab screen's binding: an ESNContentReadyConstraintLayout root, a
 * BottomTabBar and an ESNImageView. All are final and set once by the constructor. getRoot hands
 * back the root as a plain View for BindingRoot, and the two getters return the other fields
 * unchanged.
 */
package com.welvono.app;

import android.view.View;

import com.welvono.chipz.ui.tab.ESNContentReadyConstraintLayout;
import com.welvono.platform.uikit.BottomTabBar;

import uikit.ESNImageView;

public final class TabBarBinding implements BindingRoot {
    @androidx.annotation.NonNull
    public final ESNContentReadyConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    public final BottomTabBar tabBar;
    @androidx.annotation.NonNull
    public final ESNImageView imageView;

    public TabBarBinding(@androidx.annotation.NonNull ESNContentReadyConstraintLayout rootLayout,
                         @androidx.annotation.NonNull BottomTabBar tabBar,
                         @androidx.annotation.NonNull ESNImageView imageView) {
        this.rootLayout = rootLayout;
        this.tabBar = tabBar;
        this.imageView = imageView;
    }

    /** The tab bar, as the tab screen names it. */
    @androidx.annotation.NonNull
    public final BottomTabBar getBottomNavigation() {
        return tabBar;
    }

    /** The centre record button, as the tab screen names it. */
    @androidx.annotation.NonNull
    public final ESNImageView getRecord() {
        return imageView;
    }

    /**
     * The same object as rootLayout, returned under the View type that BindingRoot declares.
     */
    @Override
    @androidx.annotation.NonNull
    public final View getRoot() {
        return rootLayout;
    }


}
