package com.welvono.app;

import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.MergePathsContent;

public final class MergePaths implements ContentModel {

    public final int mode;
    public final boolean hidden;

    /**
     * The name argument is not stored.
     */
    public MergePaths(String name, int mode, boolean hidden) {
        this.mode = mode;
        this.hidden = hidden;
    }


    @Override
    public final Content toContent(
            LottieDrawable drawable, LottieComposition composition, BaseLayer layer) {
        // Null means no content is produced, and callers must handle that.
        if (!drawable.enableMergePaths) {
            ReportLog.warn("Animation contains merge paths but they are disabled.");
            return null;
        }
        return new MergePathsContent(this);
    }

    @Override
    public final String toString() {
        return "MergePaths{" + "mode=" + ChipzUtilsKt.getOperationName(mode) + '}';
    }
}
