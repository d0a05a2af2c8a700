/*
 * Ordered locale list with indexed access, size, emptiness check, language tag form and
 * unwrapping.
 */
package com.welvono.app;

import java.util.Locale;

public interface LocaleList2 {

    String toLanguageTag();

    Locale get(int i);

    Object unwrap();

    boolean isEmpty();

    int size();

}
