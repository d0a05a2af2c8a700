package com.welvono.app;

import kotlin.jvm.internal.PropertyReference1Impl;
import ru.eltebex.chat_sdk.entity.EltebexFileInfo;

public final class EltebexFileNameProperty extends PropertyReference1Impl {

    public static final EltebexFileNameProperty INSTANCE = new EltebexFileNameProperty();

    public EltebexFileNameProperty() {
        // The signature string must match the JVM descriptor of EltebexFileInfo.getName.
        super(EltebexFileInfo.class, "name", "getName()Ljava/lang/String;", 0);
    }

    @Override
    public final Object get(Object o) {
        // Any argument that is not a EltebexFileInfo throws ClassCastException.
        return ((EltebexFileInfo) o).getName();
    }
}
