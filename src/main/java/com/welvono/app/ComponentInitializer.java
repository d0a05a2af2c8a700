/*
 * Supplies the window layout component as a no-argument function, so WindowLayoutProvider can
 * build it lazily on first use.
 */
package com.welvono.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.window.extensions.WindowExtensionsProvider;
import androidx.window.extensions.layout.WindowLayoutComponent;

public final class ComponentInitializer extends Lambda implements Function0 {
    public static final ComponentInitializer INSTANCE = new ComponentInitializer();

    public ComponentInitializer() {
        super(0);
    }

    public static WindowLayoutComponent createComponent() {
        ClassLoader classLoader = WindowLayoutProvider.class.getClassLoader();
        WindowLayoutComponent component = null;
        // The extensions are queried only when a class loader exists and every support check in
        // WindowLayoutProvider passes; otherwise the result stays null.
        if (classLoader != null && WindowLayoutProvider.hasSupportedExtensions(WindowLayoutProvider.INSTANCE, classLoader)) {
            try {
                // If the extensions throw UnsupportedOperationException, the exception is
                // swallowed and null is returned.
                component = WindowExtensionsProvider.getWindowExtensions().getWindowLayoutComponent();
            } catch (UnsupportedOperationException unused) {
            }
        }
        return component;
    }

    @Override
    public final Object invoke() {
        return createComponent();
    }
}
