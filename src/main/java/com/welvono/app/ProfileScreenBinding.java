/*
 * Holds typed references to the views of the profile screen. The root ConstraintLayout is returned
 * through both getRoot and getRootLayout. All references are set once in the constructor and never
 * change.
 */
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

public final class ProfileScreenBinding implements BindingRoot {

    /**
     * Top of the view tree; both getRoot and getRootLayout return it.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AnalyticsComponent analytics;

    /**
     * Filled from the avatarImage parameter; other code reaches this view through the field name.
     */
    @NonNull
    public final ImageView backOrInviteBtn;

    @NonNull
    public final CollapsingToolbarLayout collapsing;

    @NonNull
    public final HeaderComponent header;

    /**
     * Filled from the sixth constructor argument; the LinearLayout in the next field comes from
     * the seventh.
     */
    @NonNull
    public final LockUserComponent lockContentContainer;

    @NonNull
    public final LinearLayout lockContentContainerLayout;

    @NonNull
    public final View lockDivider;

    @NonNull
    public final CoordinatorLayout mainProfileLayout;

    @NonNull
    public final AppBarLayout profileAppBar;

    /**
     * A ConstraintLayout Group, so changing its visibility changes every view it references.
     */
    @NonNull
    public final Group profileLoadingGroup;

    /**
     * Filled from the contentLayout parameter and typed as a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout profileToolbar;

    @NonNull
    public final View profileToolbarDivider;

    @NonNull
    public final ViewPager2 profileViewPager;

    /**
     * Filled from the backgroundImage parameter, the fifteenth constructor argument.
     */
    @NonNull
    public final ImageView settingsBtn;

    /**
     * Filled from the refreshLayout parameter, the sixteenth constructor argument.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final View tabsDivider;

    /**
     * The last three text views are filled in order from nameText, nicknameText and statusText.
     */
    @NonNull
    public final TextView toolbarNickname;

    @NonNull
    public final TextView toolbarStartSubscribePlace;

    @NonNull
    public final TextView toolbarSubscribe;

    /**
     * Arguments are assigned by position. Parameter and field names often differ, so a new view
     * must be added in the same place here and in the call that builds this binding.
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
        // Each final field is assigned once here, so a binding never points at other views later.
        this.root = rootView;
        this.analytics = analyticsComponent;
        this.backOrInviteBtn = avatarImage;
        this.collapsing = collapsingToolbar;
        this.header = headerComponent;
        this.lockContentContainer = lockUserComponent;
        this.lockContentContainerLayout = actionsLayout;
        this.lockDivider = divider;
        this.mainProfileLayout = coordinatorLayout;
        this.profileAppBar = appBarLayout;
        this.profileLoadingGroup = contentGroup;
        this.profileToolbar = contentLayout;
        this.profileToolbarDivider = overlayView;
        this.profileViewPager = viewPager;
        this.settingsBtn = backgroundImage;
        this.swipeRefreshLayout = refreshLayout;
        this.tabs = tabLayout;
        this.tabsDivider = bottomDivider;
        this.toolbarNickname = nameText;
        this.toolbarStartSubscribePlace = nicknameText;
        this.toolbarSubscribe = statusText;
    }

    /**
     * Same object as getRoot, but typed as ConstraintLayout so callers need no cast.
     */
    @NonNull
    public final ConstraintLayout getRootLayout() {
        return root;
    }

    /**
     * The BindingRoot accessor, returning the root as a plain View.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
