package com.welvono.app;

import com.welvono.features.profile.presentation.ui.EditProfileFragment;
import com.welvono.features.profile.presentation.viewmodel.EditProfileViewModel;
import com.welvono.platform.uikit.extension.KeyboardVisibilityChanged;

public final class EditProfileKeyboardListener implements KeyboardVisibilityChanged {
   public final EditProfileFragment fragment;

   public EditProfileKeyboardListener(EditProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onVisibleDisplaySizeChanged(int width, int height) {
   }

   @Override
   public final void onChanged(boolean visible) {
      EditProfileFragment target = this.fragment;
      int flags = EditProfileFragment.DEFAULT_VALUE;
      // Every visibility change, repeated or not, goes to the view model as an IsKeyboardShown
      // action carrying the new state.
      target.getViewModel().doAction(new EditProfileViewModel.Action.IsKeyboardShown(visible));
   }
}
