/*
 * Declares a buffered reading contract over an Okio Source that is also a NIO ReadableByteChannel.
 * It has methods to require, request, skip and search bytes, and to decode them as fixed-width
 * numbers, decimal longs, strings and byte strings. It can also expose the data as an Okio
 * BufferedSource or an InputStream.
 */
package com.welvono.app;

import okio.BufferedSource;
import okio.ByteString;
import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import org.jetbrains.annotations.NotNull;

public interface BufferedSource2 extends okio.Source, ReadableByteChannel {

    long indexOf(@NotNull ByteString byteString);

    void skip(long j) throws EOFException;

    /**
     * require declares EOFException when the bytes cannot be had, while request below reports its
     * outcome as a boolean instead.
     */
    void require(long j) throws EOFException;

    boolean request(long j);

    boolean exhausted();

    byte readByte() throws EOFException;

    short readShort() throws EOFException;

    int readInt() throws EOFException;

    long readDecimalLong() throws EOFException;

    long readLong() throws EOFException;

    @NotNull
    String readString(@NotNull Charset charset);

    @NotNull
    String readUtf8Line() throws EOFException;

    @NotNull
    String readUtf8(long j) throws EOFException;

    @NotNull
    ByteString readByteString(long j) throws EOFException;

    void readFully(@NotNull byte[] bArr) throws EOFException;

    long readAll(@NotNull BufferedSource bufferedSource);

    void readInto(@NotNull BufferedSource bufferedSource, long j) throws EOFException;

    int select(@NotNull okio.Options options);

    @NotNull
    BufferedSource buffer();

    @NotNull
    InputStream inputStream();
}
