// Stand-in for the support chat SDK GUI's messages list adapter (the SDK and its GUI are not served
// by any registry): day headers and message bubbles (text, files, images, video and audio that the
// SDK's own PlayerController2 plays in the bubble, an agent's buttons and form through the SDK's own
// EltebexFormAdapter). The sticky day header (StickyHeaderRunnable),
// the scroll listener (ToolbarScrollListener), the click listeners, the view holder factories and
// the video preview binding (MessageVideoBindCoroutine) are the SDK's own.
package com.welvono.app

import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import ru.eltebex.chat_gui.chat.messages.MessagesPage
import ru.eltebex.chat_sdk.entity.EltebexFile
import ru.eltebex.chat_sdk.entity.EltebexMessage
import ru.eltebex.chat_sdk.entity.EltebexMessageAgentText
import ru.eltebex.chat_sdk.entity.EltebexMessageClientFile
import ru.eltebex.chat_sdk.entity.EltebexMessageClientText
import ru.eltebex.chat_sdk.entity.EltebexMessageOwner
import ru.eltebex.chat_sdk.entity.EltebexMessageStatus

class ChatOwner(
    val recyclerView: RecyclerView,
    val binding: MessagesPage.Binding,
    private val page: MessagesPage,
    val viewModel: MessagesViewModel,
    private val playerController: PlayerController2?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Told when a bubble is tapped. */
    interface ChatItemHolder {
        fun onChatItemClick(chatItem: MessagesViewModel.ChatItem)
    }

    /** The views of a message bubble. */
    class ItemHolder(rootView: View, styleId: Int) : ViewStyler(rootView, styleId) {
        val root = rootView
        val nameView: TextView = rootView.findViewById(R.id.tv_name)
        val textView: TextView = rootView.findViewById(R.id.tv_text)
        val previewView: ImageView = rootView.findViewById(R.id.iv_preview)
        val playView: ImageView = rootView.findViewById(R.id.iv_play)
        val videoMinimized: FrameLayout = rootView.findViewById(R.id.l_video_minimized)
        val formView: RecyclerView = rootView.findViewById(R.id.rv_form)
    }

    /** The views of a day header. */
    class Holder(rootView: View, styleId: Int) : ViewStyler(rootView, styleId) {
        val root = rootView
        val dateView: TextView = rootView.findViewById(R.id.tv_date)
    }

    class ViewHolder(view: View, styleId: Int) : RecyclerView.ViewHolder(view) {
        val binding = ItemHolder(view, styleId)
        val bottomMarginBase = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

        /** Lives while the holder shows one message. */
        var scope: CoroutineScope? = null
        var formAdapter: EltebexFormAdapter? = null

        /** A video or audio bubble shows its play button unless it plays; its preview once loaded. */
        fun setVideoState(playing: Boolean, previewLoaded: Boolean) {
            binding.playView.visibility = if (playing) View.GONE else View.VISIBLE
            binding.previewView.visibility = if (!playing && previewLoaded) View.VISIBLE else binding.previewView.visibility
        }
    }

    class HeaderViewHolder(val binding: Holder) : RecyclerView.ViewHolder(binding.rootView)

    val views: MessagesPage.Binding get() = binding
    val layoutManager = LinearLayoutManager(recyclerView.context).apply { stackFromEnd = true }
    var items: List<MessagesViewModel.Item> = emptyList()

    init {
        // The list position is restored once the first messages are in (StickyHeaderRunnable kind 1).
        stateRestorationPolicy = StateRestorationPolicy.PREVENT
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = this
        recyclerView.addOnScrollListener(ToolbarScrollListener(this))
        viewModel.state.collectWithPrevious(page.viewLifecycleOwner.lifecycleScope) { previous, state ->
            if (previous?.items != state.items) submit(state.items)
        }
    }

    private fun submit(newItems: List<MessagesViewModel.Item>) {
        val first = items.isEmpty()
        val atBottom = first || layoutManager.findLastVisibleItemPosition() >= items.size - 1
        items = newItems
        notifyDataSetChanged()
        if (atBottom && newItems.isNotEmpty()) recyclerView.scrollToPosition(newItems.size - 1)
        if (first && newItems.isNotEmpty()) recyclerView.post(StickyHeaderRunnable(this, 1))
    }

    fun scrollToBottom() {
        if (items.isNotEmpty()) recyclerView.smoothScrollToPosition(items.size - 1)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = when (items[position]) {
        is MessagesViewModel.Item.DateHeader -> R.layout.eltebex_item_chat_date
        is MessagesViewModel.ChatItem -> R.layout.eltebex_item_chat_message
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        R.layout.eltebex_item_chat_date -> HeaderViewHolder(parent.inflateBindingFromContainer(viewType, R.style.Eltebex_Chat_Date, ViewHolderFactory3))
        else -> parent.inflateBindingFromContainer(viewType, R.style.Eltebex_Chat_Message, ChatItemViewFactory)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is MessagesViewModel.Item.DateHeader -> (holder as HeaderViewHolder).binding.dateView.text = dateTitle(item)
            is MessagesViewModel.ChatItem -> bindMessage(holder as ViewHolder, item)
        }
    }

    private fun bindMessage(holder: ViewHolder, item: MessagesViewModel.ChatItem) {
        val message = item.message
        val binding = holder.binding
        holder.scope?.cancel()
        val scope = CoroutineScope(Dispatchers.Main + Job())
        holder.scope = scope
        binding.nameView.text = (message as? EltebexMessageOwner.Agent)?.name ?: page.getString(R.string.eltebex_chat_you)
        val failed = (message as? EltebexMessageClientText)?.status == EltebexMessageStatus.FAILED ||
            (message as? EltebexMessageClientFile)?.status == EltebexMessageStatus.FAILED
        binding.root.setOnClickListener(if (failed) ChatItemClickListener(chatItemHolder, item, 0) else null)
        binding.previewView.visibility = View.GONE
        binding.playView.visibility = View.GONE
        binding.videoMinimized.removeAllViews()
        binding.formView.visibility = View.GONE
        if (message is EltebexMessageAgentText && (message.buttons.isNotEmpty() || message.formId != null)) bindForm(holder, message, scope)
        when (message) {
            is EltebexMessage.Text -> binding.textView.text = message.text
            is EltebexMessage.File -> {
                val file = message.file
                binding.textView.text = file.name
                binding.textView.setOnClickListener(FileClickListener(this, message))
                when {
                    file.isImage -> {
                        binding.previewView.visibility = View.VISIBLE
                        binding.previewView.loadImage(file.content)
                    }
                    file.isVideo || file.isAudio -> bindPlayable(holder, message.id, file, scope)
                }
            }
        }
    }

    /** An agent's buttons, and the form it asks for, which follows the forms' state. */
    private fun bindForm(holder: ViewHolder, message: EltebexMessageAgentText, scope: CoroutineScope) {
        holder.binding.formView.visibility = View.VISIBLE
        val adapter = holder.formAdapter ?: EltebexFormAdapter(holder.binding.formView, viewModel, page.viewLifecycleOwner.lifecycleScope)
            .also { holder.formAdapter = it }
        adapter.itemFlow = page.viewLifecycleOwner.lifecycleScope
        adapter.formVersion = message.formId ?: message.id
        adapter.buttons = message.buttons
        adapter.form = null
        viewModel.context.collectIn(scope) { event -> adapter.updateForm((event as MessagesViewModel.FormStateEvent).forms[message.formId]) }
    }

    /** Video and audio play in the bubble; a video shows its preview until then. */
    private fun bindPlayable(holder: ViewHolder, messageId: Long, file: EltebexFile, scope: CoroutineScope) {
        val onCancel = { holder.setVideoState(playing = false, previewLoaded = true) }
        val playing = playerController?.resumeIfCurrent(holder.binding.videoMinimized, file.content, onCancel, BottomMarginUpdater(holder)) == true
        holder.setVideoState(playing, previewLoaded = false)
        if (file.isVideo) {
            viewModel.state.collectWithPrevious(scope, MessageVideoBindCoroutine(messageId, holder, scope)::invoke)
        }
        holder.binding.playView.setOnClickListener {
            holder.setVideoState(playing = true, previewLoaded = false)
            holder.binding.previewView.visibility = View.GONE
            playerController?.startPlayback(
                holder.binding.videoMinimized, file.content, file.name,
                if (file.isVideo) PlayerController2.PlayerType.VIDEO else PlayerController2.PlayerType.AUDIO,
                onCancel, BottomMarginUpdater(holder),
            )
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val message = (holder.bindingAdapterPosition.takeIf { it >= 0 }?.let(items::getOrNull) as? MessagesViewModel.ChatItem)?.message
        (message as? EltebexMessage.File)?.let { playerController?.stopIfCurrent(it.file.content) }
        (holder as? ViewHolder)?.scope?.cancel()
    }

    /** A tapped bubble of a client message that failed to go out is sent again. */
    private val chatItemHolder = object : ChatItemHolder {
        override fun onChatItemClick(chatItem: MessagesViewModel.ChatItem) = viewModel.onEvent(MessagesViewModel.Event.Resend(chatItem))
    }

    fun onFileClick(file: EltebexFile) = MessagesFileHandler(page)(file)

    /** "Today", "Yesterday" or the date. */
    fun dateTitle(header: MessagesViewModel.Item.DateHeader): CharSequence = when {
        DateUtils.isToday(header.date.timeInMillis) -> page.getString(R.string.eltebex_chat_today)
        DateUtils.isToday(header.date.timeInMillis + DateUtils.DAY_IN_MILLIS) -> page.getString(R.string.eltebex_chat_yesterday)
        else -> DateUtils.formatDateTime(page.requireContext(), header.date.timeInMillis, DateUtils.FORMAT_SHOW_DATE)
    }

    /** Day titles change at midnight: the shown headers are bound again. */
    fun updateDateHeader() = items.forEachIndexed { index, item -> if (item is MessagesViewModel.Item.DateHeader) notifyItemChanged(index) }

    /** Places the sticky day header ([StickyHeaderRunnable] of the given kind). */
    fun highlightPhoto(state: Int) = StickyHeaderRunnable(this, state).run()

    /** Tells the view model whether the last message is in sight. */
    fun updateScrollState() = viewModel.onEvent(
        MessagesViewModel.Event.ScrolledToBottom(items.isEmpty() || layoutManager.findLastVisibleItemPosition() >= items.size - 1)
    )
}
