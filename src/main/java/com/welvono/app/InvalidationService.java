/*
 * Binder interface for sharing table invalidations between processes, registered under the Room
 * multi-instance invalidation descriptor. Stub receives transactions, checks the interface token,
 * unpacks each parcel and calls the matching method on the concrete service subclass. Proxy2 packs
 * the same calls into parcels and sends them through a remote binder. Code 1 registers a callback
 * under a name and returns an int, code 2 unregisters a callback by client id, and code 3
 * broadcasts invalidated table names without a reply.
 */
package com.welvono.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.room.MultiInstanceInvalidationService$a;

public interface InvalidationService extends IInterface {
    void broadcastInvalidation(String[] tables, int clientId) throws RemoteException;

    void unregisterCallback(InvalidationCallback callback, int clientId);

    int registerCallback(InvalidationCallback callback, String name);

    public abstract static class Stub extends Binder implements InvalidationService {
        public static final int BASE_CODE = 0;

        public Stub() {
            // Attaching this object under the descriptor lets queryLocalInterface in the same
            // process return it directly instead of a proxy.
            attachInterface(this, "androidx.room.IMultiInstanceInvalidationService");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
            String descriptor = "androidx.room.IMultiInstanceInvalidationService";
            // The token check covers only codes 1 to 16777215, so codes outside that range, such
            // as the one just below, skip it.
            if (code >= 1 && code <= 16777215) {
                parcel.enforceInterface(descriptor);
            }
            // This code is answered with the descriptor string alone, with no exception header.
            if (code == 1598968902) {
                parcel2.writeString(descriptor);
                return true;
            }
            // The callback stays null when the parcel carries a null binder, and that null is
            // passed on to the service.
            InvalidationCallback _arg0 = null;
            if (code == 1) {
                IBinder iBinder = parcel.readStrongBinder();
                if (iBinder != null) {
                    // A callback that lives in this process is used as it is. A callback from
                    // another process is wrapped in a proxy that forwards its calls over binder.
                    IInterface iin = iBinder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
                    if (iin != null && iin instanceof InvalidationCallback) {
                        _arg0 = (InvalidationCallback) iin;
                    } else {
                        _arg0 = new InvalidationCallback.Stub.Proxy(iBinder);
                    }
                }
                String _arg1_1 = parcel.readString();
                // Dispatch casts to MultiInstanceInvalidationService$a, so a Stub subclass of any
                // other type fails here with a ClassCastException.
                int _result = ((MultiInstanceInvalidationService$a) this).registerCallback(_arg0, _arg1_1);
                // The no-exception header is written before the result because the proxy calls
                // readException and then readInt, in that order.
                parcel2.writeNoException();
                parcel2.writeInt(_result);
                return true;
            } else if (code == 2) {
                IBinder iBinder2 = parcel.readStrongBinder();
                if (iBinder2 != null) {
                    IInterface iin2 = iBinder2.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
                    if (iin2 != null && iin2 instanceof InvalidationCallback) {
                        _arg0 = (InvalidationCallback) iin2;
                    } else {
                        _arg0 = new InvalidationCallback.Stub.Proxy(iBinder2);
                    }
                }
                int _arg1_2 = parcel.readInt();
                ((MultiInstanceInvalidationService$a) this).unregisterCallback(_arg0, _arg1_2);
                parcel2.writeNoException();
                return true;
            } else if (code != 3) {
                // Unknown codes go to the default Binder handling.
                return super.onTransact(code, parcel, parcel2, flags);
            } else {
                // The stub reads the int before the string array, which is the order
                // Proxy2.broadcastInvalidation writes them. No reply is written for this code.
                int _arg12 = parcel.readInt();
                String[] _arg02 = parcel.createStringArray();
                ((MultiInstanceInvalidationService$a) this).broadcastInvalidation(_arg02, _arg12);
                return true;
            }
        }

        public static final class Proxy2 implements InvalidationService {
            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void unregisterCallback(InvalidationCallback callback, int clientId) {
                try {
                    // Both parcels are recycled in the finally block, whether the transaction
                    // succeeds or throws.
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
                        data.writeStrongInterface(callback);
                        data.writeInt(clientId);
                        // This call waits for the service. readException then rethrows any
                        // exception the service side wrote into the reply.
                        remote.transact(2, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public final int registerCallback(InvalidationCallback callback, String packageName) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
                        data.writeStrongInterface(callback);
                        data.writeString(packageName);
                        remote.transact(1, data, reply, 0);
                        reply.readException();
                        return reply.readInt();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public final void broadcastInvalidation(String[] tables, int senderClientId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
                    // The client id is written before the table array to match the order in which
                    // Stub reads them.
                    _data.writeInt(senderClientId);
                    _data.writeStringArray(tables);
                    // No reply parcel is passed, and the stub writes none for code 3, so nothing
                    // is read back.
                    remote.transact(3, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            // Rethrows checked binder exceptions without declaring them
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
