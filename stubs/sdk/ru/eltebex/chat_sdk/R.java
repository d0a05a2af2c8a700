// Stand-in for the support chat SDK's R class (the SDK is not served by any registry): its
// resources are the app's.
package ru.eltebex.chat_sdk;

public final class R {
    public static final class string {
        public static final int eltebex_notification_file_message = com.welvono.app.R.string.eltebex_notification_file_message;
    }
}
