/*
 * Deprecated one-method callback that receives a non-null ListenerResult through onResult.
 */
package com.welvono.app;

import androidx.annotation.NonNull;

@Deprecated
public interface ResultListener {

    void onResult(@NonNull ListenerResult result);
}
