/*
 * Callback that receives either a result object or a LoadException on failure.
 */
package com.welvono.app;

public interface ResultCallback<R> {

    void onResult(Object data);

    void onFailure(LoadException exception);
}
