/*
 * Implements CrashesDirectoryProvider without adding or overriding any members.
 */
package com.welvono.app;

import com.yandex.metrica.rtm.client.CrashesDirectoryProvider;

public final class DefaultCrashesDirectoryProvider implements CrashesDirectoryProvider {
}
