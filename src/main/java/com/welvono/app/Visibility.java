/*
 * Four visibility levels, declared from PUBLIC through PROTECTED and INTERNAL to PRIVATE.
 */
package com.welvono.app;

public enum Visibility
{
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE
}
