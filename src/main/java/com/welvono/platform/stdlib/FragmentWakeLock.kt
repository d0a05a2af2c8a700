/*
 * Keeps the screen on while a fragment is resumed by adding the window keep-screen-on flag on each
 * resume and clearing it on stop.
 */
package com.welvono.platform.stdlib

import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class FragmentWakeLock : WakeLockDelegate<Fragment> {

    override fun initKeepScreenOn(model: Fragment) {
        // Assigned before the observer is added, because both callbacks read this lateinit field.
        fragment = model
        model.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                fragment.requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }

            override fun onStop(owner: LifecycleOwner) {
                fragment.requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        })
    }

    private lateinit var fragment: Fragment
}
