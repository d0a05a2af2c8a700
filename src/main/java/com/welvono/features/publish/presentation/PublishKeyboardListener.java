/*
 * Listens for keyboard and visible-area changes on the publish screen: each visibility change is
 * forwarded to the fragment's view model, and a size change can scroll the form to the anchor
 * view.
 */
package com.welvono.features.publish.presentation;

import com.welvono.app.PublishFragmentBinding;
import com.welvono.platform.uikit.extension.KeyboardVisibilityChanged;

/**
 * Keyboard visibility listener
 */
public final class PublishKeyboardListener implements KeyboardVisibilityChanged {

    public final NewPublishFragment fragment;

    public final PublishFragmentBinding binding;

    public PublishKeyboardListener(PublishFragmentBinding binding, NewPublishFragment fragment) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onChanged(boolean isShown) {
        fragment.getViewModel().doAction(
                new NewPublishViewModel.PublishAction.IsKeyboardShown(isShown)
        );
    }

    @Override
    public final void onVisibleDisplaySizeChanged(int visibleWidth, int visibleHeight) {
        // Scrolls only when the visible area is no wider than it is tall, e.g. 1080x1500 scrolls
        // but 1920x1080 does not; the anchor's on-screen y becomes the scroll target.
        if (visibleWidth <= visibleHeight) {
            final int[] location = new int[2];
            binding.scrollAnchor.getLocationOnScreen(location);
            binding.scrollView.smoothScrollTo(0, location[1]);
        }
    }
}
