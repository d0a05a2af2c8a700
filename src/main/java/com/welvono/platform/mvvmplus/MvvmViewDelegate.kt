/*
 * Connects a view binding to a view model's LiveData. onCreateView inflates and stores the
 * binding, and onViewCreated sets up the views and then starts observing. State values are
 * rendered into the binding and events are forwarded to the handler, so the calls must come in
 * that order.
 */
package com.welvono.platform.mvvmplus

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.welvono.app.BindingRoot

class MvvmViewDelegate<State : MvvmState, Event : MvvmEvent,
        VM : MvvmViewModel<State, *, Event>, VB : BindingRoot>(

    private val viewLifecycleOwner: LifecycleOwner,
    private val viewBindingProvider: ViewBindingProvider<VB>,
    private val viewModelProvider: ViewModelProvider<VM>,
    private val uiView: UiView<VB, State>,
    private val eventHandlerView: EventHandlerView<Event>
) {

    private val viewModel: VM
        get() = viewModelProvider.viewModel
    /**
     * Throws if read before onCreateView assigns it.
     */
    lateinit var binding: VB

    private fun handleMvvmState(state: State) {
        uiView.renderState(binding, state)
    }

    private fun setObservers() {
        // State observers.
        viewModel.stateLiveData.observe(viewLifecycleOwner, ::handleMvvmState)

        // Event Observers.
        viewModel.eventLiveData.observe(viewLifecycleOwner, eventHandlerView::handleEvent)
    }

    fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = viewBindingProvider.provideViewBinding(layoutInflater, container)
        return binding.root
    }

    fun onViewCreated() {
        uiView.setupViews(binding)
        // Comes after setupViews so the first delivered state renders into views that are already
        // set up.
        setObservers()
    }
}
