/*
 * Base for Kotlin property references taking one receiver. Its constructors forward their
 * arguments to PropertyReference, and get reads the property by calling the getter on the given
 * receiver.
 */
package com.welvono.app;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.PropertyReference;
import kotlin.reflect.KClass;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KProperty1;

public abstract class PropertyReference1 extends PropertyReference implements KProperty1 {
    public PropertyReference1(Class cls, String str, String str2, int i) {
        // With no bound receiver, NO_RECEIVER is passed, so get must be given the receiver.
        super(CallableReference.NO_RECEIVER, cls, str, str2, i);
    }

    public PropertyReference1(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }

    public PropertyReference1(KDeclarationContainer kotlinClass, String str, String str2) {
        // The Java class comes from casting the container to ClassBasedDeclarationContainer. The
        // last argument is 1 when the container is not a KClass and 0 when it is.
        super(CallableReference.NO_RECEIVER, ((ClassBasedDeclarationContainer) kotlinClass).getJClass(), str, str2, !(kotlinClass instanceof KClass) ? 1 : 0);
    }

    @Override
    public Object get(Object obj) {
        return getGetter().call(obj);
    }
}
