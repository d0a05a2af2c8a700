package com.welvono.app;

/**
 * Map field operations. Mutation goes through forMutableMapData, and reads go through forMapData.
 */
public interface MapFieldSchema {
    MapFieldContainer forMapData(Object mapField);

    MapEntryCodec.MapEntryDefinition<?, ?> forMapMetadata(Object mapDefaultEntry);

    MapFieldContainer forMutableMapData(Object mapField);

    MapFieldContainer getEmptyMapField();

    int getSerializedSize(int fieldNumber, Object mapField, Object mapDefaultEntry);

    boolean isImmutable(Object mapField);

    MapFieldContainer mergeFrom(Object destMapField, Object srcMapField);

    Object toImmutable(Object mapField);
}
