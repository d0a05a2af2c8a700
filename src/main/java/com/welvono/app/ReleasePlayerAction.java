package com.welvono.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.welvono.modules.player.PlayerViewTexture;

public final class ReleasePlayerAction extends Lambda implements Function0 {
   public final PlayerViewTexture texture;

   public ReleasePlayerAction(PlayerViewTexture texture) {
      super(0);
      this.texture = texture;
   }

   /**
    * Clears the texture's entry on every invoke and always returns Unit.INSTANCE.
    */
   public Object invoke() {
      PlayerViewTexture target = this.texture;
      int flags = PlayerViewTexture.FLAGS;
      target.clearEntry();
      Unit result = Unit.INSTANCE;
      return result;
   }
}
