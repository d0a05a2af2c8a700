/*
 * Hosts a support chat screen whose content follows the view model's state. Dependencies are
 * injected first, and then each state change removes any chat fragment already shown. An Error
 * state shows a toast and closes the activity, while a Loaded state configures the chat with the
 * profile data and adds a new chat fragment over the content. A readiness flag on the notification
 * manager is turned on by the chat callback and by resume when the fragment exists, and turned off
 * by pause.
 */
package com.welvono.features.profile.support

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.welvono.app.ChatSetup
import com.welvono.app.ComponentLocator
import com.welvono.app.CurrentProfileRepository
import com.welvono.app.FragmentComponent
import com.welvono.app.SessionState
import com.welvono.app.SupportChatHost
import com.welvono.app.ToolbarFragment
import com.welvono.app.EltebexChatListener
import com.welvono.app.EltebexNotificationManager
import ru.eltebex.chat_sdk.EltebexChatSdk
import ru.eltebex.chat_sdk.domain.IEltebexChat

class SupportActivity : AppCompatActivity(), EltebexChatListener, SupportChatHost {

    val dependencies: Dependencies = Dependencies()
    private val viewModel by viewModels<SupportViewModel> { dependencies.viewModelFactory }

    /**
     * Lazy creation means the profile repository is read only after injection in onCreate has
     * filled it.
     */
    private val chatController: SessionState by lazy { EltebexNotificationManager(this, dependencies.profileRepository) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before the view model is first read below, because reading the unset
        // lateinit factory would throw.
        ComponentLocator.findComponent(this, FragmentComponent::class.java)
            .inject(dependencies)

        viewModel.state.observe(this) { uiState ->
            // Drop any chat screen left from a previous state before showing the new one.
            val fragmentManager = supportFragmentManager
            val existingFragment = fragmentManager.findFragmentByTag(ToolbarFragment::class.java.name)
            if (existingFragment != null) {
                val removeTransaction = fragmentManager.beginTransaction()
                removeTransaction.remove(existingFragment)
                // The removal runs synchronously, so the old fragment is gone before a new one is
                // added under the same tag.
                removeTransaction.commitNow()
            }
            // An Idle state only clears the screen and shows nothing.
            if (uiState != SupportViewModel.UiState.Idle) {
                when (uiState) {
                    SupportViewModel.UiState.Error -> {
                        Toast.makeText(this, com.welvono.platform.strings.R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                        finish()
                    }
                    is SupportViewModel.UiState.Loaded -> {
                        ChatSetup.configure(
                            uiState.userNickname,
                            this,
                            uiState.userAvatar,
                            uiState.id.toString()
                        )
                        val addTransaction = supportFragmentManager.beginTransaction()
                        val configuration = EltebexChatSdk.requireConfiguration()
                        val chatFragment = ToolbarFragment()
                        chatFragment.arguments = Bundle().apply {
                            putParcelable("chatConfigurationKey", configuration)
                            putStringArray("rejectedFileExtensionsKey", arrayOf())
                            putString("messagesDateFormatKey", null)
                            putString("messageTimeFormatKey", null)
                            putBoolean("adaptiveTextMessageTimePaddingKey", false)
                            putBoolean("groupAgentMessages", true)
                        }
                        // The tag is the one looked up when removing the fragment and in onResume.
                        addTransaction.add(android.R.id.content, chatFragment, ToolbarFragment::class.java.name)
                        // Unlike the removal, this add is committed asynchronously.
                        addTransaction.commit()
                    }
                }
            }
        }
    }

    override fun onEltebexChat(eltebexChat: IEltebexChat) {
        // A new chat first clears the manager, then marks it ready.
        chatController.clear()
        chatController.setReady(true)
    }

    override fun onPause() {
        super.onPause()
        chatController.setReady(false)
    }

    override fun onResume() {
        super.onResume()
        // The manager is marked ready again only while a chat fragment is attached, so Idle and
        // Error screens stay not ready.
        if (supportFragmentManager.findFragmentByTag(ToolbarFragment::class.java.name) != null) {
            chatController.setReady(true)
        }
    }

    /**
     * Both fields are filled by the inject call in onCreate, and reading either one earlier
     * throws.
     */
    class Dependencies {
        lateinit var viewModelFactory: ViewModelProvider.Factory
        lateinit var profileRepository: CurrentProfileRepository
    }
}
