package com.welvono.app;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.PropertyReference;

public class PropertyReference1 extends PropertyReference {
    public PropertyReference1(Class cls, String str, String str2, int i) {
        // No bound receiver; the receiver is supplied on each get call.
        super(CallableReference.NO_RECEIVER, cls, str, str2, i);
    }

    public PropertyReference1(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }

    public PropertyReference1(KotlinClass kotlinClass, String str, String str2) {
        // Passes 0 for a KotlinObject and 1 for any other class.
        super(CallableReference.NO_RECEIVER, ((ClassProvider) kotlinClass).getDataClass(), str, str2, !(kotlinClass instanceof KotlinObject) ? 1 : 0);
    }

    @Override
    public Object get(Object obj) {
        // Reads the property by calling its getter with obj as the receiver.
        return getGetter().call(obj);
    }
}
