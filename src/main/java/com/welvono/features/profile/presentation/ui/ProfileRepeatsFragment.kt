/*
 * Shows one user's repeats as a profile tab, switching between a RecyclerView list and an
 * empty-state layout. onCreate reads userId from the arguments, onCreateView binds the views by
 * hand, and onViewCreated injects dependencies, starts observing the view model's UI state and
 * then sends Initialize. Row clicks, tag clicks, the empty-state button and reaching the end of
 * the list are all forwarded to the view model as ProfileAction values carrying the same userId.
 * injectFragment must run before viewModel is first read, because the delegate's factory lambda
 * reads the lateinit viewModelFactory.
 */
package com.welvono.features.profile.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.RecyclerView
import com.welvono.app.ComponentLocator
import com.welvono.app.FragmentComponent
import com.welvono.app.FragmentRepeatsBinding
import com.welvono.app.ProfileRepeatsAdapter
import com.welvono.app.ProfileRepeatsViewModel
import com.welvono.app.ProfileRepeatsViewModel.ProfileAction.Append
import com.welvono.app.ProfileRepeatsViewModel.ProfileAction.Delete
import com.welvono.app.ProfileRepeatsViewModel.ProfileAction.Initialize
import com.welvono.app.ProfileRepeatsViewModel.ProfileAction.OpenReply
import com.welvono.app.ProfileRepeatsViewModel.ProfileAction.ShowMoreAction
import com.welvono.app.ProfileRepeatsViewModel.ProfileAction.OpenTag
import com.welvono.app.ProfileRepeatsViewModel.UiState
import com.welvono.app.R
import com.welvono.app.RepeatShortEntity
import com.welvono.app.ViewLookup
import com.welvono.app.isNestedInTargetFragment
import com.google.android.material.button.MaterialButton

class ProfileRepeatsFragment : Fragment() {

    /**
     * Lazily created on first access, which happens in onViewCreated after injection; reading it
     * earlier throws because viewModelFactory is still unset.
     */
    private val viewModel: ProfileRepeatsViewModel by viewModels { viewModelFactory }
    /**
     * Filled in by injectFragment through the component's inject call.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: FragmentRepeatsBinding

    /**
     * Nullable in type, but onCreate always assigns it, so it holds a value before any action is
     * sent.
     */
    private var userId: Long? = null

    private val listener = object : ProfileRepeatsAdapter.ProfileRepeatsActions {
        override fun onItemClick(item: RepeatShortEntity) {
            // A plain click and a long click send the same OpenReply action, including whether
            // this fragment sits inside the target fragment.
            viewModel.doAction(OpenReply(item, this@ProfileRepeatsFragment.isNestedInTargetFragment()))
        }

        // The row menu's delete (ActionMenuClickListener).
        override fun deleteRepeat(item: RepeatShortEntity) {
            viewModel.doAction(Delete(item))
        }

        override fun onItemLongClick(item: RepeatShortEntity) {
            viewModel.doAction(OpenReply(item, this@ProfileRepeatsFragment.isNestedInTargetFragment()))
        }

        override fun onTagClick(tagId: Long, tagName: String) {
            viewModel.doAction(OpenTag(tagId, tagName, this@ProfileRepeatsFragment.isNestedInTargetFragment()))
        }

        override val onLoadPrevious: () -> Unit = {}

        // Requests the next page for the same user; userId is captured at call time, not when the
        // listener is built.
        override val onLoadNext: () -> Unit = { viewModel.doAction(Append(userId)) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requireArguments().apply {
            // Bundle.getLong returns 0 when the key is absent, so a missing argument yields 0
            // rather than null.
            userId = getLong("userId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_profile_repeats, container, false)
        // Every required child must be present; the first missing one is reported by its id
        var missingId = R.id.emptyDescriptionTextView
        val emptyDescriptionTextView =
            ViewLookup.findChildViewById(R.id.emptyDescriptionTextView, view) as TextView?
        if (emptyDescriptionTextView != null) {
            missingId = R.id.emptyFindButton
            val emptyFindButton =
                ViewLookup.findChildViewById(R.id.emptyFindButton, view) as MaterialButton?
            if (emptyFindButton != null) {
                missingId = R.id.emptyTitleTextView
                val emptyTitleTextView =
                    ViewLookup.findChildViewById(R.id.emptyTitleTextView, view) as TextView?
                if (emptyTitleTextView != null) {
                    // These empty-state children are only checked for presence and are not kept in
                    // the binding.
                    missingId = R.id.repeatsEmptyDescTextView
                    if ((ViewLookup.findChildViewById(R.id.repeatsEmptyDescTextView, view) as TextView?) != null) {
                        missingId = R.id.repeatsEmptyImageView
                        if ((ViewLookup.findChildViewById(R.id.repeatsEmptyImageView, view) as ImageView?) != null) {
                            missingId = R.id.repeatsEmptyTitleTextView
                            if ((ViewLookup.findChildViewById(R.id.repeatsEmptyTitleTextView, view) as TextView?) != null) {
                                missingId = R.id.repeatsEmptyView
                                if ((ViewLookup.findChildViewById(R.id.repeatsEmptyView, view) as NestedScrollView?) != null) {
                                    missingId = R.id.repeatsRecyclerView
                                    val repeatsRecyclerView =
                                        ViewLookup.findChildViewById(R.id.repeatsRecyclerView, view) as RecyclerView?
                                    if (repeatsRecyclerView != null) {
                                        // The layout's root must be a FrameLayout; it is passed
                                        // twice to the binding, as the root and as a child field.
                                        val root = view as FrameLayout
                                        val repliesRedesignEmptyView =
                                            ViewLookup.findChildViewById(R.id.repliesRedesignEmptyView, view) as LinearLayout?
                                        if (repliesRedesignEmptyView != null) {
                                            binding = FragmentRepeatsBinding(
                                                root,
                                                emptyDescriptionTextView,
                                                emptyFindButton,
                                                emptyTitleTextView,
                                                repeatsRecyclerView,
                                                root,
                                                repliesRedesignEmptyView
                                            )
                                            return root
                                        }
                                        // Reached only when every earlier lookup succeeded but
                                        // repliesRedesignEmptyView is absent.
                                        missingId = R.id.repliesRedesignEmptyView
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if emptyTitleTextView is missing, missingId still holds that id, so the
        // message names emptyTitleTextView.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        injectFragment()

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so render
        // never touches a stale binding.
        viewModel.uiStateFlow.asLiveData().observe(viewLifecycleOwner) { state -> render(state) }

        with (binding) {
            emptyFindButton.setOnClickListener { viewModel.doAction(ShowMoreAction) }
        }

        // Sent after the observer is registered, so the first state change it causes is rendered.
        viewModel.doAction(Initialize(userId))
    }

    private fun render(state: UiState) {
        with (binding) {
            // Both null and an empty list count as empty and show the empty layout instead of the
            // list.
            val isEmpty = state.uiModel.data.isNullOrEmpty()
            repliesRedesignEmptyView.isVisible = isEmpty
            repeatsRecyclerView.isVisible = !isEmpty
            val currentAdapter = repeatsRecyclerView.adapter as? ProfileRepeatsAdapter
            // The adapter is rebuilt when none is set or when its showOwnContent differs from
            // isMyProfile; otherwise its items are replaced in place. For example, the first
            // render creates it, and a later state with the same flag only swaps the items.
            if (currentAdapter == null || currentAdapter.showOwnContent != state.uiModel.isMyProfile) {
                repeatsRecyclerView.adapter = ProfileRepeatsAdapter(state.uiModel.isMyProfile, listener).apply { items.addAll(state.uiModel.data.orEmpty()) }
            } else {
                currentAdapter.items.clear()
                currentAdapter.items.addAll(state.uiModel.data.orEmpty())
                // A full refresh is needed because the whole item list was replaced without
                // per-item change tracking.
                currentAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun injectFragment() {
        // Looks up the FragmentComponent for this fragment and injects fields such as
        // viewModelFactory.
        ComponentLocator.findComponent(this, FragmentComponent::class.java).inject(this)
    }

}
