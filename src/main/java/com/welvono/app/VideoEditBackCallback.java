/*
 * Back handler, enabled from creation, that turns each back press into a DismissEditor action on
 * the editor fragment's view model.
 */
package com.welvono.app;

import androidx.activity.OnBackPressedCallback;
import com.welvono.features.editor.ui.VideoEditRedesignFragment;

public final class VideoEditBackCallback extends OnBackPressedCallback {

    public final VideoEditRedesignFragment fragment;

    public VideoEditBackCallback(VideoEditRedesignFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        // The callback never disables itself, so each back press comes here while it is
        // registered.
        fragment.getViewModel().doAction(VideoEditViewModel.DismissEditor.INSTANCE);
    }
}
