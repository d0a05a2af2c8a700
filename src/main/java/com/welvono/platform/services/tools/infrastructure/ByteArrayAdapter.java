/*
 * Gson adapter that maps byte arrays to and from JSON strings through UTF-8, keeping JSON null as
 * Java null in both directions. Serializer registers it for byte[], so every Gson built from that
 * builder uses it.
 */
package com.welvono.platform.services.tools.infrastructure;

import kotlin.text.Charsets;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Byte arrays travel in JSON as plain strings, encoded and decoded with Charsets.UTF_8, not as
 * Base64.
 */
public final class ByteArrayAdapter extends TypeAdapter<byte[]> {
    @Override
    public byte[] read(JsonReader jsonReader) throws IOException {
        if (jsonReader == null) {
            return null;
        }
        JsonToken peek = jsonReader.peek();
        if (peek != JsonToken.NULL) {
            String nextString = jsonReader.nextString();
            Charset charset = Charsets.UTF_8;
            byte[] bytes = nextString.getBytes(charset);
            return bytes;
        } else {
            // The null token must still be consumed, or the reader would stay on it and the next
            // read would fail.
            jsonReader.nextNull();
            return null;
        }
    }

    @Override
    public void write(JsonWriter jsonWriter, byte[] bArr) throws IOException {
        // With a null writer nothing is written, for null and non-null arrays alike.
        if (bArr == null) {
            if (jsonWriter != null) {
                jsonWriter.nullValue();
            }
        } else if (jsonWriter != null) {
            Charset charset = Charsets.UTF_8;
            jsonWriter.value(new String(bArr, charset));
        }
    }
}
