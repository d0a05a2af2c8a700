/*
 * Hosts a profile's thread list: it builds a view binding by hand from the inflated layout,
 * injects its dependencies, and sends user actions to a view model whose state is drawn by a
 * renderer. The adapter callbacks, the retry button and view setup all end in
 * `viewModel.doAction`, so the view model is the one place where actions go. Calls must happen in
 * order: `onCreate` reads the user id, `onCreateView` builds `binding`, and `onViewCreated`
 * injects the factory before the view model is first used.
 */
package com.welvono.features.profile.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.RecyclerView
import com.welvono.app.ComponentLocator
import com.welvono.app.CodecUtils
import com.welvono.app.FragmentComponent
import com.welvono.app.ProfileBookmark
import com.welvono.app.OnClickDispatcher
import com.welvono.app.ProfileThreadsAdapter
import com.welvono.app.ProfileThreadsBinding
import com.welvono.app.ProfileThreadsViewModel
import com.welvono.app.ProfileThreadsViewModel.Action
import com.welvono.app.ProfileThreadsRenderer
import com.welvono.app.R
import com.welvono.app.ViewLookup
import com.google.android.material.button.MaterialButton

class ProfileThreadsFragment : Fragment() {

    /**
     * The delegate is lazy, so `viewModelFactory` only needs to be set by the first read of
     * `viewModel`, not when the fragment is constructed.
     */
    val viewModel: ProfileThreadsViewModel by viewModels { viewModelFactory }
    lateinit var binding: ProfileThreadsBinding
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Set once in `onCreate` and sent with both the initial load and each append.
     */
    private var userId: Long? = null

    /**
     * Each callback becomes one view model action; `viewModel` is only read when a callback runs,
     * so building this object needs no injected factory.
     */
    val threadCallbacks = object : ProfileThreadsAdapter.ThreadCallbacks {
        // Only forward paging asks for more data; a request for earlier items does nothing.
        override val onLoadPrevious: () -> Unit = {}
        override val onLoadNext: () -> Unit = {
            viewModel.doAction(Action.Append(userId))
        }
        override fun onDelete(entity: ProfileBookmark) {
            viewModel.doAction(Action.Delete(entity))
        }

        override fun onTagClick(tag: Long, tagName: String) {
            // The nesting check runs on every click, so it uses the fragment's position at that
            // moment.
            viewModel.doAction(
                Action.OpenTag(
                    tagId = tag,
                    hasTabHost = with(CodecUtils) { this@ProfileThreadsFragment.isNestedInTargetFragment() },
                    tagName = tagName
                )
            )
        }

        override fun onOpenThread(entity: ProfileBookmark) {
            viewModel.doAction(
                Action.OpenThread(
                    entity,
                    with(CodecUtils) { this@ProfileThreadsFragment.isNestedInTargetFragment() }
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `requireArguments` throws if there are no arguments; if the bundle lacks "userId",
        // `getLong` returns 0, not null.
        userId = requireArguments().getLong("userId")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to `container` here, because the fragment manager adds the returned view
        // itself.
        val inflatedView = inflater.inflate(R.layout.fragment_profile_threads, container, false)
        // Id of the first required child that could not be found
        var missingViewId = R.id.emptyDescriptionTextView
        // Each step sets `missingViewId` to the view it is about to look up. The first lookup that
        // returns null leaves that id behind for the error message. For example, if
        // `threadsRecyclerView` is absent, the message names `threadsRecyclerView`, even though
        // the views before it were found.
        val emptyDescriptionTextView =
            ViewLookup.findChildViewById(R.id.emptyDescriptionTextView, inflatedView) as TextView?
        if (emptyDescriptionTextView != null) {
            missingViewId = R.id.emptyRecordButton
            val emptyRecordButton =
                ViewLookup.findChildViewById(R.id.emptyRecordButton, inflatedView) as MaterialButton?
            if (emptyRecordButton != null) {
                missingViewId = R.id.emptyTitleTextView
                val emptyTitleTextView =
                    ViewLookup.findChildViewById(R.id.emptyTitleTextView, inflatedView) as TextView?
                if (emptyTitleTextView != null) {
                    missingViewId = R.id.threadEmptyView
                    val threadEmptyView =
                        ViewLookup.findChildViewById(R.id.threadEmptyView, inflatedView) as NestedScrollView?
                    if (threadEmptyView != null) {
                        missingViewId = R.id.threadsEmptyDescTextView
                        val threadsEmptyDescTextView =
                            ViewLookup.findChildViewById(R.id.threadsEmptyDescTextView, inflatedView) as TextView?
                        if (threadsEmptyDescTextView != null) {
                            missingViewId = R.id.threadsEmptyTitleTextView
                            val threadsEmptyTitleTextView =
                                ViewLookup.findChildViewById(R.id.threadsEmptyTitleTextView, inflatedView) as TextView?
                            if (threadsEmptyTitleTextView != null) {
                                missingViewId = R.id.threadsRecyclerView
                                val threadsRecyclerView =
                                    ViewLookup.findChildViewById(R.id.threadsRecyclerView, inflatedView) as RecyclerView?
                                if (threadsRecyclerView != null) {
                                    missingViewId = R.id.threadsRedesignEmptyView
                                    val threadsRedesignEmptyView =
                                        ViewLookup.findChildViewById(R.id.threadsRedesignEmptyView, inflatedView) as LinearLayout?
                                    if (threadsRedesignEmptyView != null) {
                                        // The layout's root must be a `FrameLayout`; any other
                                        // root type makes this cast throw `ClassCastException`.
                                        val frameLayout = inflatedView as FrameLayout
                                        binding = ProfileThreadsBinding(
                                            frameLayout,
                                            emptyDescriptionTextView,
                                            emptyRecordButton,
                                            emptyTitleTextView,
                                            threadsRecyclerView,
                                            threadsRedesignEmptyView,
                                            frameLayout
                                        )
                                        return frameLayout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the error names the view by its resource
        // name, not its numeric id.
        val resourceName = inflatedView.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ComponentLocator.findComponent(
            this,
            FragmentComponent::class.java
        ).inject(this)
        // Tying the observer to `viewLifecycleOwner` means the renderer stops getting states when
        // the view is destroyed, while the fragment itself can live on.
        viewModel.state.asLiveData().observe(
            viewLifecycleOwner,
            ProfileThreadsRenderer(this)
        )
        binding.retryButton.setOnClickListener(
            OnClickDispatcher(
                this,
                14
            )
        )
        // The initial load is sent after the observer is registered, so state changes caused by
        // this action reach the renderer.
        viewModel.doAction(Action.Initialize(userId))
    }
}
