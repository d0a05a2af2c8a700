/*
 * Inflates the lock content layout into the parent and builds its binding, throwing if either
 * required view is absent.
 */
package com.welvono.app

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.material.button.MaterialButton

object LockContentContainerInflater : Function2<LayoutInflater, ViewGroup, LockContentContainerBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): LockContentContainerBinding {
        inflater.inflate(R.layout.lock_content_container, parent)
        // Id of the first required view that could not be found
        var missingId = R.id.btn_unlock_user
        // The button is looked up first, so if both views are missing the error names the button
        // id.
        val button = ViewLookup.findChildViewById(R.id.btn_unlock_user, parent) as MaterialButton?
        if (button != null) {
            missingId = R.id.ivLockUser
            // The image view is only checked for presence; the binding keeps just the parent and
            // the button.
            if (ViewLookup.findChildViewById(R.id.ivLockUser, parent) as ImageView? != null) {
                return LockContentContainerBinding(parent, button)
            }
        }
        val resourceName = parent.resources.getResourceName(missingId)
        // The message ends with the resource name of missingId, such as the lock image id when
        // only it is missing.
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
