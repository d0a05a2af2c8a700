/*
 * Click listener that passes the clicked view and the stored SendChannel to one of two handlers,
 * chosen by clickType.
 */
package com.welvono.platform.xcore;

import android.view.View;

import com.welvono.app.SendChannel;

/**
 * Invokes an action on click.
 */
public final class ViewClickListener implements View.OnClickListener {

    public final int clickType;

    public final SendChannel clickTarget;

    public ViewClickListener(SendChannel clickTarget, int clickType) {
        this.clickType = clickType;
        this.clickTarget = clickTarget;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects the first handler; every other value, negatives included, goes to the
        // second.
        switch (clickType) {
            case 0: {
                ViewReactiveXKt$clicks$1.onClick(clickTarget, view);
                break;
            }
            default: {
                ViewReactiveXKt$clicks$2.onClick(clickTarget, view);
                break;
            }
        }
    }
}
