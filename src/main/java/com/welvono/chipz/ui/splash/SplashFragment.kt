/*
 * Sets up the splash screen and passes its lifecycle events to SplashViewModel. onCreate takes the
 * AppComponent from the host activity's MainApp, injects this fragment, then sends the fragment
 * arguments to the view model as InitArguments. onViewCreated watches stateOut. On
 * NetworkAvailable it injects again, attaches the two use cases from that state to the app's
 * activityLifecycleTracker, and then sends CompleteInitialization.
 */
package com.welvono.chipz.ui.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.welvono.app.AppComponent
import com.welvono.app.MainApp
import com.welvono.app.R
import com.welvono.chipz.ui.MainActivity
import javax.inject.Inject

class SplashFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var appComponent: AppComponent

    /**
     * The viewModels delegate is lazy and reads viewModelFactory on first use, so inject(this)
     * must run before this property is touched; otherwise the lateinit read throws.
     */
    private val viewModel: SplashViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assumes the host is MainActivity and the application is MainApp; any other type throws
        // ClassCastException.
        val app = (requireActivity() as MainActivity).application as MainApp
        appComponent = app.appComponent
        appComponent.inject(this)
        // requireArguments throws IllegalStateException if the fragment was created without
        // arguments.
        viewModel.handleAction(SplashViewModel.InitArguments(requireArguments()))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_splash, container, false)
            ?: throw NullPointerException("rootView")
        // The cast requires the root of fragment_splash to be a FrameLayout.
        return rootView as FrameLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so delivery stops when the view is destroyed. Only
        // NetworkAvailable is acted on; every other state passes through the when unhandled.
        viewModel.stateOut.observe(viewLifecycleOwner) { action ->
            when (action) {
                is SplashViewModel.NetworkAvailable -> {
                    // Re-inject and hand the use cases over to the application-wide tracker
                    val app = (requireActivity() as MainActivity).application as MainApp
                    appComponent = app.appComponent
                    appComponent.inject(this)
                    app.activityLifecycleTracker.apply {
                        attachRefreshTimerUseCase(action.refreshTimerUseCase)
                        attachRefreshTimerUseCase(action.topicalNewNotificationUseCase)
                    }
                    viewModel.handleAction(
                        SplashViewModel.CompleteInitialization(appComponent)
                    )
                }
            }
        }
    }
}
