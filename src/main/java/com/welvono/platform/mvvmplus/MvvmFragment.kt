/*
 * A Fragment base identical in wiring to MvvmDialogFragment. The delegate inflates the binding,
 * sets up the views, then observes state and events from the subclass's view model.
 */
package com.welvono.platform.mvvmplus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import com.welvono.app.BindingRoot

abstract class MvvmFragment<State : MvvmState, Event : MvvmEvent,
        VM : MvvmViewModel<State, *, Event>, VB : BindingRoot> :
    Fragment(),
    UiView<VB, State>, EventHandlerView<Event>, ViewBindingProvider<VB>,
    ViewModelProvider<VM> {

    /**
     * Lazy, so the five self-references are taken on first use in onCreateView.
     */
    private val mvvmDelegate by lazy {
        MvvmViewDelegate<State, Event, VM, VB>(this, this, this, this, this)
    }

    val binding: VB get() = mvvmDelegate.binding

    abstract override val viewModel: VM

    /**
     * Replaces the fragment's default creation extras with an empty set.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = mvvmDelegate.onCreateView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must follow onCreateView, because the delegate reads the binding set there.
        mvvmDelegate.onViewCreated()
    }
}
