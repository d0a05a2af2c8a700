/*
 * Adds nothing to RangeChecks; it only gives a second name to its behaviour.
 */
package com.welvono.app;

public class ExtendedBase extends RangeChecks {
}
