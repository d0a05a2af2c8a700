/*
 * Two interpolation modes, exponential and linear, with ordinals in that order.
 */
package com.welvono.app;

public enum Interpolation {
    EXPONENTIAL,
    LINEAR;
}
