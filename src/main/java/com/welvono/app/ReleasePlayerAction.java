/*
 * Kotlin no-argument function object that clears the entry of the PlayerViewTexture it was built
 * with and returns Unit.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.welvono.modules.player.PlayerViewTexture;

public final class ReleasePlayerAction extends Lambda<Unit> implements Function0<Unit> {
   public final PlayerViewTexture texture;

   public ReleasePlayerAction(PlayerViewTexture texture) {
      // Arity 0 tells the Kotlin Lambda base that this function takes no arguments.
      super(0);
      this.texture = texture;
   }

   public Unit invoke() {
      PlayerViewTexture target = this.texture;
      target.clearEntry();
      Unit result = Unit.INSTANCE;
      return result;
   }
}
