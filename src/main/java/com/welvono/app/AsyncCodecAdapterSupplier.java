/*
 * Supplies a codec adapter for one track type by calling one of two static methods on
 * AsynchronousMediaCodecAdapter.Factory, chosen by a mode fixed at construction.
 */
package com.welvono.app;

import com.google.android.exoplayer2.mediacodec.AsynchronousMediaCodecAdapter;
import com.google.common.base.Supplier;

public final class AsyncCodecAdapterSupplier implements Supplier {
    public final int mode;
    public final int trackType;

    /**
     * Arguments run track type first, then mode: new AsyncCodecAdapterSupplier(2, 0) stores
     * trackType 2 and mode 0.
     */
    public AsyncCodecAdapterSupplier(int i, int i2) {
        mode = i2;
        this.trackType = i;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (mode) {
            case 0:
                return AsynchronousMediaCodecAdapter.Factory.a(this.trackType);
            default:
                return AsynchronousMediaCodecAdapter.Factory.b(this.trackType);
        }
    }
}
