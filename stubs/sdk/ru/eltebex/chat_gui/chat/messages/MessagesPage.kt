// Stand-in for the support chat SDK GUI's messages page (the SDK and its GUI are not served by any
// registry): the messages (the SDK's own ChatOwner), the scroll-down button (FabAnimator), the
// files attached to the next message (AttachedFileAdapter), the input, and the SDK's own attachment
// dialog (AttachmentDialog: gallery, camera, files) over the base fragment's launchers.
package ru.eltebex.chat_gui.chat.messages

import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welvono.app.AttachedFileAdapter
import com.welvono.app.AttachmentDialog
import com.welvono.app.BaseDialogFragment
import com.welvono.app.CameraPermissionHandler
import com.welvono.app.DismissListener
import com.welvono.app.ChatOwner
import com.welvono.app.FabAnimator
import com.welvono.app.MessagesViewModel
import com.welvono.app.R
import com.welvono.app.ToolbarFragment
import com.welvono.app.ViewStyler
import ru.eltebex.chat_sdk.entity.EltebexFileInfo
import java.io.File

class MessagesPage : BaseDialogFragment() {
    class Binding(rootView: View, styleId: Int) : ViewStyler(rootView, styleId) {
        val container: ViewGroup = rootView as ViewGroup
        val recyclerView: RecyclerView = rootView.findViewById(R.id.rv_messages)
        val stickyHeader: View = rootView.findViewById(R.id.l_sticky_header)
        val stickyDate: TextView = rootView.findViewById(R.id.tv_sticky_date)
        val fabContainer: ViewGroup = rootView.findViewById(R.id.l_to_bottom)
        val fabToBottom: FloatingActionButton = rootView.findViewById(R.id.fab_to_bottom)
        val tvToBottom: TextView = rootView.findViewById(R.id.tv_to_bottom)
        val attachedFiles: RecyclerView = rootView.findViewById(R.id.rv_attached)
        val attachView: TextView = rootView.findViewById(R.id.tv_attach)
        val inputView: EditText = rootView.findViewById(R.id.et_message)
        val sendView: TextView = rootView.findViewById(R.id.tv_send)
    }

    lateinit var binding: Binding
    lateinit var chatOwner: ChatOwner

    private val chatFragment get() = generateSequence(parentFragment) { it.parentFragment }.filterIsInstance<ToolbarFragment>().first()

    /** The page's view model. */
    fun l(): MessagesViewModel = chatFragment.messagesViewModel

    private fun attach(uri: Uri) {
        val (name, size) = requireContext().contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            cursor.moveToFirst()
            cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)) to cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE))
        } ?: (uri.lastPathSegment.orEmpty() to 0L)
        l().attachFile(EltebexFileInfo(name, size, uri.toString()))
    }

    /** The base fragment's launchers, registered with each view (its onDestroyView unregisters them). */
    private fun registerLaunchers() {
        stringLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? -> uri?.let(::attach) }
        uriLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken -> if (taken) tempCameraFile?.let { attach(Uri.fromFile(it)) } }
        dialogHolder = CameraPermissionHandler(this) {
            val file = File(requireContext().cacheDir, "share/camera-${System.currentTimeMillis()}.jpg").apply { parentFile?.mkdirs() }
            tempCameraFile = file
            uriLauncher?.launch(FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", file))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.eltebex_page_messages, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = l()
        val scope = viewLifecycleOwner.lifecycleScope
        binding = Binding(view, R.style.Eltebex_Chat_Messages)
        chatOwner = ChatOwner(binding.recyclerView, binding, this, viewModel, chatFragment.playerController)
        binding.attachedFiles.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        AttachedFileAdapter(binding.attachedFiles, viewModel, scope)
        FabAnimator(binding.fabContainer, binding.fabToBottom, binding.tvToBottom, binding.styleValues, viewModel, scope) { chatOwner.scrollToBottom() }
        binding.sendView.setOnClickListener {
            viewModel.send(binding.inputView.text.toString())
            binding.inputView.text.clear()
        }
        registerLaunchers()
        binding.attachView.setOnClickListener {
            viewModel.onEvent(MessagesViewModel.Event.DialogVisible(true))
            AttachmentDialog(this, R.style.Eltebex_Chat_Attachment).apply { setOnDismissListener(DismissListener(this@MessagesPage, 1)) }.show()
        }
    }
}
