/*
 * Packs many small deferred actions into one Runnable type: the constructor stores a numeric kind
 * plus two untyped slots, and run casts those slots to the types that kind expects before acting
 * on them. Callers must pair each kind with matching target and argument types, or run fails with
 * a ClassCastException. The internal constructor is the typed way to build kind 8 for a serial
 * executor.
 */
package com.welvono.app

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.welvono.features.editor.desciption.presentation.EditDescriptionDialog
import com.welvono.features.onboarding.ui.interests.HeartOnboardingFragment
import com.welvono.features.record.camera.impl.record.EditPrompterDialog
import com.welvono.platform.uikit.extension.postponedUpdate
import java.util.concurrent.CompletableFuture

// Runs one of several deferred actions, chosen by [kind], on [target] and [argument].
class TaskRunnable2(
        val kind: Int,
        val target: Any?,
        val argument: Any?,
    ) : Runnable {

        /**
         * Puts the executor in target and the command in argument, matching the casts in kind 8.
         */
        internal constructor(command: Runnable, executor: SerialExecutor) : this(8, executor, command)

        /**
         * A kind without a branch does nothing (the kinds that copied library internals stand in
         * TaskRunnable2LibraryBranches.kt).
         */
        override fun run() {
            when (kind) {
                // Delivers the retrieved typeface to the font callback.
                2 -> (target as ResourcesCompat.FontCallback).onFontRetrieved(argument as Typeface)
                3 -> {
                    target as FragmentStrictMode.Policy
                    argument as Violation
                    throw NullPointerException()
                }
                4 -> {
                    target as String
                    throw argument as Violation
                }
                8 -> {
                    val command = argument as Runnable
                    val executor = target as SerialExecutor
                    // The finally block makes the executor's scheduleNext run even when the
                    // command throws.
                    return try {
                        command.run()
                    } finally {
                        executor.scheduleNext()
                    }
                }
                16 -> {
                    @Suppress("UNCHECKED_CAST")
                    val action = target as () -> Unit
                    val dialog = argument as EditDescriptionDialog
                    // The action runs before the dialog is dismissed.
                    action.invoke()
                    dialog.dismiss()
                }
                17 -> {
                    val fragment = target as HeartOnboardingFragment
                    val animationView = argument as LottieAnimationView
                    FragmentUtils.setupScreen(fragment, false, 3)
                    fragment.binding.root.setBackgroundResource(com.welvono.platform.uikit.R.color.colorSurface)
                    animationView.pauseAnimation()
                    val onboardingDataSource = fragment.onboardingDataSource
                    // A missing preference reads as not shown.
                    val interestsShown = onboardingDataSource.heartPrefs.getBoolean("interests_was_shown", false)
                    val userLocalDataSource = fragment.userLocalDataSource
                    val loggedIn = !userLocalDataSource.isAnonymous()
                    // openInterests is used only for a logged-in user who has not seen the interests
                    // screen; every other case goes to openMain.
                    if (!interestsShown && loggedIn) {
                        val navigator = fragment.mainNavigator
                        navigator.openInterests()
                    } else {
                        val navigator = fragment.mainNavigator
                        navigator.openMain()
                    }
                }
                19 -> {
                    @Suppress("UNCHECKED_CAST")
                    val action = target as () -> Unit
                    val dialog = argument as EditPrompterDialog
                    // As in kind 16, the action runs before the dialog is dismissed.
                    action.invoke()
                    dialog.dismiss()
                }
                21 -> {
                    val future = target as CompletableFuture<*>
                    @Suppress("UNCHECKED_CAST")
                    val exceptionAction = argument as ((Exception) -> Unit)?
                    try {
                        // join blocks this thread until the future completes, and a failure
                        // surfaces here as an exception, such as CompletionException or
                        // CancellationException, passed to the optional handler; with a null
                        // handler it is dropped.
                        future.join()
                    } catch (ex: Exception) {
                        exceptionAction?.invoke(ex)
                    }
                }
                23 -> {
                    val viewPager = target as ViewPager2
                    @Suppress("UNCHECKED_CAST")
                    val action = argument as () -> Unit
                    // The action is handed to postponedUpdate on the pager rather than run
                    // directly.
                    viewPager.postponedUpdate(action)
                }
            }
        }
    }
