package com.welvono.app;

import androidx.core.widget.ContentLoadingProgressBar;

/**
 * Posted to change the bar's visibility. Mode 0 hides it; every other mode shows it.
 */
public final class ProgressBarRunner
        implements Runnable {

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // 8 is View.GONE
                this.progressBar.setVisibility(8);
                return;
            default:
                System.currentTimeMillis();
                // 0 is View.VISIBLE
                this.progressBar.setVisibility(0);
                return;
        }
    }

    public final int mode;
    public final ContentLoadingProgressBar progressBar;

    public ProgressBarRunner(ContentLoadingProgressBar contentLoadingProgressBar, int mode) {
        this.mode = mode;
        this.progressBar = contentLoadingProgressBar;
    }
}
