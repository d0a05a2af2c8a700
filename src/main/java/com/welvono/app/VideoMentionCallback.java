/*
 * Extends PreviewEngine with a callback for clicks on a video mention view.
 */
package com.welvono.app;

import com.welvono.modules.player.ui.VideoMentionView;

import org.jetbrains.annotations.NotNull;

public interface VideoMentionCallback extends PreviewEngine {
    void onVideoMentionClicked(@NotNull VideoMentionView videoMentionView);
}
