/*
 * Shows a selectable list of thread subjects. On view creation it runs the component's
 * showThreadSubjects for this fragment, asks the view model to load subjects, and draws each
 * result as a loading overlay, an error toast or the list. The first success for a view sets up
 * the RecyclerView, the adapter and a single-choice SelectionTracker whose observer gets the
 * fragment and that result. Later successes only resubmit the list and reselect the stored id.
 * selectSubject turns an id into a SelectSubjectAction, and onCreateView builds the binding by
 * hand, so it must run before onViewCreated reads binding.
 */
package com.welvono.features.publish.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.welvono.app.ComponentLocator
import com.welvono.app.FragmentSubjectsBinding
import com.welvono.app.PublishFragmentInjector
import com.welvono.app.R
import com.welvono.app.ThreadSubjectAdapter
import com.welvono.app.ThreadSubjectKeyProvider
import com.welvono.app.ThreadSubjectTouchListener
import com.welvono.app.ThreadSubjectModel
import com.welvono.features.publish.presentation.ThreadSubjectViewModel.SubjectsResult.SubjectsError
import com.welvono.features.publish.presentation.ThreadSubjectViewModel.SubjectsResult.SubjectsIdle
import com.welvono.features.publish.presentation.ThreadSubjectViewModel.SubjectsResult.SubjectsSuccess
import com.welvono.features.publish.presentation.ThreadSubjectViewModel.ThreadSubjectAction.LoadSubjectsAction
import com.welvono.features.publish.presentation.ThreadSubjectViewModel.ThreadSubjectAction.SelectSubjectAction
import com.welvono.platform.uikit.extension.addSystemPadding
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.progressindicator.CircularProgressIndicator
import javax.inject.Inject

class ThreadSubjectsFragment : Fragment() {

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSubjectsBinding

    /**
     * viewModel is built lazily from this factory on first read, so the factory must be set first;
     * onViewCreated calls showThreadSubjects(this) before it touches viewModel.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: ThreadSubjectViewModel by viewModels { viewModelFactory }

    /**
     * Made once per fragment instance, so it outlives view recreation; the new view's RecyclerView
     * starts with no adapter, and the observer wires this same adapter in again.
     */
    private val subjectsAdapter = ThreadSubjectAdapter()
    /**
     * Null until the first success sets up selection; the reselect call in the observer is skipped
     * while it is null.
     */
    var selectionTracker: SelectionTracker<Long>? = null
    var selectionHandled = false

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        ComponentLocator.findComponent(this, PublishFragmentInjector::class.java).showThreadSubjects(this)

        // Loading starts on every view creation, which includes a return from the back stack.
        viewModel.sendAction(LoadSubjectsAction(requireContext()))

        viewModel.uiState.observe(viewLifecycleOwner) { result ->
            when (result) {
                is SubjectsError -> {
                    showLoading(false)
                    Toast.makeText(
                        requireContext(),
                        result.errorMessage,
                        Toast.LENGTH_LONG
                    ).show()
                }

                is SubjectsIdle -> {
                    showLoading(true)
                }

                is SubjectsSuccess -> {
                    showLoading(false)
                    val threadSubjectsList: RecyclerView = binding.threadSubjectsList
                    // A null adapter means this is the first success for the current view, so the
                    // layout manager, adapter and tracker are set up once per view, and later
                    // successes go straight to updating the list.
                    if (threadSubjectsList.adapter == null) {
                        // Configure RecyclerView
                        threadSubjectsList.apply {
                            layoutManager = LinearLayoutManager(context)
                            adapter = subjectsAdapter
                        }

                        // Scroll state is restored only once the adapter has items, so a saved
                        // position is not used up against the empty list before the first
                        // submitList.
                        subjectsAdapter.stateRestorationPolicy =
                            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
                        setupSelectionHandling(result)
                    }

                    result.uiModel?.let { uiModel ->
                        uiModel.subjectsList.let {
                            subjectsAdapter.submitList(it)

                            // Restores the stored choice: lastSelectedSubjectId 7 selects the row
                            // keyed 7, and with single-choice selection this replaces any earlier
                            // pick.
                            uiModel.lastSelectedSubjectId?.let { lastSelectedSubjectId ->
                                selectionTracker?.select(lastSelectedSubjectId)
                            }
                        }
                    }
                }
            }
        }

        binding.backBtn.setOnClickListener {
            // Back returns to the previous screen by popping the parent manager's back stack.
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Builds a tracker keyed by Long ids, which come from the adapter through the key provider.
     * Long storage lets the selection be saved in instance state under the given tracker id.
     * createSelectSingleAnything allows at most one selected key at a time and lets any key be
     * chosen.
     */
    private fun setupSelectionHandling(result: SubjectsSuccess) {
        val threadSubjectsList = binding.threadSubjectsList
        val tracker = SelectionTracker.Builder(
            "threadSubjectsSelection",
            threadSubjectsList,
            ThreadSubjectKeyProvider(subjectsAdapter),
            ThreadSubjectTouchListener(threadSubjectsList),
            StorageStrategy.createLongStorage(),
        ).withSelectionPredicate(SelectionPredicates.createSelectSingleAnything())
            .build()
        selectionTracker = tracker

        // The fragment and the adapter hold the same tracker instance.
        subjectsAdapter.selectionTracker = tracker
        selectionTracker?.addObserver(LastSelectedSubjectObserver(this, result))
    }

    /**
     * Looks up the name in the adapter's current list; a null id or an id not in the list sends a
     * null name, e.g. id 9 missing from the list gives ThreadSubjectModel(9, null).
     */
    fun selectSubject(id: Long?) {
        val selectedSubject = subjectsAdapter.currentList.firstOrNull { it.id == id }
        viewModel.sendAction(SelectSubjectAction(ThreadSubjectModel(id, selectedSubject?.name)))
    }

    /**
     * The progress bar and the loading overlay always share visibility, and hidden means GONE, so
     * they take no layout space.
     */
    private fun showLoading(show: Boolean) {
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
        binding.loadingView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Finds each required child in a fixed order and keeps the id being looked up in i. A missing
     * view stops the chain, and the thrown message names that id's resource, e.g. a missing
     * divider gives the name for R.id.divider.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view: View = inflater.inflate(R.layout.thread_subjects_fragment, container, false)
        val loadingView: View?
        val progressBar: com.google.android.material.progressindicator.CircularProgressIndicator?
        val threadSubjectsList: RecyclerView?
        val backBtn: android.widget.ImageView?
        val divider: MaterialDivider?
        val title: android.widget.TextView?
        var i: Int = R.id.backBtn
        backBtn = ViewBindings.findChildViewById<ImageView>(view, i)
        if (backBtn != null) {
            i = R.id.divider
            divider = ViewBindings.findChildViewById<MaterialDivider>(view, i)
            if (divider != null) {
                i = R.id.loadingView
                loadingView = ViewBindings.findChildViewById<View>(view, i)
                if (loadingView != null) {
                    i = R.id.progressBar
                    progressBar = ViewBindings.findChildViewById<CircularProgressIndicator>(view, i)
                    if (progressBar != null) {
                        i = R.id.threadSubjectsList
                        threadSubjectsList = ViewBindings.findChildViewById<RecyclerView>(view, i)
                        if (threadSubjectsList != null) {
                            i = R.id.title
                            title = ViewBindings.findChildViewById<TextView>(view, i)
                            if (title != null) {
                                // The cast throws ClassCastException if the layout root is not a
                                // ConstraintLayout.
                                view as androidx.constraintlayout.widget.ConstraintLayout
                                binding = FragmentSubjectsBinding(
                                    view,
                                    backBtn,
                                    loadingView,
                                    progressBar,
                                    threadSubjectsList
                                )
                                view.addSystemPadding(
                                    isTop = true,
                                    isBottom = true
                                )
                                return view
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.resources.getResourceName(i)
            )
        )
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
