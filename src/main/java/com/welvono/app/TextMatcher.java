/*
 * Subclass that adds nothing to its superclass.
 */
package com.welvono.app;

import kotlin.text.e;

public class TextMatcher extends e {
}
