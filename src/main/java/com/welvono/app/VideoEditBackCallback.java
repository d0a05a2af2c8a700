package com.welvono.app;

import com.welvono.features.editor.ui.VideoEditRedesignFragment;

public final class VideoEditBackCallback extends OnBackPressedCallback {

    public final VideoEditRedesignFragment fragment;

    public VideoEditBackCallback(VideoEditRedesignFragment fragment) {
        // Enabled from construction.
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleBackPressed() {
        // Does not pop anything itself; it only sends DismissEditor to the view model.
        fragment.getViewModel().doAction(VideoEditViewModel.DismissEditor.INSTANCE);
    }
}
