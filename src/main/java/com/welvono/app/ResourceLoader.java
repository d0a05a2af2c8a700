/*
 * Declares three untyped operations, fetching remotely, fetching locally and cleaning up, each
 * returning Object.
 */
package com.welvono.app;

public interface ResourceLoader<T> {

    Object fetchRemote();

    Object fetchLocal();

    Object cleanUp();
}
