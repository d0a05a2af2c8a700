/*
 * Handles calls on a Retrofit-style service proxy. Methods declared by Object run on this handler.
 * Interface default methods run through the okhttp Platform when it supports them. Every other
 * method is resolved through ServiceMethodCache and invoked with the call's arguments, with null
 * replaced by an empty array.
 */
package com.welvono.app;

import okhttp3.internal.platform.Platform;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ProxyInvocationHandler implements InvocationHandler {
    public final ServiceMethodCache serviceMethodCache;
    public final Object[] emptyArgs;
    public final Platform platform;
    public final Class service;

    public ProxyInvocationHandler(ServiceMethodCache serviceMethodCache, Class service) {
        this.serviceMethodCache = serviceMethodCache;
        this.service = service;
        platform = Platform.INSTANCE;
        emptyArgs = new Object[0];
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InstantiationException, InvocationTargetException {
        // equals, hashCode, toString and other Object methods are handled by this handler rather
        // than by the service.
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        // Reflection passes null when a method has no parameters. Using the shared empty array
        // means the later invoke calls never receive null.
        if (args == null) {
            args = emptyArgs;
        }
        // Default methods run their own interface body only when the platform reports support.
        // Otherwise every method, defaults included, is looked up through loadServiceMethod and
        // invoked.
        return platform.supportsDefaultMethods && method.isDefault() ? platform.invokeDefaultMethod(method, service, proxy, args)
                : serviceMethodCache.loadServiceMethod(method).invoke(args);
    }
}
