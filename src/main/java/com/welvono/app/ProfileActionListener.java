/*
 * Turns a selected menu item id into a profile action sent to the fragment's view model. Share is
 * sent as a shared singleton, while the complaint, lock and unlock actions each carry a callback
 * built around the same fragment. Ids that match none of the four never reach the view model.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.welvono.features.profile.presentation.ui.ProfileFragment;
import com.welvono.features.profile.presentation.viewmodel.ProfileViewModel;

public final class ProfileActionListener extends Lambda implements Function1 {
    public final ProfileFragment fragment;

    public ProfileActionListener(ProfileFragment fragment) {
        // Arity 1 for the Kotlin Lambda base, matching invoke's single argument.
        super(1);
        this.fragment = fragment;
    }

    @Override public final Object invoke(Object p1) {
        // The argument must be a Number; other types throw ClassCastException.
        int itemId = ((Number)p1).intValue();
        ProfileFragment profileFragment = this.fragment;
        if (itemId == R.id.share) {
            profileFragment.getViewModel().doAction(ProfileViewModel.ProfileAction.Share.INSTANCE);
        }
        else if (itemId == R.id.send_complaint) {
            profileFragment.getViewModel().doAction(new ProfileViewModel.ProfileAction.SendCompliant(new SendComplaintCallback(profileFragment)));
        }
        else if (itemId == R.id.lock_user) {
            profileFragment.getViewModel().doAction(new ProfileViewModel.ProfileAction.LockUser(new LockUserCallback(profileFragment)));
        }
        else {
            if (itemId == R.id.unlock_user) {
                profileFragment.getViewModel().doAction(new ProfileViewModel.ProfileAction.UnlockUser(new UnlockUserCallback(profileFragment)));
                return Unit.INSTANCE;
            }
            profileFragment.getClass();
        }
        return Unit.INSTANCE;
    }
};
