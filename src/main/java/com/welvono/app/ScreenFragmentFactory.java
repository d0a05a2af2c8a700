/*
 * Creates the fragment for one screen, chosen by the index fixed at construction. Each call
 * returns a new instance, so fragments are never reused. Indexes 0 through 8 each map to one
 * screen, and any other value, negative ones included, yields the video onboarding fragment.
 */
package com.welvono.app;

import androidx.fragment.app.Fragment;

import com.welvono.chipz.ui.VideoOnboardingFragment;
import com.welvono.features.notifications.presentation.NotificationFragment;
import com.welvono.features.onboarding.ui.flow.OnboardingInterestsFlowFragment;
import com.welvono.features.onboarding.ui.interests.HeartOnboardingFragment;
import com.welvono.features.profile.DebugMenuFragment;
import com.welvono.features.profile.presentation.ui.EditProfileFragment;
import com.welvono.features.publish.presentation.ThreadSubjectsFragment;
import com.welvono.features.search.presentation.ui.SearchFragment;
import com.welvono.modules.bottomsheet.core.ui.TestBottomSheetFragment;
import com.welvono.modules.bottomsheet.core.ui.TestBottomSheetFragmentDialog;

public final class ScreenFragmentFactory implements FragmentFactory {
    public final int screenIndex;

    /**
     * The index is not checked here; an out-of-range value only shows up as the default screen.
     */
    public ScreenFragmentFactory(final int screenIndex) {
        this.screenIndex = screenIndex;
    }

    @Override
    public Fragment createFragment() {
        // A new screen needs its own case here, since the default branch catches every unmapped
        // index.
        switch (screenIndex) {
            
            case 0:
               return new NotificationFragment();
            case 1:
               return new DebugMenuFragment();
            case 2:
               return new HeartOnboardingFragment();
            case 3:
               return new EditProfileFragment();
            case 4:
               return new OnboardingInterestsFlowFragment();
            case 5:
               return new SearchFragment();
            case 6:
               return new TestBottomSheetFragmentDialog();
            case 7:
               return new TestBottomSheetFragment();
            case 8:
               return new ThreadSubjectsFragment();
            
            default:
                return new VideoOnboardingFragment();
        }
    }
}
