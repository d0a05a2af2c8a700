/*
 * Three product kinds, declared in the order INAPP, SUBS, UNKNOWN.
 */
package com.welvono.app;

public enum ProductType {
    INAPP,
    SUBS,
    UNKNOWN
}
