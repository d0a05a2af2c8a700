/*
 * One click listener for several screens. The integer type picks the action, and target is cast to
 * the class that action expects. A mismatched pair throws ClassCastException on click. Types 0 to
 * 4 each have their own branch, and any other type treats target as a Snackbar.
 */
package com.welvono.app

import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.fragment.app.Fragment

import com.welvono.subscriptions.presentation.SubscriptionsAction
import com.welvono.subscriptions.presentation.SubscriptionsRedesignFragment
import com.google.android.material.snackbar.Snackbar

import ru.eltebex.chat_gui.chat.messages.MessagesPage
import ru.eltebex.chat_gui.chat.offlineform.OfflineFormPage

class ClickHandler(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> (target as SubscriptionsRedesignFragment).viewModel.doAction(SubscriptionsAction.Ui.ButtonClicked)
            1 -> {
                val page = target as MessagesPage
                // Nearest parent fragment, or else the activity, that implements t71
                var parent: Fragment? = page.parentFragment
                // Stops at the first ancestor implementing t71, or at null once the top of the
                // fragment tree is passed.
                while (parent != null && parent !is t71) {
                    parent = parent.parentFragment
                }
                val listener = parent as? t71 ?: page.activity as? t71
                if (listener != null) {
                    listener.a()
                } else {
                    // Reached only when neither an ancestor fragment nor the activity implements
                    // t71.
                    page.l().c(xt1.b.p(true))
                }
            }
            2 -> {
                val holder = target as ns1
                holder.b.c(xt1.b.n)
                // The text field is emptied after the event is sent.
                holder.a.e.setText("")
            }
            3 -> {
                val viewModel = (target as OfflineFormPage).f.value as j32
                (viewModel.b(s32(viewModel)) as j32.b).n?.a(m32.b)
            }
            4 -> (target as i32).dismiss()
            else -> {
                // Opens the system app-details settings screen for this app's own package, built
                // from the snackbar view's context.
                val snackbar = target as Snackbar
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data = Uri.fromParts("package", snackbar.view.context.packageName, null)
                snackbar.view.context.startActivity(intent)
            }
        }
    }
}
