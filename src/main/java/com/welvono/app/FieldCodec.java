/*
 * Encodes one map-entry key or value as a tagged protobuf field and reports how many bytes that
 * encoding takes. Only the STRING and MESSAGE types are handled; both methods throw
 * IllegalArgumentException for any other type. The two methods branch the same way, so a size
 * computed beforehand matches what writeElement later writes.
 */
package com.welvono.app;

import androidx.datastore.preferences.protobuf.ByteString;
import androidx.datastore.preferences.protobuf.CodedOutputStream;
import androidx.datastore.preferences.protobuf.MessageLite;
import androidx.datastore.preferences.protobuf.WireFormat;
import java.io.IOException;

/**
 * Writes and sizes one tagged field of a map entry: a string key or a message value.
 */
final class FieldCodec {
    /**
     * No instances; callers use the static helpers.
     */
    private FieldCodec() {
    }

    static void writeElement(CodedOutputStream output, WireFormat.FieldType type, int number, Object value) throws IOException {
        switch (type) {
            case STRING:
                // A STRING value may arrive as a raw ByteString or as a String; both go out as
                // length-delimited bytes under the same field number.
                if (value instanceof ByteString) {
                    output.writeBytes(number, (ByteString) value);
                } else {
                    output.writeString(number, (String) value);
                }
                break;
            case MESSAGE:
                output.writeMessage(number, (MessageLite) value);
                break;
            default:
                throw new IllegalArgumentException("Unsupported map entry field type " + type);
        }
    }

    static int computeElementSize(WireFormat.FieldType type, int number, Object value) {
        switch (type) {
            case STRING:
                return value instanceof ByteString
                        ? CodedOutputStream.computeBytesSize(number, (ByteString) value)
                        : CodedOutputStream.computeStringSize(number, (String) value);
            case MESSAGE:
                // The computed size covers the tag and the length prefix as well as the message
                // body.
                return CodedOutputStream.computeMessageSize(number, (MessageLite) value);
            default:
                throw new IllegalArgumentException("Unsupported map entry field type " + type);
        }
    }
}
