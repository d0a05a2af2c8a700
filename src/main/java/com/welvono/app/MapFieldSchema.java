/*
 * Operations that protobuf-lite serialization needs on map fields: reading mutable or immutable
 * map data, merging, freezing, computing serialized size and fetching default-entry metadata.
 */
package com.welvono.app;

import androidx.datastore.preferences.protobuf.MapFieldLite;

public interface MapFieldSchema {
    MapFieldLite forMapData(Object mapField);

    MapEntryCodec.MapEntryDefinition<?, ?> forMapMetadata(Object mapDefaultEntry);

    MapFieldLite forMutableMapData(Object mapField);

    MapFieldLite getEmptyMapField();

    int getSerializedSize(int fieldNumber, Object mapField, Object mapDefaultEntry);

    boolean isImmutable(Object mapField);

    MapFieldLite mergeFrom(Object destMapField, Object srcMapField);

    Object toImmutable(Object mapField);
}
