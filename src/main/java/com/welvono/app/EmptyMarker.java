/*
 * Declares an interface with no methods, so implementing it adds only a type.
 */
package com.welvono.app;

public interface EmptyMarker {
}
