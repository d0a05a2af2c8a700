// Stand-in for the support chat SDK GUI's offline form selector page (the SDK and its GUI are not
// served by any registry): the choices of one list field of the offline form (argument "a", the
// field's key), through the SDK's own OfflineFormSelectorAdapter.
package ru.eltebex.chat_gui.chat.offlineformselector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.welvono.app.OfflineFormSelectorAdapter
import com.welvono.app.R
import com.welvono.app.ToolbarFragment
import com.welvono.app.ViewStyler

class OfflineFormSelectorPage : Fragment() {
    class Binding(rootView: View, styleId: Int) : ViewStyler(rootView, styleId) {
        val recyclerView: RecyclerView = rootView.findViewById(R.id.rv_items)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.eltebex_page_offline_form_selector, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val chatFragment = generateSequence(parentFragment) { it.parentFragment }.filterIsInstance<ToolbarFragment>().first()
        val key = requireArguments().getString("a")!!
        val binding = Binding(view, R.style.Eltebex_Chat_OfflineForm_Selector)
        val actionQueue = chatFragment.offlineFormQueue
        actionQueue.selectorKey = key
        OfflineFormSelectorAdapter(key, binding.recyclerView, binding, actionQueue, viewLifecycleOwner.lifecycleScope)
    }
}
