/*
 * Holds a process-wide GsonBuilder with adapters for date and time types and byte arrays, plus a
 * Gson built from it lazily. getGson runs GsonInitializer on the first call and reuses that Gson
 * afterwards.
 */
package com.welvono.platform.services.tools.infrastructure;

import kotlin.Lazy;
import kotlin.LazyKt;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;

import org.jetbrains.annotations.NotNull;

public final class Serializer {
    @NotNull
    public static final Serializer INSTANCE = new Serializer();
    @NotNull
    private static final GsonBuilder gsonBuilder;
    @NotNull
    private static final Lazy gsonDelegate = LazyKt.lazy(GsonInitializer.INSTANCE);

    public static void getGson$annotations() {
    }

    static {
        GsonBuilder gsonBuilder2 = new GsonBuilder();
        gsonBuilder2.registerTypeAdapter(OffsetDateTime.class, new OffsetDateTimeAdapter());
        gsonBuilder2.registerTypeAdapter(LocalDateTime.class, new LocalDateTimeAdapter());
        gsonBuilder2.registerTypeAdapter(LocalDate.class, new LocalDateAdapter());
        gsonBuilder2.registerTypeAdapter(byte[].class, new ByteArrayAdapter());
        gsonBuilder = gsonBuilder2;
    }

    private Serializer() {
    }

    @NotNull
    public static final GsonBuilder getGsonBuilder() {
        // Adapters added to the returned builder after the first getGson call do not reach the
        // cached Gson.
        return gsonBuilder;
    }

    public static void getGsonBuilder$annotations() {
    }

    @NotNull
    public static final Gson getGson() {
        return (Gson) gsonDelegate.getValue();
    }
}
