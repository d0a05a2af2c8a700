/*
 * Final class with no fields or methods beyond the default constructor.
 */
package com.welvono.app;

public final class Holder {
}
