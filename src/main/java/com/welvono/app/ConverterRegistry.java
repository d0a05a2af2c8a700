/*
 * Keeps decoder entries grouped under string keys in the order the keys were first seen, and
 * answers which output classes a resource class can be turned into within a wanted transcode type.
 * Both methods lock on the registry.
 */
package com.welvono.app;

import com.bumptech.glide.load.ResourceDecoder;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ConverterRegistry {

    /**
     * Key order for lookups; each key appears once.
     */
    public final ArrayList<String> keys = new ArrayList<>();
    public final HashMap<String, List<Entry<?, ?>>> data = new HashMap<>();

    @NonNull
    public final synchronized List<Entry<?, ?>> getListeners(@NonNull String str) {
        List entry;
        if (!keys.contains(str)) {
            keys.add(str);
        }
        if ((entry = data.get(str)) == null) {
            entry = new ArrayList();
            data.put(str, entry);
        }
        return entry;
    }

    @NonNull
    public final synchronized ArrayList findTargetClasses(@NonNull Class resourceClass, @NonNull Class transcodeClass) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        for (String key : keys) {
            List listeners = data.get(key);
            if (listeners == null) {
                continue;
            } else {
                for (Entry entry : (List<Entry>) listeners) {
                    // An entry matches when it accepts the resource class or a supertype of it and
                    // yields a subtype of transcodeClass; each output class is added once, in key
                    // order. Example: an entry from Object to Bitmap matches a request for File to
                    // Object.
                    if (entry.inputClass.isAssignableFrom(resourceClass) && transcodeClass.isAssignableFrom(entry.outputClass) && !arrayList.contains(entry.outputClass)) {
                            arrayList.add(entry.outputClass);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * One registration: a decoder from inputClass to outputClass.
     */
    public static final class Entry<T, R> {

        @NonNull
        public final Class<T> inputClass;

        @NonNull
        public final Class<R> outputClass;

        public final ResourceDecoder<T, R> converter;

        public Entry(@NonNull Class<T> inputClass, @NonNull Class<R> outputClass, ResourceDecoder<T, R> converter) {
            this.inputClass = inputClass;
            this.outputClass = outputClass;
            this.converter = converter;
        }

    }

}
