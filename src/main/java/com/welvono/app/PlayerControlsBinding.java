/*
 * Holds a player layout's FrameLayout root, play button and CompositionPlayerView as final fields
 * set once by the constructor.
 */
package com.welvono.app;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.welvono.modules.player.ui.CompositionPlayerView;
import com.google.android.material.button.MaterialButton;

public final class PlayerControlsBinding implements BindingRoot {
   @NonNull
   public final FrameLayout rootLayout;
   @NonNull
   public final MaterialButton playButton;
   @NonNull
   public final CompositionPlayerView playerView;

   public PlayerControlsBinding(@NonNull FrameLayout rootLayout, @NonNull MaterialButton playButton, @NonNull CompositionPlayerView playerView) {
      this.rootLayout = rootLayout;
      this.playButton = playButton;
      this.playerView = playerView;
   }

   /**
    * Returns the FrameLayout given to the constructor, which is the view a BindingRoot caller
    * attaches.
    */
   @Override
   @NonNull
   public final View getRoot() {
      return this.rootLayout;
   }
}
