package com.welvono.app

import androidx.navigation.NavController
import android.view.View
import java.lang.ref.WeakReference

/**
 * Returns the [NavController] stored in a view's tag, either directly or through a [WeakReference].
 */
internal object NavControllerFinder : (View) -> NavController? {

    /**
     * Returns null when the tag is unset, holds another type, or the weak reference was cleared.
     */
    override fun invoke(view: View): NavController? {
        val obj = view.getTag(R.id.nav_controller_view_tag)
        return if (obj is WeakReference<*>) {
            obj.get() as NavController?
        } else {
            obj as? NavController
        }
    }
}
