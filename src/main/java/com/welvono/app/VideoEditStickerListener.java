/*
 * Responds to the sticker view's trash-visibility callback by logging the new moving-mode flag and
 * sending it to the fragment's view model as a ChangeStickerMoveMode action.
 */
package com.welvono.app;

import com.welvono.features.editor.ui.VideoEditRedesignFragment;
import com.welvono.modules.videoeditor.ui.stickers.guestures.StickerView;

public final class VideoEditStickerListener implements StickerView.TrashListener {
   
   public final VideoEditRedesignFragment fragment;
   
   public VideoEditStickerListener(VideoEditRedesignFragment fragment) {
      this.fragment = fragment;
   }
   
   @Override
   public final void onTrashVisibilityChanged(boolean movingModeEnabled) {
      final Logger2.Forest forest = Logger2.forest;
      // The tag is set on the shared forest right before the debug call, so the message is logged
      // under this class's simple name.
      forest.tag(VideoEditStickerListener.class.getSimpleName());
      forest.debug("onMovingModeEnabled: " + movingModeEnabled);
      // The view model is read from the fragment on every callback rather than kept here.
      fragment.getViewModel().doAction(new VideoEditViewModel.ChangeStickerMoveMode(movingModeEnabled));
   }
}
