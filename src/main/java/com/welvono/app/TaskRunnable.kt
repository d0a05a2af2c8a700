/*
 * Case 1 casts target to BufferedReader and passes it to CharSource.a. Case 2 passes it to
 * FirebaseInstallations.b. Any other action treats target as a text field.
 */
package com.welvono.app

import android.view.View

import com.google.android.material.textfield.TextInputEditText
import com.google.common.io.CharSource
import com.google.firebase.installations.FirebaseInstallations

import java.io.BufferedReader

/**
 * Runs one of several small tasks on [target], chosen by [action].
 */
class TaskRunnable(@JvmField val target: Any?, @JvmField val action: Int) : Runnable {

    override fun run() {
        when (action) {
            1 -> CharSource.a(target as BufferedReader)
            2 -> FirebaseInstallations.b(target as FirebaseInstallations)
            else -> {
                // A null target or one of another type fails this cast.
                val view: View = target as TextInputEditText
                // Clearing and then requesting focus makes the field gain focus again.
                view.clearFocus()
                view.requestFocus()
            }
        }
    }
}
