/*
 * Shows a paged list of tags and turns each state from the view model into list contents, loading
 * indicators, an empty placeholder or a toast. onCreateView inflates the layout, requires every
 * child view it looks up and wraps them in a binding. onViewCreated injects dependencies, starts
 * observing state, attaches the adapter and then sends Init. The adapter's callbacks send the view
 * model a next-page request when the list end is reached and an open request when a tag is tapped.
 * The view model factory is only injected in onViewCreated, so nothing may touch viewModel before
 * that point.
 */
package com.welvono.features.search.presentation.ui.tags

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvono.app.ComponentLocator
import com.welvono.app.ItemDiffCallback
import com.welvono.app.Logger
import com.welvono.app.R
import com.welvono.app.SearchComponent
import com.welvono.app.LoadingListBinding
import com.welvono.app.TagsAdapter
import com.welvono.app.EventListener
import com.welvono.app.TagsShortEntity
import com.welvono.app.ViewLookup
import com.google.android.material.progressindicator.CircularProgressIndicator
import javax.inject.Inject

class SearchTagsFragment : Fragment() {

    private lateinit var searchComponent: SearchComponent

    /**
     * Created lazily on first access, which happens after injection because the adapter callbacks
     * and the observer only run once the view exists.
     */
    private val viewModel: SearchTagsViewModel by viewModels { viewModelFactory }
    /**
     * Loading backwards is a no-op; only reaching the end of the list triggers another page.
     */
    private val tagsAdapter: TagsAdapter = TagsAdapter(object : EventListener {
        override val onLoadPrevious: () -> Unit = {}
        override val onLoadNext: () -> Unit = { viewModel.doAction(SearchTagsViewModel.Action.LoadNextPage) }

        override fun onEvent(tag: TagsShortEntity) {
            // Both id and name are sent, so the next screen can be set up without looking the tag
            // up again.
            viewModel.doAction(SearchTagsViewModel.Action.OpenTag(tag.id, tag.name))
        }
    })
    private lateinit var binding: LoadingListBinding

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_search_tags, container, false)
        // Each lookup throws with the resource name when the view is missing, so a layout that
        // doesn't match fails here rather than later in render.
        val loadingView =
            ViewLookup.findChild(R.id.loadingView, view)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.loadingView)
                )
        val progressBar =
            ViewLookup.findChild(R.id.progressBar, view) as CircularProgressIndicator?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.progressBar)
                )
        val tagsEmptyImageView =
            ViewLookup.findChild(R.id.tagsEmptyImageView, view) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.tagsEmptyImageView)
                )
        val tagsEmptyTextView =
            ViewLookup.findChild(R.id.tagsEmptyTextView, view) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.tagsEmptyTextView)
                )
        val tagsRecyclerView =
            ViewLookup.findChild(R.id.tagsRecyclerView, view) as RecyclerView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.tagsRecyclerView)
                )
        val top30 =
            ViewLookup.findChild(R.id.top30, view) as Guideline?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.top30)
                )
        binding = LoadingListBinding(
            loadingView,
            tagsEmptyImageView,
            tagsEmptyTextView,
            view as ConstraintLayout,
            tagsRecyclerView,
            progressBar
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onViewCreated runs again whenever the view is recreated, but the component is located
        // and injected only once per fragment instance.
        if (!::searchComponent.isInitialized) {
            searchComponent = ComponentLocator.locate(this, SearchComponent::class.java)
            searchComponent.injectSearchTagsFragment(this)
        }

        // Bound to the view lifecycle, so render never runs against a destroyed binding.
        viewModel.uiState.observe(viewLifecycleOwner, ::render)

        binding.recyclerView.apply {
            // With no item animator, updates from the diff are applied without change animations.
            itemAnimator = null
            adapter = tagsAdapter
        }

        // Sent on every view creation, after the observer is registered, so the state that follows
        // is rendered.
        viewModel.doAction(SearchTagsViewModel.Action.Init)
    }

    private fun render(state: SearchTagsViewModel.UiState) {
        Logger.tagAll(SearchTagsFragment::class.java.simpleName)
        Logger.d("render, state=$state")

        when (state) {
            is SearchTagsViewModel.UiState.Loaded -> {
                val tagsResult = state.uiModel.tags
                // Replace the adapter items and dispatch the computed diff
                val oldTags = tagsAdapter.items.toList()
                // Passing true also detects moved items, so reordered tags produce move events
                // instead of a remove and an insert.
                val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(oldTags, tagsResult), true)
                tagsAdapter.items.clear()
                tagsAdapter.items.addAll(tagsResult)
                diffResult.dispatchUpdatesTo(tagsAdapter)
                binding.loadingView.visibility = if (state.uiModel.isLoading) View.VISIBLE else View.GONE
                binding.progressIndicator.visibility = if (state.uiModel.isLoading) View.VISIBLE else View.GONE

                // An empty list alone doesn't show the placeholder. With 0 items and more pages
                // still possible, the list stays visible. Only 0 items with pagination at its end
                // shows the image and text.
                if (tagsAdapter.itemCount == 0 && state.uiModel.isPaginationEnd) {
                    binding.recyclerView.visibility = View.GONE
                    binding.imageView.visibility = View.VISIBLE
                    binding.titleText.visibility = View.VISIBLE
                } else {
                    binding.recyclerView.visibility = View.VISIBLE
                    binding.imageView.visibility = View.GONE
                    binding.titleText.visibility = View.GONE
                }
            }
            is SearchTagsViewModel.UiState.Failed -> {
                // A failure only shows a toast; the list and indicators keep whatever the last
                // Loaded state set.
                Toast.makeText(requireContext(), state.errorMessage, Toast.LENGTH_LONG).show()
            }
        }
    }

}
