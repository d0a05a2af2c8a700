/*
 * Three states: two library variants and NONE for neither.
 */
package com.welvono.app;

public enum LibraryVersion {

	LIBRARY_V3,
	LIBRARY_V4,
	NONE;

	private LibraryVersion() {
	}
}
