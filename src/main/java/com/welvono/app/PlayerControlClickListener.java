/*
 * Click listener that passes each clicked view, together with the StyledPlayerControlView it was
 * built with, to StyledPlayerControlView's static method a.
 */
package com.welvono.app;

import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;

public final class PlayerControlClickListener implements View.OnClickListener {
    public final int kind;
    public final StyledPlayerControlView controlView;

    public PlayerControlClickListener(final StyledPlayerControlView styledPlayerControlView, final int kind) {
        this.kind = kind;
        this.controlView = styledPlayerControlView;
    }

    @Override
    public final void onClick(final View view) {
        // Every kind value falls to the default branch, so kind does not change what a click does.
        switch (this.kind) {
            default:
                StyledPlayerControlView.a(this.controlView, view);
                return;
        }
    }
}
