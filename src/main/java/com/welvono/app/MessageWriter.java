/*
 * Adapts a protobuf CodedOutputStream into a writer with one method per field type, each taking a
 * field number and a value. The constructor links the stream back to this writer through its
 * wrapper field, which writeGroup hands to a Schema to write the nested message. Several types
 * share a stream call: doubles go out as their raw 64-bit pattern through the same call as fixed64
 * and sfixed64, floats as their raw 32-bit pattern alongside fixed32 and sfixed32, and int32
 * shares its call with enums.
 */
package com.welvono.app;

import androidx.datastore.preferences.protobuf.ByteString;
import androidx.datastore.preferences.protobuf.CodedOutputStream;
import androidx.datastore.preferences.protobuf.Internal;
import androidx.datastore.preferences.protobuf.MessageLite;
import java.io.IOException;
import java.nio.charset.Charset;

public final class MessageWriter {
    public final CodedOutputStream output;

    public MessageWriter(CodedOutputStream output) {
        // Reading the field makes sure Internal is initialised first.
        Charset charset = Internal.a_4;
        // A null stream fails here, before any field is set.
        if (output == null) {
            throw new NullPointerException("output");
        }
        this.output = output;
        // Registers this writer on the stream so writeGroup can pass output.wrapper to the schema;
        // wrapping the same stream again makes it point at the newer writer.
        output.wrapper = this;
    }

    public final void writeBool(int fieldNumber, boolean value)
            throws IOException {
        output.writeBool(fieldNumber, value);
    }

    public final void writeBytes(int fieldNumber, ByteString value)
            throws IOException {
        output.t0(fieldNumber, value);
    }

    public final void writeDouble(int fieldNumber, double value)
            throws IOException {
        // Raw bits keep NaN payloads as they are; for example 1.0 is sent as 0x3FF0000000000000.
        output.x0(fieldNumber, Double.doubleToRawLongBits(value));
    }

    public final void writeEnum(int fieldNumber, int value)
            throws IOException {
        output.z0(fieldNumber, value);
    }

    public final void writeFixed32(int fieldNumber, int value)
            throws IOException {
        output.v0(fieldNumber, value);
    }

    public final void writeFixed64(int fieldNumber, long value)
            throws IOException {
        output.x0(fieldNumber, value);
    }

    public final void writeFloat(int fieldNumber, float value)
            throws IOException {
        // For example 1.0f is sent as 0x3F800000.
        output.v0(fieldNumber, Float.floatToRawIntBits(value));
    }

    public final void writeGroup(int fieldNumber, Schema schema, Object value)
            throws IOException {
        MessageLite message = (MessageLite) value;
        // 3 and 4 are the start-group and end-group wire types.
        output.H0(fieldNumber, 3);
        // The nested message sits between start and end markers carrying the same field number, so
        // these three calls must stay in this order.
        schema.a(message, output.wrapper);
        output.H0(fieldNumber, 4);
    }

    public final void writeInt32(int fieldNumber, int value)
            throws IOException {
        // Unlike writeSInt32, no zigzag step is applied, so a negative value is passed as is.
        output.z0(fieldNumber, value);
    }

    public final void writeInt64(int fieldNumber, long value)
            throws IOException {
        // Shares its stream call with writeSInt64, after its zigzag step, and with writeUInt64.
        output.K0(fieldNumber, value);
    }

    public final void writeMessage(int fieldNumber, Schema schema, Object value)
            throws IOException {
        // The schema goes along with the message so the stream can serialize it.
        output.B0(fieldNumber, (MessageLite) value, schema);
    }

    public final void writeMessageSetItem(int fieldNumber, Object value)
            throws IOException {
        // An item may arrive already serialized as a ByteString; anything else must be a
        // MessageLite or the cast throws ClassCastException.
        if (value instanceof ByteString) {
            output.E0(fieldNumber, (ByteString) value);
        } else {
            output.D0(fieldNumber, (MessageLite) value);
        }
    }

    public final void writeSFixed32(int fieldNumber, int value)
            throws IOException {
        output.v0(fieldNumber, value);
    }

    public final void writeSFixed64(int fieldNumber, long value)
            throws IOException {
        output.x0(fieldNumber, value);
    }

    /**
     * Worked example: -1 becomes 1, 1 becomes 2 and -2 becomes 3, so small values of either sign
     * stay small; the arithmetic shift spreads the sign bit across the word.
     */
    public final void writeSInt32(int fieldNumber, int value)
            throws IOException {
        // Zigzag encoding of the signed value.
        output.I0(fieldNumber, value >> 31 ^ value << 1);
    }

    /**
     * Same mapping on 64 bits, for example -3 becomes 5.
     */
    public final void writeSInt64(int fieldNumber, long value)
            throws IOException {
        // Zigzag encoding of the signed value.
        output.K0(fieldNumber, value >> 63 ^ value << 1);
    }

    public final void writeUInt32(int fieldNumber, int value)
            throws IOException {
        // Unsigned values above Integer.MAX_VALUE arrive as negative ints and are passed on
        // unchanged.
        output.I0(fieldNumber, value);
    }

    public final void writeUInt64(int fieldNumber, long value)
            throws IOException {
        output.K0(fieldNumber, value);
    }
}
