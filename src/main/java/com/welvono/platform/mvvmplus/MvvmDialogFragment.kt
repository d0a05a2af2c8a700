/*
 * A DialogFragment base that hands view inflation, view setup and LiveData observation to
 * MvvmViewDelegate. The subclass supplies the view model, the binding, the rendering and the event
 * handling through the interfaces it implements.
 */
package com.welvono.platform.mvvmplus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.viewmodel.CreationExtras
import com.welvono.app.BindingRoot

abstract class MvvmDialogFragment<State : MvvmState, Event : MvvmEvent,
        VM : MvvmViewModel<State, *, Event>, VB : BindingRoot> :
    DialogFragment(),
    UiView<VB, State>, EventHandlerView<Event>, ViewBindingProvider<VB>,
    ViewModelProvider<VM> {

    /**
     * Lazy because it passes this five times; it is first built when onCreateView runs.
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
    ): View = mvvmDelegate.onCreateView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the delegate sets up views and starts observing once the binding
        // exists.
        mvvmDelegate.onViewCreated()
    }
}
