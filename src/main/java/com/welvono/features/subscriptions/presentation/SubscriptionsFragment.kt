/*
 * Shows a screen with a back button, a search field and a tab-labelled pager of subscription
 * pages. onCreateView inflates the layout and builds the binding by hand, failing at once if any
 * required view is absent. onViewCreated then injects from the found component, which must happen
 * before the view model is first read, and wires the pager, tabs and back button. A coroutine tied
 * to the view lifecycle shows or hides tabs as the view model's tab list changes.
 */
package com.welvono.features.subscriptions.presentation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.welvono.app.ComponentLocator
import com.welvono.app.FragmentSubscriptionBinding
import com.welvono.app.R
import com.welvono.app.SubscriptionComponent
import com.welvono.app.SubscriptionPageListener
import com.welvono.app.SubscriptionPagerAdapter
import com.welvono.app.TabConfigStrategy
import com.welvono.app.ViewBindingUtils
import com.welvono.platform.uikit.extension.addSystemPadding
import com.welvono.subscriptions.presentation.SubscriptionsViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

class SubscriptionsFragment : Fragment() {
    /**
     * Assigned only when every required view is found in onCreateView; any earlier read throws.
     */
    private lateinit var binding: FragmentSubscriptionBinding
    private lateinit var component: SubscriptionComponent

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel by viewModels<SubscriptionsViewModel> { viewModelFactory }

    companion object {
        const val DEFAULT_TAB = 0
    }

    override fun onAttach(context: Context) {
        Timber.tag("SubscriptionsFragment").d("onAttach")
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        Timber.tag("SubscriptionsFragment").d("onCreateView")
        val view = inflater.inflate(R.layout.fragment_subcription, container, false)
        // Every listed view is required; the id of the first missing one is reported
        var missingId = R.id.button_back
        val buttonBack = ViewBindingUtils.findChildViewById(R.id.button_back, view) as ImageButton?
        if (buttonBack != null) {
            // missingId is advanced before each lookup, so on failure it names the view that was
            // not found; a missing pager leaves it at R.id.pager.
            missingId = R.id.pager
            val pager = ViewBindingUtils.findChildViewById(R.id.pager, view) as ViewPager2?
            if (pager != null) {
                missingId = R.id.search_field
                val searchField = ViewBindingUtils.findChildViewById(R.id.search_field, view) as TextInputEditText?
                if (searchField != null) {
                    missingId = R.id.search_layout
                    // The search layout and title are only checked for presence and are not kept
                    // in the binding.
                    if ((ViewBindingUtils.findChildViewById(R.id.search_layout, view) as TextInputLayout?) != null) {
                        missingId = R.id.tabs
                        val tabs = ViewBindingUtils.findChildViewById(R.id.tabs, view) as TabLayout?
                        if (tabs != null) {
                            missingId = R.id.title
                            if ((ViewBindingUtils.findChildViewById(R.id.title, view) as TextView?) != null) {
                                // Throws ClassCastException if the inflated root is not a
                                // ConstraintLayout.
                                val root = view as ConstraintLayout
                                binding = FragmentSubscriptionBinding(root, buttonBack, pager, searchField, tabs)
                                return root
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag("SubscriptionsFragment").d("onViewCreated")
        binding.root.addSystemPadding(
            isTop = true,
            isBottom = true,
        )

        component = ComponentLocator.findComponent(this, SubscriptionComponent::class.java) as SubscriptionComponent
        component.inject(this)

        // getTabAt returns null for an absent tab, so the assignment is skipped; the empty string
        // fills the label's format argument.
        binding.tabs.getTabAt(0)?.text =
            requireContext().getString(com.welvono.platform.strings.R.string.subscriptions_screen_subscribers, "")
        binding.tabs.getTabAt(1)?.text =
            requireContext().getString(com.welvono.platform.strings.R.string.subscriptions_screen_subscriptions, "")

        // Keeps up to three pages on each side of the current one alive, so nearby pages are not
        // recreated when swiped to.
        binding.pager.offscreenPageLimit = 3
        binding.pager.adapter = SubscriptionPagerAdapter(this, component)
        binding.buttonBack.setOnClickListener {
            findNavController().popBackStack()
        }

        // attach rebuilds the tabs from the pager adapter, with TabConfigStrategy configuring each
        // tab from the binding.
        TabLayoutMediator(
            binding.tabs,
            binding.pager,
            TabConfigStrategy(binding = binding)
        ).attach()

        binding.pager.registerOnPageChangeCallback(SubscriptionPageListener(this))

        // Collection is cancelled when the view is destroyed, so binding is not touched after
        // that.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.tabs.collect { tabs ->
                for (index in tabs.indices) {
                    binding.tabs.getTabAt(index)?.view?.visibility =
                        if (tabs[index].isVisible) View.VISIBLE else View.GONE
                }
            }
        }

        // Posting runs the selection after the current message, once the pager is set up; isAdded
        // guards against the fragment having been detached in between.
        view.postDelayed({
            if (!isAdded) return@postDelayed
            binding.pager.currentItem = DEFAULT_TAB
        }, 0)
    }
}
