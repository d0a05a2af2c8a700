/*
 * Marker interface with no methods; implementing it adds no behavior by itself.
 */
package com.welvono.app;

public interface ExtensionMarker {

}
