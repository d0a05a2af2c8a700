package com.welvono.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.welvono.features.profile.HeaderComponent;
import com.welvono.features.profile.LockUserComponent;
import com.welvono.features.profile.analytics.AnalyticsComponent;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of one inflated profile layout. Every field is final and non-null and is set
 * once in the constructor.
 */
public final class ProfileScreenBinding implements BindingRoot {

    @NonNull
    public final ConstraintLayout rootView00;

    @NonNull
    public final AnalyticsComponent analyticsComponent;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final HeaderComponent headerComponent;

    @NonNull
    public final LockUserComponent lockUserComponent;

    @NonNull
    public final LinearLayout actionsLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * This Group only controls the visibility of the views it references. It does not contain
     * them.
     */
    @NonNull
    public final Group contentGroup;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final View overlayView;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView nicknameText;

    @NonNull
    public final TextView statusText;

    /**
     * Arguments must follow this exact order. Several share a type (ImageView, View, TextView,
     * ConstraintLayout), so swapped arguments still compile and bind the wrong views.
     */
    public ProfileScreenBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull AnalyticsComponent analyticsComponent,
        @NonNull ImageView avatarImage,
        @NonNull CollapsingToolbarLayout collapsingToolbar,
        @NonNull HeaderComponent headerComponent,
        @NonNull LockUserComponent lockUserComponent,
        @NonNull LinearLayout actionsLayout,
        @NonNull View divider,
        @NonNull CoordinatorLayout coordinatorLayout,
        @NonNull AppBarLayout appBarLayout,
        @NonNull Group contentGroup,
        @NonNull ConstraintLayout contentLayout,
        @NonNull View overlayView,
        @NonNull ViewPager2 viewPager,
        @NonNull ImageView backgroundImage,
        @NonNull SwipeRefreshLayout refreshLayout,
        @NonNull TabLayout tabLayout,
        @NonNull View bottomDivider,
        @NonNull TextView nameText,
        @NonNull TextView nicknameText,
        @NonNull TextView statusText
    ) {
        // The rootView argument is stored as rootView00. Both getRootLayout and getRoot return it.
        this.rootView00 = rootView;
        this.analyticsComponent = analyticsComponent;
        this.avatarImage = avatarImage;
        this.collapsingToolbar = collapsingToolbar;
        this.headerComponent = headerComponent;
        this.lockUserComponent = lockUserComponent;
        this.actionsLayout = actionsLayout;
        this.divider = divider;
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
        this.contentGroup = contentGroup;
        this.contentLayout = contentLayout;
        this.overlayView = overlayView;
        this.viewPager = viewPager;
        this.backgroundImage = backgroundImage;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
        this.bottomDivider = bottomDivider;
        this.nameText = nameText;
        this.nicknameText = nicknameText;
        this.statusText = statusText;
    }

    /**
     * Same object as getRoot, typed as ConstraintLayout for callers that need layout-specific
     * methods.
     */
    @NonNull
    public final ConstraintLayout getRootLayout() {
        return rootView00;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView00;
    }
}
