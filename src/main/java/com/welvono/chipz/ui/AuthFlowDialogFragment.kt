/*
 * Full-screen dialog that hosts the auth flow in a FragmentContainerView. Fields are injected in
 * onCreate. onViewCreated then points the shared DialogNavigationFragmentManager at this dialog's
 * childFragmentManager and container, attaches it to the router, stops authNavigator, and gives
 * the auth use case an action that dismisses the dialog. onDestroy always detaches the router, but
 * resets the manager's fields only when no current fragment is recorded.
 */
package com.welvono.chipz.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentContainerView
import com.welvono.app.AuthCompletedUseCase
import com.welvono.app.AuthNavigator
import com.welvono.app.DialogNavigationFragmentManager
import com.welvono.app.DialogNavigationRouter
import com.welvono.app.MainApp
import com.welvono.app.R
import javax.inject.Inject

class AuthFlowDialogFragment : DialogFragment() {
    @Inject lateinit var authCompletedUseCase: AuthCompletedUseCase
    @Inject lateinit var authNavigator: AuthNavigator
    @Inject lateinit var dialogNavigationFragmentManager: DialogNavigationFragmentManager
    @Inject lateinit var dialogNavigationRouter: DialogNavigationRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, so it is called in onCreate.
        setStyle(STYLE_NORMAL, com.welvono.platform.uikit.R.style.FullscreenDialog)

        (requireActivity().application as MainApp).appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_fragment_auth_flow, container, false)
            ?: throw NullPointerException("rootView")
        // The layout root must be a FragmentContainerView; any other root makes this cast throw.
        return view as FragmentContainerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resize mode shrinks the dialog window while the soft keyboard is open, so its inputs
        // stay visible.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // 라우터 초기화
        dialogNavigationFragmentManager.fragmentManager = childFragmentManager
        dialogNavigationFragmentManager.containerId = R.id.fragmentContainerView
        // Clearing current drops any fragment recorded from an earlier host before the router is
        // attached.
        dialogNavigationFragmentManager.current = null
        dialogNavigationRouter.attach(dialogNavigationFragmentManager)

        // 네비게이션 Stop
        authNavigator.onStop()

        // When the use case runs this action, dismiss closes the dialog.
        authCompletedUseCase.setOnFinishedAction {
            dismiss()
        }
    }

    override fun onDestroy() {
        // If a fragment is still recorded as current, the manager keeps its fragment manager and
        // container id. The router drops its manager in either case.
        if (dialogNavigationFragmentManager.current == null) {
            dialogNavigationFragmentManager.fragmentManager = null
            dialogNavigationFragmentManager.containerId = 0
            dialogNavigationFragmentManager.current = null
        }
        dialogNavigationRouter.attachedManager = null
        super.onDestroy()
    }
}
