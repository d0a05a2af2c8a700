/*
 * Zero-argument function that Serializer's lazy delegate runs to build its Gson from the shared
 * builder, so the adapters registered there apply.
 */
package com.welvono.platform.services.tools.infrastructure;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.google.gson.Gson;

final class GsonInitializer extends Lambda<Gson> implements Function0<Gson> {
    public static final GsonInitializer INSTANCE = new GsonInitializer();

    public GsonInitializer() {
        super(0);
    }

    @Override
    public final Gson invoke() {
        return Serializer.getGsonBuilder().create();
    }
}
