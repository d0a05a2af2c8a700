/*
 * Shows the users who reacted to a content item, identified by the "id" argument. After injection
 * the view model receives a Content action, and its state then drives render. Loaded states diff
 * the new user list into the adapter and toggle the loading views, while error states log the
 * message and show a toast. Adapter callbacks send subscribe, unsubscribe and append actions back
 * to the view model, and profile taps open the profile screen with the reactions screen as the
 * source.
 */
package com.welvono.features.likes.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import com.welvono.app.ComponentLocator
import com.welvono.app.FragmentLikesBinding
import com.welvono.app.LikeUser
import com.welvono.app.LikesComponent
import com.welvono.app.LikesDiffCallback
import com.welvono.app.Logger
import com.welvono.app.ProfileNavigator
import com.welvono.app.ProfilePrevScreenAttrs
import com.welvono.app.ReactionCallbacks
import com.welvono.app.ScreenName
import com.welvono.app.UserLikesAdapter
import com.welvono.platform.strings.R
import com.welvono.platform.uikit.extension.addSystemPadding
import javax.inject.Inject
import kotlinx.coroutines.launch

class LikesFragment : Fragment() {

    companion object {
        const val NO_ID = 0
    }

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var profileNavigator: ProfileNavigator

    private lateinit var binding: FragmentLikesBinding
    private val viewModel by viewModels<LikesViewModel> { viewModelFactory }

    /**
     * The adapter is built when the fragment is constructed, but its callbacks reach viewModel
     * only when invoked, which happens after onViewCreated has injected the factory.
     */
    private val adapter = UserLikesAdapter(
        object : UserLikesAdapter.Listener {
            override fun onFollowClick(user: LikeUser) {
                viewModel.doAction(LikesViewModel.Subscribe(likeUser = user))
            }

            override fun onSubscribeClick(user: LikeUser) {
                viewModel.doAction(LikesViewModel.Unsubscribe(likeUser = user))
            }

            override fun onProfileClick(user: LikeUser) {
                lifecycleScope.launch {
                    profileNavigator.openProfile(user.id, ProfilePrevScreenAttrs(sourceType = ScreenName.REACTIONS_SCREEN), null)
                }
            }
        },
        object : ReactionCallbacks {

            // Loading earlier items does nothing; only reaching the end of the list triggers
            // paging through AppendAction.
            override val onLoadPrevious: () -> Unit = {}

            override val onLoadNext: () -> Unit = {
                viewModel.doAction(LikesViewModel.AppendAction)
            }
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLikesBinding.inflate(inflater, container, /* attachToParent= */ false)
        binding.root.addSystemPadding(
            isTop = true,
            isBottom = true
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Injection happens here rather than in onCreate, so viewModel must not be accessed before
        // this line; its lazy delegate reads viewModelFactory on first use.
        ComponentLocator.locate(this, LikesComponent::class.java)
            .inject(this)

        // A missing "id" argument reads as 0.
        viewModel.doAction(LikesViewModel.Content(id = requireArguments().getLong("id")))

        binding.backButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        setupList()
        // The loading views stay shown until a LoadedState reports isInitialLoading as false or an
        // ErrorState arrives.
        setLoading(isLoading = true)
        viewModel.state.observe(viewLifecycleOwner) { render(state = it) }
    }

    private fun setupList() {
        binding.likesList.apply {
            // With no item animator, diff updates apply without change animations.
            itemAnimator = null
            adapter = this@LikesFragment.adapter
        }
    }

    private fun render(state: LikesViewModel.State) {
        when (state) {
            is LikesViewModel.LoadedState -> {
                setLoading(isLoading = state.uiModel.isInitialLoading)
                // The diff compares the adapter's current items with the new list, with move
                // detection enabled. Items must be swapped in before dispatchUpdatesTo so the
                // adapter's counts match the changes it is notified of.
                val diffCallback = LikesDiffCallback(adapter.items, state.uiModel.likeUsers)
                val diffResult = DiffUtil.calculateDiff(diffCallback, true)
                adapter.items = state.uiModel.likeUsers
                diffResult.dispatchUpdatesTo(adapter)
            }
            is LikesViewModel.ErrorState -> {
                Logger.tag("LikesFragment")
                Logger.log(state.errorMessage)
                setLoading(isLoading = false)
                Toast.makeText(requireContext(), R.string.profile_fragment_reacted_error_data, Toast.LENGTH_LONG)
                    .show()
            }
            else -> Unit
        }
    }

    private fun setLoading(isLoading: Boolean) {
        binding.progressBar.isVisible = isLoading
        binding.loadingView.isVisible = isLoading
    }
}
