/*
 * Runs one of two visibility changes on a ContentLoadingProgressBar, chosen by the mode given at
 * construction.
 */
package com.welvono.app;

import android.view.View;
import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressBarRunner
        implements Runnable {

    @Override
    public final void run() {
        switch (this.mode) {
            // Mode 0 hides the bar; any other mode value shows it.
            case 0:
                // 8 is View.GONE
                this.progressBar.setVisibility(View.GONE);
                return;
            default:
                System.currentTimeMillis();
                // 0 is View.VISIBLE
                this.progressBar.setVisibility(View.VISIBLE);
                return;
        }
    }

    /**
     * Fixed at construction, so each runner always performs the same change.
     */
    public final int mode;
    public final ContentLoadingProgressBar progressBar;

    public ProgressBarRunner(ContentLoadingProgressBar contentLoadingProgressBar, int mode) {
        this.mode = mode;
        this.progressBar = contentLoadingProgressBar;
    }
}
