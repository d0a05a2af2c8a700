package com.welvono.app;

/**
 * Implemented by objects that drop their contents on request.
 */
public interface Destroyable {
    /**
     * Destroy entity contents
     */
    void destroy();
}
