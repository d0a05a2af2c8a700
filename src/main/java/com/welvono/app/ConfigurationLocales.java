/*
 * Reads the locale list from an Android configuration through a single static helper.
 */
package com.welvono.app;

import android.content.res.Configuration;
import android.os.LocaleList;

public final class ConfigurationLocales {

    public static LocaleList fromConfiguration(Configuration configuration) {
        return configuration.getLocales();
    }
}
