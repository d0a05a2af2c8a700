/*
 * Glide converter that turns a byte array into a ByteBuffer with ByteBuffer.wrap, so the buffer
 * shares the array's contents instead of copying them.
 */
package com.welvono.app;

import com.bumptech.glide.load.model.ByteArrayLoader;
import java.nio.ByteBuffer;

public final class ByteBufferDecoder implements com.bumptech.glide.load.model.ByteArrayLoader.Converter<ByteBuffer> {

    @Override
    public final Class<ByteBuffer> getDataClass() {
        return ByteBuffer.class;
    }

    @Override
    public final ByteBuffer convert(byte[] data) {
        return ByteBuffer.wrap(data);
    }
}
