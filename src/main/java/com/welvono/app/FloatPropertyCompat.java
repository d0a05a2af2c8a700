/*
 * Abstract named float accessor for objects of type T. The factory adapts a platform FloatProperty
 * to it.
 */
package com.welvono.app;

import android.util.FloatProperty;

public abstract class FloatPropertyCompat<T> {
    public final String mPropertyName;

    public FloatPropertyCompat(final String name) {
        this.mPropertyName = name;
    }

    public abstract void setValue(final T object, final float value);

    public abstract float getValue(final T object);

    /**
     * The wrapper takes the property's name and forwards both setValue and getValue to the given
     * FloatProperty.
     */
    public static <T> FloatPropertyCompat<T> createFloatPropertyCompat(final FloatProperty<T> property) {
        return new FloatPropertyCompat<T>(property.getName()) {
            @Override
            public final void setValue(final T object, final float value) {
                property.setValue(object, value);
            }

            @Override
            public final float getValue(final T object) {
                return property.get(object);
            }
        };
    }
}
