// Stand-in: the parts of androidx.webkit 1.5 and later (WebViewFeature, the features' framework and
// WebView checks, the settings converter, the framework's force-dark call) that WebViewFragment
// uses under these names. Maven Central serves androidx.webkit only up to 1.4.0, which has no
// algorithmic darkening; the checks ask the installed WebView APK through 1.4.0's glue.
package com.welvono.app

import android.os.Build
import android.webkit.WebSettings
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.webkit.internal.WebViewGlueCommunicator
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import java.lang.reflect.InvocationHandler

/** The features the installed WebView APK reports (none when no compatible APK is installed). */
private fun webViewApkFeatures(): Array<String> = WebViewGlueCommunicator.getFactory().webViewFeatures

object AndroidExtensions {
    /** Whether the framework or the installed WebView supports [feature]. */
    fun isFeatureSupported(feature: String): Boolean = when (feature) {
        WebViewFeatureHelper.forceDark.name -> WebViewFeatureHelper.forceDark.isSupported()
        else -> feature in webViewApkFeatures()
    }

    fun lifecycleScope(owner: LifecycleOwner) = owner.lifecycleScope
}

/** A WebView feature: supported by the framework from [frameworkSdk] on, or by the WebView APK. */
class WebViewFeatureApi(val name: String, private val frameworkSdk: Int?) {
    fun isFrameworkSupported(): Boolean = frameworkSdk != null && Build.VERSION.SDK_INT >= frameworkSdk
    fun isWebViewSupported(): Boolean = name in webViewApkFeatures()
    fun isSupported(): Boolean = isFrameworkSupported() || isWebViewSupported()
}

object WebViewFeatureHelper {
    val algorithmicDarkening = WebViewFeatureApi("ALGORITHMIC_DARKENING", null)
    val forceDark = WebViewFeatureApi("FORCE_DARK", Build.VERSION_CODES.Q)
}

object BoundaryInvocationHandler {
    /** The WebView APK's object behind [handler], seen through the boundary interface [type]. */
    fun <T> castTo(type: Class<T>, handler: InvocationHandler): T =
        BoundaryInterfaceReflectionUtil.castToSuppLibClass(type, handler)!!
}

/** The WebView APK's converter from framework objects to their boundary handlers. */
object WebViewProvider {
    object holder {
        object converter {
            val impl: WebkitToCompatConverterBoundaryInterface
                get() = WebViewGlueCommunicator.getFactory().webkitToCompatConverter
        }
    }
}

object ForceDarkApi {
    fun setForceDark(settings: WebSettings, mode: Int) {
        @Suppress("DEPRECATION")
        settings.forceDark = mode
    }
}
