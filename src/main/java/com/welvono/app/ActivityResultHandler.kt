/*
 * Dispatches an activity result to one of five handlers, chosen by kind: an auth code goes to the
 * code screen's view model, a picked phone number fills the login input and view model, a
 * notification-permission result is tracked to two analytics sinks before navigating on, an intent
 * goes to ResultProxyActivity, and a camera-permission result either runs a callback or shows a
 * styled snackbar. Target and result are cast without checks, so kind must match the target and
 * result types the caller pairs with it, or a ClassCastException is thrown.
 */
package com.welvono.app

import android.content.Intent
import android.view.Gravity
import android.widget.TextView
import com.welvono.features.auth.presentation.code.AuthCodeAction
import com.welvono.features.auth.presentation.code.AuthCodeFragment
import com.welvono.features.auth.presentation.login.LoginContract
import com.welvono.features.auth.presentation.login.LoginFragment
import com.welvono.features.onboarding.ui.notifications.OnboardingNotificationsFragment
import com.welvono.modules.analytics.entities.Event
import com.welvono.platform.uikit.ResultProxyActivity
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.material.snackbar.Snackbar

/**
 * kind is fixed at construction and decides both the cast of target and the cast of result.
 */
class ActivityResultHandler(val target: Any, val kind: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as AuthCodeFragment
                // A null code is sent as an empty string with the flag false, so the view model
                // can tell a missing code from an empty one.
                val code = result as String?
                fragment.viewModel.doAction(AuthCodeAction.CodeReceived(code ?: "", code != null))
            }
            1 -> {
                val fragment = target as LoginFragment
                val value = result as ActivityResult
                try {
                    // Any exception from extracting the number, casting the binding or updating
                    // the view model is logged under the fragment's class name and swallowed.
                    val phoneNumber = Identity.getSignInClient(fragment.requireContext())
                        .getPhoneNumberFromIntent(value.data)
                    (fragment.binding as FragmentLoginBinding).phoneInput.setText(phoneNumber)
                    fragment.viewModel.doAction(LoginContract.Action.PhoneNumberPicked(phoneNumber))
                } catch (e: Exception) {
                    Logger.tag(fragment.javaClass.simpleName)
                    Logger.e(e)
                }
            }
            2 -> {
                val fragment = target as OnboardingNotificationsFragment
                val isGranted = result as Boolean
                val analytics = fragment.permissionAnalytics
                // The same event and params are sent to both trackers, and a null tracker skips
                // both calls silently.
                val params = listOf("is_granted" to isGranted)
                analytics.tracker?.track(
                    AnalyticsTarget.STREAM,
                    Event("permissions", "notifications_granted", params)
                )
                analytics.tracker?.track(
                    AnalyticsTarget.AMPLITUDE,
                    Event("permissions", "notifications_granted", params)
                )
                // Navigation happens whether or not the permission was granted.
                fragment.navigateNext()
            }
            3 -> {
                val act = target as ResultProxyActivity
                val intent = result as Intent?
                ResultProxyActivity.handleResult(act, intent)
            }
            else -> {
                // Every kind other than 0 to 3 lands here.
                val handler = target as CameraPermissionHandler
                val isGranted = result as Boolean
                if (isGranted) {
                    handler.onGranted.invoke()
                } else {
                    // Permission denied: show a snackbar styled from the Eltebex theme
                    val styleId = ResourceManager.getResourceId(R.style.Eltebex_Common_No_Permission_Snackbar)
                    // Texts and colors come from the snackbar style's attributes; requireContext
                    // and requireView throw if the fragment is detached.
                    val styleValues = ResourceManager.StyleValues(handler.fragment.requireContext(), styleId)
                    val view = handler.fragment.requireView()
                    val backgroundColor = styleValues.getColor(R.attr.eltebex_background_color_1)
                    val messageText = styleValues.getString(R.attr.eltebex_text_1)
                    val messageTextColor = styleValues.getColor(R.attr.eltebex_text_color_1)
                    val actionText = styleValues.getString(R.attr.eltebex_text_2)
                    val actionTextColor = styleValues.getColor(R.attr.eltebex_text_color_2)
                    val snackbar = Snackbar.make(view, messageText, Snackbar.LENGTH_LONG)
                    snackbar.view.setBackgroundColor(backgroundColor)
                    snackbar.setTextColor(messageTextColor)
                    (snackbar.view.findViewById<TextView>(R.id.snackbar_text)).gravity = Gravity.CENTER_HORIZONTAL
                    (snackbar.view.findViewById<TextView>(R.id.snackbar_text)).gravity = Gravity.START
                    // The action's click handler is given the snackbar itself.
                    snackbar.setAction(actionText, ViewClickHandler(snackbar, 5))
                    snackbar.setActionTextColor(actionTextColor)
                    snackbar.show()
                }
            }
        }
    }
}
