package com.welvono.app;

/**
 * The lite runtime's extension schema, which ProtoSchemas always holds.
 */
public final class ProtoSchemaLite extends ProtoSchema<Object> {
}
