/*
 * Editable.Factory that builds SpannableBuilder editables tied to the platform's
 * DynamicLayout$ChangeWatcher class when that class can be loaded, and falls back to the
 * superclass's editables when it cannot.
 */
package com.welvono.app;

import android.annotation.SuppressLint;
import android.text.Editable;

import androidx.annotation.NonNull;
import androidx.emoji2.text.SpannableBuilder;

public final class SpannableEditableFactory extends Editable.Factory {
    public static Class<?> watcherClass;
    public static volatile SpannableEditableFactory instance;
    public static final Object lock = new Object();

    @SuppressLint("PrivateApi")
    public SpannableEditableFactory() {
        try {
            // The class is looked up by reflection without being initialized. Any failure is
            // swallowed and watcherClass stays null, which sends newEditable to the default path.
            // Because the field is static, each construction repeats the lookup and overwrites the
            // shared value.
            watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, SpannableEditableFactory.class.getClassLoader());
        } catch (final Throwable t) {}
    }

    @Override
    public final Editable newEditable(@NonNull final CharSequence charSequence) {
        final Class<?> watcherClass = SpannableEditableFactory.watcherClass;
        if (watcherClass != null) {
            return SpannableBuilder.create(watcherClass, charSequence);
        }
        return super.newEditable(charSequence);
    }
}
