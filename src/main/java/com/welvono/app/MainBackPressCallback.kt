package com.welvono.app

import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.welvono.chipz.ui.MainActivityLifecycleObserver
import com.welvono.chipz.ui.tab.TabsFragment
import kotlinx.coroutines.launch

/**
 * Back on the main container: goes back one screen while there is one to go back to, then within
 * the shown tab; on the last screen the first press asks for a second one, and a second press
 * within two seconds finishes the activity.
 */
class MainBackPressCallback(
    private val observer: MainActivityLifecycleObserver,
    private val fragmentManager: FragmentManager,
    private val activity: AppCompatActivity,
    private val binding: ActivityMainBinding?,
    private val onFinish: () -> Unit
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        if (fragmentManager.backStackEntryCount > 0) {
            observer.mainNavigationRouter.pop()
            return
        }
        // On the tabs, back goes back within the shown tab while it holds more than its root.
        val tabs = fragmentManager.findFragmentById(observer.mainNavigationFragmentManager.containerId) as? TabsFragment
        if (tabs?.bottomNavigationFragmentManager?.popBackStackIfMultiple() == true) return
        val state = observer.backPressHandler
        if (state.initialized) {
            state.pending?.cancel()
            onFinish()
            return
        }
        state.initialized = true
        Toast.makeText(
            binding?.root?.context ?: activity,
            com.welvono.platform.strings.R.string.press_again_for_exit,
            Toast.LENGTH_SHORT
        ).show()
        state.pending = activity.lifecycleScope.launch { BackPressResetCoroutine(state, this) }
    }
}
