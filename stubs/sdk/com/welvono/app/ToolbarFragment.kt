// Stand-in for the support chat SDK's chat screen (the SDK and its GUI are not served by any
// registry): opens the chat for the configuration in its arguments and shows its pages under a
// toolbar — loading while the chat connects, then the messages or the offline form (with its list
// selectors). The pages run through the SDK's own GUI classes (LoadingViewBinder, ChatOwner,
// PlayerController2, OfflineFormListAdapter, OfflineFormSelectorAdapter, ToolbarBindingHolder,
// ToolbarNavListener); this fragment holds what they share.
package com.welvono.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.eltebex.chat_gui.chat.loading.LoadingPage
import ru.eltebex.chat_gui.chat.messages.MessagesPage
import ru.eltebex.chat_gui.chat.offlineform.OfflineFormPage
import ru.eltebex.chat_gui.chat.offlineform.OfflineFormViewModel
import ru.eltebex.chat_gui.chat.offlineformselector.OfflineFormSelectorPage
import ru.eltebex.chat_sdk.EltebexChatSdk
import ru.eltebex.chat_sdk.domain.IEltebexChat
import ru.eltebex.chat_sdk.entity.EltebexChatConfiguration
import ru.eltebex.chat_sdk.entity.EltebexOfflineFormSettings.WorkType

class ToolbarFragment : Fragment() {
    /** [menuId]: the toolbar's menu (0: none). */
    class ToolbarConfig(val menuId: Int = 0)

    private val loading = MutableStateFlow(LoadingViewBinder.LoadingState.LOADING)
    val loadingState: StateFlow<LoadingViewBinder.LoadingState> = loading

    lateinit var toolbarViews: ToolbarBindingHolder.ToolbarViews
    lateinit var navController: NavController
    var playerController: PlayerController2? = null
    lateinit var messagesViewModel: MessagesViewModel
    lateinit var offlineFormViewModel: OfflineFormViewModel
    lateinit var offlineFormQueue: ActionQueue

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.eltebex_fragment_chat, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        val configuration = requireArguments().getParcelable<EltebexChatConfiguration>("chatConfigurationKey")!!
        EltebexChatSdk.setConfiguration(configuration)
        EltebexChatSdk.init(requireContext())
        toolbarViews = ToolbarBindingHolder.ToolbarViews(view.findViewById(R.id.l_toolbar), R.style.Eltebex_Chat_Toolbar)
        toolbarViews.backButton.setOnClickListener { if (!navController.popBackStack()) requireActivity().finish() }
        playerController = PlayerController2(this, viewModel { PlayerViewModel() })

        val navHost = childFragmentManager.findFragmentById(R.id.l_pages) as NavHostFragment?
            ?: NavHostFragment().also { childFragmentManager.beginTransaction().add(R.id.l_pages, it).setPrimaryNavigationFragment(it).commitNow() }
        navController = navHost.navController
        navController.graph = navController.createGraph(R.id.eltebex_chat_graph, R.id.dest_loadingPage) {
            fragment<LoadingPage>(R.id.dest_loadingPage) { label = getString(R.string.eltebex_support_chat) }
            fragment<MessagesPage>(R.id.dest_messagesPage) { label = getString(R.string.eltebex_support_chat) }
            fragment<OfflineFormPage>(R.id.dest_offlineFormPage) {
                label = getString(R.string.eltebex_chat_offline_form_title)
                action(R.id.action_offlineFormPage_to_offlineFormSelectorPage) { destinationId = R.id.dest_offlineFormSelectorPage }
            }
            fragment<OfflineFormSelectorPage>(R.id.dest_offlineFormSelectorPage) { label = getString(R.string.eltebex_chat_offline_form_choose) }
        }
        navController.addOnDestinationChangedListener(ToolbarNavListener(this, ToolbarBindingHolder(toolbarViews), ToolbarConfig()))

        viewLifecycleOwner.lifecycleScope.launch {
            try {
                EltebexChatSdk.prepare()
            } catch (e: Exception) {
                loading.value = LoadingViewBinder.LoadingState.FAILED
                return@launch
            }
            val chat = EltebexChatSdk.requireInstance()
            ChatSession.current = chat
            val chatViewModel = viewModel { ChatViewModel(chat) }
            messagesViewModel = viewModel { MessagesViewModel(chat) }
            (activity as? EltebexChatListener)?.onEltebexChat(chat)
            chatViewModel.model.collectIn(viewLifecycleOwner.lifecycleScope) { model ->
                if (model.clientToken != null && navController.currentDestination?.id == R.id.dest_loadingPage) open(chat, model)
            }
        }
    }

    /** Once connected: the offline form where the server asks for it, else the messages. */
    private fun open(chat: IEltebexChat, model: ChatViewModel.Model) {
        loading.value = LoadingViewBinder.LoadingState.LOADED
        val settings = model.offlineFormSettings
        val showForm = settings != null && (settings.workType == WorkType.ALWAYS_ENABLED_CALLBACK ||
            settings.workType == WorkType.ALWAYS_ENABLED_CALLBACK_WITH_CHAT ||
            (settings.workType == WorkType.ENABLED_WHEN_OFFLINE && !chat.model.agentsOnline))
        val leaveLoading = NavOptions.Builder().setPopUpTo(R.id.dest_loadingPage, true).build()
        if (showForm) {
            offlineFormViewModel = viewModel { OfflineFormViewModel(settings!!) }
            offlineFormQueue = viewModel { ActionQueue(chat, settings!!.workType, offlineFormViewModel) }
            navController.navigate(R.id.dest_offlineFormPage, null, leaveLoading)
        } else {
            navController.navigate(R.id.dest_messagesPage, null, leaveLoading)
        }
    }

    /** The toolbar shows the page's title and the given menu. */
    fun updateToolbar(toolbarAdapter: ToolbarBindingHolder, menuId: Int, destination: NavDestination) {
        toolbarViews.titleView.text = destination.label
        (toolbarViews.rootView as Toolbar).menu.clear()
        if (menuId != 0) (toolbarViews.rootView as Toolbar).inflateMenu(menuId)
    }

    private inline fun <reified T : ViewModel> viewModel(crossinline create: () -> T): T =
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = modelClass.cast(create())!!
        })[T::class.java]
}
