// Stand-in for the support chat SDK GUI's offline form page (the SDK and its GUI are not served by
// any registry): the form's fields (the SDK's own OfflineFormListAdapter, a list field opening its
// selector through NavigateToOfflineFormSelector) and sending them (ActionQueue).
package ru.eltebex.chat_gui.chat.offlineform

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.welvono.app.ActionQueue
import com.welvono.app.NavigateToOfflineFormSelector
import com.welvono.app.OfflineFormListAdapter
import com.welvono.app.OfflineFormSuccessDialog
import com.welvono.app.R
import com.welvono.app.ToolbarFragment
import com.welvono.app.ViewStyler
import com.welvono.app.collectIn

class OfflineFormPage : Fragment() {
    class Binding(rootView: View, styleId: Int) : ViewStyler(rootView, styleId) {
        val fields: RecyclerView = rootView.findViewById(R.id.rv_fields)
        val sendView: TextView = rootView.findViewById(R.id.tv_send)
        val statusView: TextView = rootView.findViewById(R.id.tv_status)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.eltebex_page_offline_form, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val chatFragment = generateSequence(parentFragment) { it.parentFragment }.filterIsInstance<ToolbarFragment>().first()
        val formViewModel = chatFragment.offlineFormViewModel
        val actionQueue = chatFragment.offlineFormQueue
        val binding = Binding(view, R.style.Eltebex_Chat_OfflineForm)
        val scope = viewLifecycleOwner.lifecycleScope
        OfflineFormListAdapter(binding.fields, binding, formViewModel, scope, NavigateToOfflineFormSelector(this))
        binding.sendView.setOnClickListener { formViewModel.validate()?.let(actionQueue::send) }
        actionQueue.state.collectIn(scope) { state ->
            binding.sendView.isEnabled = state.sendStatus != ActionQueue.SendStatus.SENDING
            binding.statusView.visibility = View.GONE
            when (state.sendStatus) {
                ActionQueue.SendStatus.SENT_SUCCESSFULLY -> {
                    binding.statusView.setText(R.string.eltebex_chat_offline_form_sent)
                    binding.statusView.visibility = View.VISIBLE
                    // Once per sent form: the SDK's success dialog, and back to the chat when the form was sent beside it.
                    state.needCloseChat.consume { close ->
                        OfflineFormSuccessDialog(view as ViewGroup, R.style.Eltebex_Chat_OfflineFormSuccess).show()
                        if (close) findNavController().navigate(R.id.dest_messagesPage)
                    }
                }
                ActionQueue.SendStatus.FAILED_TO_SEND -> {
                    binding.statusView.setText(R.string.eltebex_chat_offline_form_failed)
                    binding.statusView.visibility = View.VISIBLE
                }
                else -> {}
            }
        }
    }
}
