/*
 * Empty interface with no methods; implementing it only tags a type.
 */
package com.welvono.app;

public interface Marker {

}
