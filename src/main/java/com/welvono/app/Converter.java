/*
 * Generic one-way conversion from F to T. The nested Factory's two lookup methods both return null
 * by default, so a factory offers no converter unless a subclass overrides them.
 */
package com.welvono.app;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public interface Converter<F, T> {

    public static abstract class Factory {
        public Converter a(Type type) {
            return null;
        }

        public Converter<Hashable, ?> b(Type type, Annotation[] annotations, ApiClient client) {
            return null;
        }
    }

    T convert(F f);
}
