/*
 * Parcelable that carries a RemoteCallback binder through a Parcel. Reading turns the strong
 * binder back into a callback, preferring the in-process object and otherwise wrapping the binder
 * in a Stub.Proxy. Writing sends the held callback's binder, first creating a LocalStub if none is
 * held. onCallback is an overridable hook that does nothing here.
 */
package com.welvono.app;

import android.os.RemoteCallback;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

@SuppressLint("BanParcelableUsage")
public class ParcelableBinder implements Parcelable {

    public RemoteCallback binder;

    public ParcelableBinder(Parcel in) {
        IBinder remote = in.readStrongBinder();
        // Loads the stub class before the binder is wrapped.
        int transactionCode = RemoteCallback.Stub.transactionCode;
        RemoteCallback callback;
        // A null binder in the parcel gives a null callback, which a later writeToParcel replaces
        // with a new LocalStub.
        if (remote == null) {
            callback = null;
        } else {
            // queryLocalInterface returns the callback object itself when the binder lives in this
            // process, so same-process reads skip the proxy.
            IInterface local = remote.queryLocalInterface(RemoteCallback.DESCRIPTOR);
            callback = local instanceof RemoteCallback ? (RemoteCallback) local : new RemoteCallback.Stub.Proxy(remote);
        }
        binder = callback;
    }

    public static final Creator<ParcelableBinder> CREATOR = new Creator<ParcelableBinder>() {
        @Override
        public ParcelableBinder createFromParcel(Parcel in) {
            return new ParcelableBinder(in);
        }

        @Override
        public ParcelableBinder[] newArray(int size) {
            return new ParcelableBinder[size];
        }
    };

    public void onCallback(int code, Bundle data) {

    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        // The lock ensures two concurrent writes on an instance with no binder share a single
        // LocalStub instead of each creating its own.
        synchronized (this) {
            if (binder != null) {
                dest.writeStrongBinder(binder.asBinder());
            } else {
                binder = new LocalStub();
                dest.writeStrongBinder(binder.asBinder());
            }
        }
    }

    /**
     * Inner rather than static, so each stub keeps a reference to its enclosing ParcelableBinder.
     */
    public final class LocalStub extends RemoteCallback.Stub {
    }
}
