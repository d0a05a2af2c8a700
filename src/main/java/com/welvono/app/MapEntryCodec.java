/*
 * Describes a protobuf map entry by its key and value wire types plus their defaults, and writes
 * or sizes one entry as two fields: the key as field 1 and the value as field 2. Both static
 * methods hand the per-field work to FieldCodec, so computeEntrySize has to stay in step with what
 * writeEntry emits.
 */
package com.welvono.app;

import androidx.datastore.preferences.protobuf.CodedOutputStream;
import androidx.datastore.preferences.protobuf.MessageLite;
import androidx.datastore.preferences.protobuf.WireFormat;
import java.io.IOException;

/**
 * Transform object represents the map entry.
 */
public final class MapEntryCodec<K, V> {

    /** Definition of map entry. */
    public static final class MapEntryDefinition<K, V> {

        public final WireFormat.FieldType keyType;
        public final K defaultKey;
        public final WireFormat.FieldType valueType;
        public final V defaultValue;

        public MapEntryDefinition(WireFormat.FieldType keyType, WireFormat.FieldType valueType, MessageLite defaultValue) {
            this.keyType = keyType;
            // The default key is always the empty string, whatever K is.
            this.defaultKey = (K) "";
            this.valueType = valueType;
            this.defaultValue = (V) defaultValue;
        }
    }

    /**
     * Indicate definition of map entry.
     */
    public final MapEntryDefinition<K, V> definition;

    public final K defaultKey;
    public final V defaultValue;

    public MapEntryCodec(WireFormat.FieldType keyType, WireFormat.FieldType valueType, MessageLite defaultValue) {
        // The definition holds the same defaults as this codec's own fields.
        this.definition = new MapEntryDefinition<>(keyType, valueType, defaultValue);
        this.defaultKey = (K) "";
        this.defaultValue = (V) defaultValue;
    }


    public static <K, V> void writeEntry(
            CodedOutputStream output, MapEntryDefinition<K, V> mapEntry, K key, V value)
            throws IOException {
        FieldCodec.writeElement(output, mapEntry.keyType, 1, key);
        FieldCodec.writeElement(output, mapEntry.valueType, 2, value);
    }

    /**
     * Sums the sizes of the two tagged fields only, with no outer tag or length prefix for the
     * entry itself.
     */
    public static <K, V> int computeEntrySize(MapEntryDefinition<K, V> mapEntry, K key, V value) {
        return FieldCodec.computeElementSize(mapEntry.keyType, 1, key)
                + FieldCodec.computeElementSize(mapEntry.valueType, 2, value);
    }
}
