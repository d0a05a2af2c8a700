/*
 * Main screen of the app. It inflates activity_main by hand, fails early if the main fragment
 * container is missing, injects its fields, and points the observer's
 * MainNavigationFragmentManager at supportFragmentManager and that container. It then passes the
 * launch intent to handleSplashIntent. Back presses go to MainBackPressCallback, which calls
 * finish through onFinish. The router is attached in onResumeFragments until the observer's
 * onPause clears it.
 */
package com.welvono.chipz.ui

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentContainerView
import com.welvono.app.ActivityMainBinding
import com.welvono.app.ViewLookup
import com.welvono.app.Logger2
import com.welvono.app.MainApp
import com.welvono.app.MainBackPressCallback
import com.welvono.app.R
import com.welvono.platform.xcore.ActivityX
import javax.inject.Inject

class MainActivity : AppCompatActivity(), ActivityX.MainActivity {

    @Inject lateinit var mainActivityLifecycleObserver: MainActivityLifecycleObserver

    private var binding: ActivityMainBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(com.welvono.platform.uikit.R.style.Theme_ESN_Chipz)

        // Passing null instead of savedInstanceState stops the fragment manager from restoring
        // saved fragments, so navigation starts from an empty container.
        super.onCreate(null)

        // Content is laid out edge to edge, behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        // The container is looked up before the binding is built, so a missing view fails here
        // with its resource name.
        val fragmentContainerView: FragmentContainerView? =
            ViewLookup.findChildViewById(R.id.mainFragmentContainerView, view) as FragmentContainerView?
        if (fragmentContainerView == null) {
            val resourceName = view.resources.getResourceName(R.id.mainFragmentContainerView)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = ActivityMainBinding(view as FrameLayout)

        (application as MainApp).appComponent.inject(this)

        // 라우터 초기화
        mainActivityLifecycleObserver.mainNavigationFragmentManager.fragmentManager = supportFragmentManager
        mainActivityLifecycleObserver.mainNavigationFragmentManager.containerId = R.id.mainFragmentContainerView
        // This setup must follow inject: the observer is a lateinit field, and touching it earlier
        // throws UninitializedPropertyAccessException.
        mainActivityLifecycleObserver.mainNavigationFragmentManager.current = null

        setContentView(binding?.root)
        mainActivityLifecycleObserver.handleSplashIntent(intent)

        // Back Pressed Dispatcher
        onBackPressedDispatcher.addCallback(this, MainBackPressCallback(mainActivityLifecycleObserver,supportFragmentManager, this, binding, onFinish = {
            finish()
        }))

        // From here the observer receives lifecycle events, including the network and flow setup
        // in its onCreate.
        lifecycle.addObserver(mainActivityLifecycleObserver)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // If appInitializeStatus reports not initialized, the intent is only logged as an error
        // and is not handled.
        if(!mainActivityLifecycleObserver.appInitializeStatus.isInitialized) {
            Logger2.tag(mainActivityLifecycleObserver.javaClass.simpleName).error(UnsupportedOperationException("Application is not initialized before onNewIntent"))
        } else {
            // 런처를 통해서 시작한 경우에는 수행하지 않는다.
            val isLaunch = intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.action == Intent.ACTION_MAIN
            val isDeeplink = intent.hasExtra("url") ||
                    intent.hasExtra("pushNotificationType") ||
                    intent.hasExtra("extra") ||
                    !intent.dataString.isNullOrEmpty()

            // Example: a launcher tap (ACTION_MAIN with CATEGORY_LAUNCHER) with no url,
            // pushNotificationType or extra extras and no data returns here. The same intent
            // carrying a url extra is handled.
            if(isLaunch && !isDeeplink) { return }

            mainActivityLifecycleObserver.handleSplashIntent(intent)

            intent.putExtras(Bundle.EMPTY)
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Runs on every fragment resume and pairs with the detach in the observer's onPause.
        mainActivityLifecycleObserver.mainNavigationRouter.attach(mainActivityLifecycleObserver.mainNavigationFragmentManager)
    }
}
