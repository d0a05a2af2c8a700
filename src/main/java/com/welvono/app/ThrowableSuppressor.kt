/*
 * Attaches a suppressed exception to its cause. The base helper is used below SDK 19, and
 * Throwable.addSuppressed is used otherwise, including when the SDK level cannot be read.
 */
package com.welvono.app

internal open class ThrowableSuppressor : SuppressionHelper() {
    override fun addSuppressed(
        cause: Throwable,
        exception: Throwable
    ) {
        val sdkVersion = SdkVersion.sdkInt

        // For example, an sdkInt of 18 goes to super, while 19 or a null level calls
        // cause.addSuppressed.
        if (sdkVersion != null && sdkVersion < 19) {
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    // Reads Build.VERSION.SDK_INT reflectively; null when it is unavailable or not positive
    private object SdkVersion {
        private val _sdkInt: Int? =
            try {
                Class.forName("android.os.Build\$VERSION")
                    .getField("SDK_INT")
                    .get(null) as? Int
            } catch (exception: Throwable) {
                null
            }

        val sdkInt: Int? = _sdkInt.takeIf { it != null && it > 0 }
    }
}
