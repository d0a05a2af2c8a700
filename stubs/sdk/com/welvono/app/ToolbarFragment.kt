// Stand-in for the support chat SDK's chat screen (the SDK and its GUI are not served by any
// registry): opens the chat for the configuration in its arguments, shows its messages, sends text
// and files (attached first, shown by the SDK's AttachedFileAdapter), and shows the offline form
// through the SDK's OfflineFormListAdapter. Views are built in code.
package com.welvono.app

import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.app.AlertDialog
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import ru.eltebex.chat_gui.chat.offlineform.OfflineFormViewModel
import ru.eltebex.chat_sdk.EltebexChatSdk
import ru.eltebex.chat_sdk.domain.IEltebexChat
import ru.eltebex.chat_sdk.entity.EltebexChatConfiguration
import ru.eltebex.chat_sdk.entity.EltebexFileInfo
import ru.eltebex.chat_sdk.entity.EltebexMessage
import ru.eltebex.chat_sdk.entity.EltebexMessageOwner
import ru.eltebex.chat_sdk.entity.EltebexOfflineFormSettings
import ru.eltebex.chat_sdk.entity.IEltebexActionListener

class ToolbarFragment : Fragment() {
    lateinit var statusView: TextView
    lateinit var messagesView: LinearLayout
    lateinit var inputView: EditText
    lateinit var sendView: Button
    lateinit var attachView: Button
    lateinit var formView: LinearLayout
    lateinit var attachedView: RecyclerView

    private var chat: IEltebexChat? = null
    private var messagesViewModel: MessagesViewModel? = null
    private var formShown = false
    private var formSent = false

    private val listener = object : IEltebexActionListener {
        override fun onException(eltebexException: Exception) {
            view?.post { statusView.text = eltebexException.message }
        }

        override fun onModel(model: IEltebexChat.Model, newMessages: List<EltebexMessage>, updatedMessages: List<EltebexMessage>, removedMessages: List<EltebexMessage>) {
            view?.post { render(model) }
        }
    }

    private val pickFile = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri ?: return@registerForActivityResult
        val resolver = requireContext().contentResolver
        val (name, size) = resolver.query(uri, null, null, null, null)?.use { cursor ->
            cursor.moveToFirst()
            cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)) to cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE))
        } ?: (uri.lastPathSegment.orEmpty() to 0L)
        messagesViewModel?.attachFile(EltebexFileInfo(name, size, uri.toString()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        statusView = TextView(context)
        messagesView = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        formView = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; visibility = View.GONE }
        inputView = EditText(context)
        sendView = Button(context).apply { setText(R.string.eltebex_chat_send) }
        attachView = Button(context).apply { setText(R.string.eltebex_chat_attach) }
        attachedView = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) }
        sendView.setOnClickListener {
            messagesViewModel?.send(inputView.text.toString())
            inputView.text.clear()
        }
        attachView.setOnClickListener { pickFile.launch("*/*") }
        val bottom = LinearLayout(context).apply {
            addView(attachView)
            addView(inputView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(sendView)
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(statusView)
            addView(ScrollView(context).apply { addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(messagesView)
                addView(formView)
            }) }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(attachedView)
            addView(bottom)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        val configuration = requireArguments().getParcelable<EltebexChatConfiguration>("chatConfigurationKey")!!
        EltebexChatSdk.setConfiguration(configuration)
        EltebexChatSdk.init(requireContext())
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                EltebexChatSdk.prepare()
            } catch (e: Exception) {
                statusView.text = e.message
            }
            val chat = EltebexChatSdk.requireInstance()
            this@ToolbarFragment.chat = chat
            ChatSession.current = chat
            viewModel { ChatViewModel(chat) }
            val messages = viewModel { MessagesViewModel(chat) }
            messagesViewModel = messages
            AttachedFileAdapter(attachedView, messages, viewLifecycleOwner.lifecycleScope)
            chat.addActionListener(listener)
            (activity as? EltebexChatListener)?.onEltebexChat(chat)
        }
    }

    override fun onDestroyView() {
        chat?.removeActionListener(listener)
        super.onDestroyView()
    }

    private fun render(model: IEltebexChat.Model) {
        statusView.text = "${model.connectionState}"
        messagesView.removeAllViews()
        model.messages.forEach { message ->
            val author = (message as? EltebexMessageOwner.Agent)?.name ?: getString(R.string.eltebex_chat_you)
            val body = when (message) {
                is EltebexMessage.Text -> message.text
                is EltebexMessage.File -> message.file.name
            }
            messagesView.addView(TextView(requireContext()).apply { text = "$author: $body" })
        }
        val settings = model.offlineFormSettings
        val showForm = !formSent && settings != null && (settings.workType == EltebexOfflineFormSettings.WorkType.ALWAYS_ENABLED_CALLBACK ||
            settings.workType == EltebexOfflineFormSettings.WorkType.ALWAYS_ENABLED_CALLBACK_WITH_CHAT ||
            (settings.workType == EltebexOfflineFormSettings.WorkType.ENABLED_WHEN_OFFLINE && !model.agentsOnline))
        formView.visibility = if (showForm || formSent) View.VISIBLE else View.GONE
        if (showForm && !formShown) showForm(settings!!)
        val chatOpen = !showForm || settings?.workType == EltebexOfflineFormSettings.WorkType.ALWAYS_ENABLED_CALLBACK_WITH_CHAT
        (sendView.parent as View).visibility = if (chatOpen) View.VISIBLE else View.GONE
    }

    /**
     * The offline form: the SDK's OfflineFormListAdapter shows the fields and their errors; the
     * form is sent only when its check finds none.
     */
    private fun showForm(settings: EltebexOfflineFormSettings) {
        val chat = chat ?: return
        formShown = true
        val formViewModel = viewModel { OfflineFormViewModel(settings) }
        val actionQueue = viewModel { ActionQueue(chat, settings.workType) }
        viewLifecycleOwner.lifecycleScope.launch {
            actionQueue.state.collect { state ->
                when (state.sendStatus) {
                    ActionQueue.SendStatus.SENT_SUCCESSFULLY -> {
                        formSent = true
                        formView.removeAllViews()
                        formView.addView(TextView(requireContext()).apply { setText(R.string.eltebex_chat_offline_form_sent) })
                        formView.visibility = View.VISIBLE
                        // Back to the chat when the form was sent beside it.
                        state.needCloseChat.consume { close -> if (close) formView.visibility = View.GONE }
                    }
                    ActionQueue.SendStatus.FAILED_TO_SEND -> statusView.text = getString(R.string.eltebex_chat_offline_form_failed)
                    else -> {}
                }
            }
        }
        val list = RecyclerView(requireContext())
        formView.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        OfflineFormListAdapter(list, ViewStyler(formView, R.style.Eltebex_Chat_OfflineForm), formViewModel, viewLifecycleOwner.lifecycleScope) { key ->
            val field = formViewModel.b.value.first { it.a == key } as OfflineFormViewModel.Model.OfflineFormItem.List
            AlertDialog.Builder(requireContext()).setItems(field.d.toTypedArray()) { _, index -> formViewModel.select(key, index) }.show()
        }
        formView.addView(Button(requireContext()).apply {
            setText(R.string.eltebex_chat_offline_form_send)
            setOnClickListener { formViewModel.validate()?.let(actionQueue::send) }
        })
    }

    private inline fun <reified T : ViewModel> viewModel(crossinline create: () -> T): T =
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = modelClass.cast(create())!!
        })[T::class.java]
}
