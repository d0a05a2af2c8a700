package com.welvono.app;

public final class ProtoSchemas {
    public static final ProtoSchema<?> fullSchema;
    public static final ProtoSchemaLite liteSchema = new ProtoSchemaLite();

    // The full schema is only present when the full protobuf runtime is on the classpath.
    static {
        ProtoSchema<?> protoSchema;
        try {
            // Any reflection failure, including a missing class, leaves fullSchema null;
            // liteSchema is always set.
            protoSchema = (ProtoSchema) Class.forName("androidx.datastore.preferences.protobuf.ExtensionSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception unused) {
            protoSchema = null;
        }
        fullSchema = protoSchema;
    }
}
