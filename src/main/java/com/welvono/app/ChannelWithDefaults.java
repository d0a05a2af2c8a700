/*
 * Joins the send and receive channel interfaces into one type and shares a Defaults holder with a
 * buffer size read from a system property.
 */
package com.welvono.app;

import kotlinx.coroutines.channels.SendChannel;
import org.jetbrains.annotations.NotNull;

public interface ChannelWithDefaults<E> extends SendChannel<E>, kotlinx.coroutines.channels.ReceiveChannel<E> {

    @NotNull
    Defaults DEFAULTS = Defaults.INSTANCE;

    public static final class Defaults {

        public static final Defaults INSTANCE = new Defaults();

        /**
         * Read once at class load, with 64 as the default and 1 to 2147483646 as the allowed
         * range.
         */
        public static final int DEFAULT_BUFFER_SIZE = (int) kotlinx.coroutines.internal.SystemPropsKt.systemProp("kotlinx.coroutines.channels.defaultBuffer", 64L, 1L, 2147483646L);
    }

}
