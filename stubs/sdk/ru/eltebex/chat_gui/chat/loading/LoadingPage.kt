// Stand-in for the support chat SDK GUI's loading page (the SDK and its GUI are not served by any
// registry): shown while the chat connects, or when it can't, through the SDK's own
// LoadingViewBinder.
package ru.eltebex.chat_gui.chat.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.welvono.app.LoadingViewBinder
import com.welvono.app.R
import com.welvono.app.ToolbarFragment
import com.welvono.app.collectIn
import androidx.lifecycle.lifecycleScope

class LoadingPage : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.eltebex_page_loading, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val chatFragment = generateSequence(parentFragment) { it.parentFragment }.filterIsInstance<ToolbarFragment>().first()
        val binder = LoadingViewBinder(LoadingViewBinder.LoadingBinding(view, R.style.Eltebex_Chat_Loading))
        chatFragment.loadingState.collectIn(viewLifecycleOwner.lifecycleScope) { state -> show(binder.binding, state) }
    }

    /** Loading shows the loading image, title and text; a failure the error image and title. */
    private fun show(binding: LoadingViewBinder.LoadingBinding, state: LoadingViewBinder.LoadingState) {
        val failed = state == LoadingViewBinder.LoadingState.FAILED
        LoadingViewBinder.bindImage(binding.imageHolder.imageView, if (failed) binding.imageHolder.errorRes else binding.imageHolder.placeholderRes)
        LoadingViewBinder.bindText(binding.titleHolder.titleView, if (failed) binding.titleHolder.titleSizeRes else binding.titleHolder.titleColorRes)
        LoadingViewBinder.bindText(binding.textHolder.textView, if (failed) binding.textHolder.textSizeRes else binding.textHolder.textColorRes)
        binding.progressBar?.visibility = if (failed || state == LoadingViewBinder.LoadingState.LOADED) View.GONE else View.VISIBLE
    }
}
