/*
 * Hosts a WebView that loads the "url" argument and shows a progress indicator until a page
 * finishes. onCreate injects the fields, onCreateView builds the binding and onViewCreated
 * configures and loads the page, so the binding is only usable from onViewCreated on. The system
 * back button and the page's rewritten close links both lead to onBackPressed, which asks the
 * navigator to go back. Depending on the SDK level, darkening is turned off through either the
 * framework or the WebView boundary interface.
 */
package com.welvono.chipz.ui.web

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.welvono.app.AndroidExtensions
import com.welvono.app.BoundaryInvocationHandler
import com.welvono.app.ComponentLocator
import com.welvono.app.EditorSession
import com.welvono.app.ForceDarkApi
import com.welvono.app.MainNavigator
import com.welvono.app.ProgressWebViewBinding
import com.welvono.app.R
import com.welvono.app.ViewLookup
import com.welvono.app.WebViewCloseBridge
import com.welvono.app.WebViewFeatureHelper
import com.welvono.app.WebViewFragmentComponent
import com.welvono.app.WebViewProvider
import com.welvono.platform.uikit.extension.addSystemPadding
import com.google.android.material.progressindicator.CircularProgressIndicator
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import kotlinx.coroutines.launch

class WebViewFragment : Fragment() {
    lateinit var settingsHelper: EditorSession
    /**
     * Set by injection in onCreate and used only by onBackPressed.
     */
    lateinit var converter: MainNavigator
    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ProgressWebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the lateinit fields from the located component before any view is created.
        ComponentLocator.locate(this, WebViewFragmentComponent::class.java).inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_web_view, container, false)
        // Tracks which lookup failed, so the exception names the first missing view. For example,
        // if the WebView is found but the progress view is not, it reports webViewProgress.
        var missingId = R.id.rootWebView
        val rootWebView = ViewLookup.findChildViewById(R.id.rootWebView, view) as WebView?
        if (rootWebView != null) {
            missingId = R.id.webViewProgress
            val progressView = ViewLookup.findChildViewById(R.id.webViewProgress, view) as CircularProgressIndicator?
            if (progressView != null) {
                val layout = view as ConstraintLayout
                binding = ProgressWebViewBinding(layout, rootWebView, progressView)
                // Pads the layout on the top and bottom edges only.
                layout.addSystemPadding(isTop = true, isBottom = true)
                return layout
            }
        }
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment has no arguments, and a missing "url" becomes an
        // empty string that is still loaded.
        val url = requireArguments().getString("url") ?: ""
        binding.webView.apply {
            // onPageFinished fires after every finished load, so the script and the visibility
            // changes run again after each navigation.
            this.webViewClient = object: WebViewClient() {
                override fun onPageFinished(view: WebView, url: String?) {

                    // Points the onclick of every anchor whose class attribute equals one of the
                    // two strings exactly at AndroidJSBridge.onCloseClicked(). Anchors whose
                    // classes are ordered differently or carry extra classes are not matched.
                    view.loadUrl("""
            javascript:(function f() {
                var tags = document.getElementsByTagName('a');
                for (var i = 0, n = tags.length; i < n; i++) {
                    var className = tags[i].getAttribute('class');
                    if (className === 'articleView__close al_back_history al_force_back' || className === 'articleView__close_mini al_back_history al_force_back') {
                        tags[i].setAttribute('onclick', 'AndroidJSBridge.onCloseClicked()');
                    }
                }
            })()
        """
                    )
                    // Shows the page and hides the spinner once loading completes.
                    this@apply.visibility = View.VISIBLE
                    binding.progressIndicator.visibility = View.GONE
                }
            }
            // The name "AndroidJSBridge" must match the object name used in the injected script,
            // and the bridge holds this fragment's onBackPressed.
            this.addJavascriptInterface(
                WebViewCloseBridge(this@WebViewFragment::onBackPressed),
                "AndroidJSBridge")
            // JavaScript must be on for the injected script and the bridge call to run.
            this.settings.javaScriptEnabled = true
            this.settings.allowFileAccess = false
            this.settings.domStorageEnabled = true
            // TIRAMISU is API 33, where algorithmic darkening takes the place of force-dark.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (AndroidExtensions.isFeatureSupported("ALGORITHMIC_DARKENING")) {
                    val webSettings = this.settings
                    // Throws rather than skipping when the installed WebView lacks the feature.
                    if (!WebViewFeatureHelper.algorithmicDarkening.isWebViewSupported()) {
                        throw UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK")
                    }
                    // Converts the framework settings into the boundary interface via the WebView
                    // provider's converter, then disallows algorithmic darkening.
                    BoundaryInvocationHandler.castTo(
                        WebSettingsBoundaryInterface::class.java,
                        WebViewProvider.holder.converter.impl
                            .convertSettings(webSettings)
                    ).setAlgorithmicDarkeningAllowed(false)
                }
            } else {
                if (AndroidExtensions.isFeatureSupported("FORCE_DARK")) {
                    val webSettings = this.settings
                    val forceDark = WebViewFeatureHelper.forceDark
                    // Uses the framework call when available and falls back to the WebView APK's
                    // boundary interface otherwise.
                    if (forceDark.isFrameworkSupported()) {
                        ForceDarkApi.setForceDark(webSettings, 0)
                    } else {
                        if (!forceDark.isWebViewSupported()) {
                            throw UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK")
                        }
                        BoundaryInvocationHandler.castTo(
                            WebSettingsBoundaryInterface::class.java,
                            WebViewProvider.holder.converter.impl
                                .convertSettings(webSettings)
                        ).setForceDark(0)
                    }
                }
            }
            // Loaded last, so the client and settings above already apply to the first page.
            loadUrl(url)
        }
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) { override fun handleOnBackPressed() = onBackPressed() })
    }

    private fun onBackPressed() {
        // Runs in the fragment's lifecycleScope, so it is cancelled if the fragment is destroyed
        // first.
        lifecycleScope.launch { converter.navigateBack() }
    }
}
