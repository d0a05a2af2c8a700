package com.welvono.app;

/**
 * An extension schema, as ProtoSchemas holds it; the copies call no member of it.
 */
public abstract class ProtoSchema<T> {
}
