/*
 * Hosts a screen with two buttons that hand navigation to an optional navigator, and a background
 * tinted from view-model state. onCreateView builds the binding by looking up each required
 * button, so the binding is ready before onViewCreated uses it. In onViewCreated, injection must
 * run before the view model is first read, because the view model is created lazily through the
 * injected factory.
 */
package com.welvono.modules.bottomsheet.core.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.welvono.app.BottomSheetNavigator
import com.welvono.app.BottomSheetViewModel
import com.welvono.app.ComponentInjector
import com.welvono.app.ComponentLocator
import com.welvono.app.R
import com.welvono.app.TestParentBottomSheetBinding
import com.welvono.app.ViewLookup
import com.welvono.platform.uikit.extension.addSystemPadding
import javax.inject.Inject

class TestParentBottomSheetFragment : Fragment() {
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Set from outside; while it is null, both button clicks do nothing.
     */
    @JvmField var navigator: BottomSheetNavigator? = null
    /**
     * Built on first access, so viewModelFactory must already be injected by then.
     */
    private val viewModel: BottomSheetViewModel by viewModels { viewModelFactory }
    private lateinit var binding: TestParentBottomSheetBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.test_parent_bottom_sheet_fragment, container, false)
        // Tracks the id of the view being looked up so a missing one can be reported
        var id = R.id.btnBottomSheetDialogFragment
        val btnBottomSheetDialogFragment = ViewLookup.findChildView(R.id.btnBottomSheetDialogFragment, view) as Button?
        if (btnBottomSheetDialogFragment != null) {
            id = R.id.btnBottomSheetFragment
            val btnBottomSheetFragment = ViewLookup.findChildView(R.id.btnBottomSheetFragment, view) as Button?
            if (btnBottomSheetFragment != null) {
                // The layout's root must be a LinearLayout, otherwise this cast throws.
                val root = view as LinearLayout
                binding = TestParentBottomSheetBinding(root, btnBottomSheetDialogFragment, btnBottomSheetFragment)
                return root
            }
        }
        // id still names the first button that was not found, e.g. btnBottomSheetFragment when
        // only the first lookup succeeded.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.addSystemPadding(isTop = true)

        // Must come before viewModel.onCreate(), whose first access builds the view model from the
        // factory injected here.
        ComponentLocator.findComponent(this, ComponentInjector::class.java).inject(this)

        viewModel.onCreate()
        binding.btnBottomSheetDialogFragment.setOnClickListener {
            navigator?.navigateToBottomSheetDialogFragment()
        }

        binding.btnBottomSheetFragment.setOnClickListener {
            navigator?.navigateToBottomSheetFragment()
        }

        // Tied to the view lifecycle, so updates stop once the view is destroyed.
        viewModel.liveData.observe(viewLifecycleOwner) { state ->
            binding.root.setBackgroundColor(state.colorInt)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
