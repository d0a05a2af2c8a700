package com.welvono.app

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.perf.config.RemoteConfigManager

internal class SuccessCallback(
    private val target: Any,
    private val kind: Int,
) : OnSuccessListener<Any?> {
    /**
     * Called when the Task completes successfully.
     *
     * @param result the result of the Task
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        // Kinds 0 and 1 invoke target as a function. Any other kind casts target to
        // RemoteConfigManager and result to Boolean?, throwing on a mismatch.
        when (kind) {
            // AuthCodeFragment callback
            0 -> (target as (Any?) -> Any?).invoke(result)
            // LoginFragment callback
            1 -> (target as (Any?) -> Any?).invoke(result)
            else -> RemoteConfigManager.a(target as RemoteConfigManager, result as Boolean?)
        }
    }
}
