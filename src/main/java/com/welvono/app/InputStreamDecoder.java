/*
 * Glide converter that returns a new ByteArrayInputStream over the given byte array on each
 * convert call.
 */
package com.welvono.app;

import com.bumptech.glide.load.model.ByteArrayLoader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class InputStreamDecoder implements ByteArrayLoader.Converter<InputStream> {

    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public final InputStream convert(byte[] data) {
        return new ByteArrayInputStream(data);
    }
}
