/*
 * Fragment factory registered under the fixed key AUTH_SCREEN_SCOPE_KEY.
 */
package com.welvono.app;

import androidx.fragment.app.Fragment;

import com.welvono.features.auth.presentation.createnickname.CreateNicknameFragment;

import org.jetbrains.annotations.NotNull;

public final class AuthScreenProvider implements FragmentFactory {

    @NotNull
    @Override
    public final String getKey() {
        return "AUTH_SCREEN_SCOPE_KEY";
    }

    @NotNull
    @Override
    public final Fragment createFragment() {
        // Each call builds a new CreateNicknameFragment, so callers never get a shared instance.
        return new CreateNicknameFragment();
    }
}
