/*
 * Glide ResourceDecoder that takes a File source and wraps it, unread, in a FileResource. It
 * ignores the requested width, height and options.
 */
package com.welvono.app;

import com.bumptech.glide.load.resource.file.FileResource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.ResourceDecoder;
import androidx.annotation.NonNull;

import java.io.File;

public final class FileResourceDecoder implements ResourceDecoder {
    @Override // com.welvono.app.ResourceDecoder
    public final boolean handles(@NonNull Object obj, @NonNull Options options) {
        // The cast is the only type check here: a source that is not a File throws
        // ClassCastException, and every File is accepted.
        File file = (File) obj;
        return true;
    }

    @Override // com.welvono.app.ResourceDecoder
    public final Resource decode(@NonNull Object obj, int i, int i2, @NonNull Options options) {
        File file = (File) obj;
        return new FileResource(file);
    }
}
