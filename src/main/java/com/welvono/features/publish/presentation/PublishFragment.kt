/*
 * Shows the publish screen for one editing session, identified by a UUID in the fragment
 * arguments. onCreateView inflates the layout, checks that each required child exists and has the
 * expected type, and packs the kept views into a PublishBinding. onViewCreated injects the
 * dependencies, reads the session's publish state, attaches the video editor, sets up the
 * description field, thread subject label and click listeners, and observes the view model. The
 * submit button's enabled state is recomputed by updateSubmitState, which updateDescriptionCounter
 * also calls. The lifecycle overrides pause, resume and release the player and editor through the
 * shared binding.
 */
package com.welvono.features.publish.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Placeholder
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.welvono.app.AuthNavigationUseCase
import com.welvono.app.ComponentLocator
import com.welvono.app.CoroutineLauncher
import com.welvono.app.DescriptionTextWatcher
import com.welvono.app.EditorSession
import com.welvono.app.FeatureToggle
import com.welvono.app.Logger2
import com.welvono.app.MainNavigator
import com.welvono.app.PublishBinding
import com.welvono.app.PublishClickListener
import com.welvono.app.PublishCompletedNavigationUseCase
import com.welvono.app.PublishFragmentInjector
import com.welvono.app.PublishState
import com.welvono.app.PublishStateUseCase
import com.welvono.app.R
import com.welvono.app.TagItemClickListener
import com.welvono.app.ThreadSubjectsUseCase
import com.welvono.app.MediaQuery
import com.welvono.app.VideoEditorInitializer
import com.welvono.app.ViewLookup
import com.welvono.features.publish.presentation.custom.TagAutoCompleteTextView
import com.welvono.modules.editorcore.ui.VideoEditorView
import com.welvono.modules.feature.toggle.FeatureToggleType
import com.welvono.modules.player.PlayerViewTexture
import com.welvono.platform.uikit.ProgressDialog
import com.welvono.platform.uikit.extension.addSystemPadding
import com.welvono.platform.uikit.utils.EmojiFilter
import com.welvono.platform.xcore.unsafeLazy
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject

class PublishFragment : Fragment() {

    /**
     * Read lazily on first access. requireArguments throws when the fragment has no arguments, and
     * checkNotNull throws IllegalStateException when the "publishSessionUUID" key is absent.
     */
    val sessionUuid by unsafeLazy {
        checkNotNull(requireArguments().getString("publishSessionUUID")) { "publishSessionUuid can not be null" }
    }

    /**
     * Filled by the showPublish injection in onViewCreated. Every injected lateinit field throws
     * UninitializedPropertyAccessException if it is read before that call.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned in onCreateView and read by every later lifecycle method and by
     * resumeEditorPlayback, so none of them may run before the view is created.
     */
    lateinit var binding: PublishBinding
    @Inject
    lateinit var publishStateUseCase: PublishStateUseCase
    @Inject
    lateinit var featureToggle: FeatureToggle
    @Inject
    lateinit var threadSubjectsUseCase: ThreadSubjectsUseCase
    @Inject
    lateinit var mainNavigator: MainNavigator
    @Inject
    lateinit var publishCompletedNavigationUseCase: PublishCompletedNavigationUseCase
    @Inject
    lateinit var authNavigationUseCase: AuthNavigationUseCase
    @Inject
    lateinit var editorSession: EditorSession

    /**
     * viewModels resolves lazily, so the factory is first needed at the observe call in
     * onViewCreated, which runs after injection.
     */
    internal val viewModel: PublishViewModel by viewModels { viewModelFactory }

    /**
     * When true, onResume returns before it touches the editor snapshot.
     */
    var skipResume = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger2.setTag("PublishFragment")
        Logger2.debug("onCreateView")

        // The view is not attached to the container here. The fragment manager adds the returned
        // view, and its root must be a ConstraintLayout because of the cast below.
        val view = inflater.inflate(R.layout.fragment_publish, container, false)

        // Reports the first required child view that the layout lacks
        fun missingView(id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // Each lookup casts to a nullable type. A missing view makes missingView throw with the
        // resource name, and a view of another type fails the cast with ClassCastException. Views
        // such as bottomButtons are only checked for presence and are not kept in the binding.
        val backButton = ViewLookup.findChild(R.id.backButton, view) as AppCompatImageButton?
            ?: throw missingView(R.id.backButton)
        ViewLookup.findChild(R.id.bottomButtons, view) as Barrier?
            ?: throw missingView(R.id.bottomButtons)
        val cardViewPlayer = ViewLookup.findChild(R.id.cardViewPlayer, view) as MaterialCardView?
            ?: throw missingView(R.id.cardViewPlayer)
        ViewLookup.findChild(R.id.cardViewVideoEditor, view) as MaterialCardView?
            ?: throw missingView(R.id.cardViewVideoEditor)
        val descriptionCounterTextView = ViewLookup.findChild(R.id.descriptionCounterTextView, view) as TextView?
            ?: throw missingView(R.id.descriptionCounterTextView)
        val descriptionEditText = ViewLookup.findChild(R.id.descriptionEditText, view) as TagAutoCompleteTextView?
            ?: throw missingView(R.id.descriptionEditText)
        ViewLookup.findChild(R.id.descriptionPlaceholder, view) as Placeholder?
            ?: throw missingView(R.id.descriptionPlaceholder)
        val descriptionTextInputLayout = ViewLookup.findChild(R.id.descriptionTextInputLayout, view) as TextInputLayout?
            ?: throw missingView(R.id.descriptionTextInputLayout)
        val newPublishButton = ViewLookup.findChild(R.id.newPublishButton, view) as MaterialButton?
            ?: throw missingView(R.id.newPublishButton)
        // No cast is applied, so playPause keeps whatever type findChild returns.
        val playPause = ViewLookup.findChild(R.id.play_pause, view)
            ?: throw missingView(R.id.play_pause)
        ViewLookup.findChild(R.id.threadSubjectIcon, view) as ImageView?
            ?: throw missingView(R.id.threadSubjectIcon)
        val threadSubjectLayout = ViewLookup.findChild(R.id.threadSubjectLayout, view) as ConstraintLayout?
            ?: throw missingView(R.id.threadSubjectLayout)
        ViewLookup.findChild(R.id.threadSubjectLineEnd, view) as ImageView?
            ?: throw missingView(R.id.threadSubjectLineEnd)
        val threadSubjectTitle = ViewLookup.findChild(R.id.threadSubjectTitle, view) as TextView?
            ?: throw missingView(R.id.threadSubjectTitle)
        ViewLookup.findChild(R.id.threadTitleTextView, view) as TextView?
            ?: throw missingView(R.id.threadTitleTextView)
        ViewLookup.findChild(R.id.videoBarrier, view) as Barrier?
            ?: throw missingView(R.id.videoBarrier)
        val videoEditorView = ViewLookup.findChild(R.id.videoEditorView, view) as VideoEditorView?
            ?: throw missingView(R.id.videoEditorView)
        val videoPlayerView = ViewLookup.findChild(R.id.videoPlayerView, view) as PlayerViewTexture?
            ?: throw missingView(R.id.videoPlayerView)

        val binding = PublishBinding(
            view as ConstraintLayout,
            backButton,
            cardViewPlayer,
            descriptionCounterTextView,
            descriptionEditText,
            descriptionTextInputLayout,
            newPublishButton,
            playPause,
            threadSubjectLayout,
            threadSubjectTitle,
            videoEditorView,
            videoPlayerView
        )

        this.binding = binding

        view.addSystemPadding(isTop = true, isBottom = true, isIncludeIme = true)

        return view
    }

    /**
     * Clearing initialized makes onResume skip the editor afterwards. The surface is released and
     * set to null before the core is released, and playback is paused, all before the view is torn
     * down by super.
     */
    override fun onDestroyView() {
        binding.videoEditorView.apply {
            initialized = false
            surface?.release()
            surface = null
            videoEditorCore.release()
        }
        binding.videoPlayerView.pausePlayback()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        binding.videoPlayerView.pausePlayback()
        // A null snapshot means the editor has nothing to pause.
        binding.videoEditorView.editorSnapshot?.pause()
    }

    override fun onResume() {
        super.onResume()

        if (skipResume) return

        // The editor resumes only when it was initialized and its snapshot reports paused. A null
        // snapshot or a running one is left as is.
        if (binding.videoEditorView.initialized) {
            if (binding.videoEditorView.editorSnapshot?.isPaused == true) {
                binding.videoEditorView.editorSnapshot?.resume()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Logger2.setTag("PublishFragment")
        Logger2.debug("onViewCreated")

        // Injects the @Inject fields. It must run before publishStateUseCase, featureToggle or
        // viewModel is used below.
        ComponentLocator.locate(this, PublishFragmentInjector::class.java).showPublish(this)

        Logger2.setTag("PublishFragment")
        Logger2.debug("sessionUuid: $sessionUuid")

        ProgressDialog.getNonCancelableProgressDialog(requireContext())

        // This state object is shared by the editor initializer, the description watcher and the
        // submit checks.
        val publishState = publishStateUseCase.getPublishState(sessionUuid)

        binding.cardViewPlayer.visibility = View.GONE

        binding.videoEditorView.apply {
            // The ready callback is registered before attach, so it is already in place when the
            // editor starts up on the view lifecycle.
            readyCallbacks.add(VideoEditorInitializer(this, this@PublishFragment, publishState, binding))
            attach(viewLifecycleOwner.lifecycle, CoroutineLauncher())
        }

        val maxDescriptionLength =
            resources.getInteger(R.integer.publish_fragment_length_description_with_tags)
        updateSubmitState(publishState, maxDescriptionLength)

        // The description is set up only when no track is FLIP_RIGHT or FLIP_LEFT. A null
        // sceneConfig or null tracks counts as no such track, so setup goes ahead. When setup is
        // skipped, the counter, watcher, emoji filter and tag listeners on the field are not
        // installed.
        val shouldDisableDescription = publishStateUseCase.getPublishState(sessionUuid)
            .sceneConfig
            ?.tracks
            ?.any { track ->
                track.mediaTrackType == MediaQuery.FLIP_RIGHT || track.mediaTrackType == MediaQuery.FLIP_LEFT
            }
            ?: false

        if (!shouldDisableDescription) {
            // The counter starts at 0 whatever text the field holds. From then on,
            // DescriptionTextWatcher keeps it updated.
            updateDescriptionCounter(publishState, 0, maxDescriptionLength)

            binding.descriptionEditText.addTextChangedListener(
                DescriptionTextWatcher(this, publishState, maxDescriptionLength)
            )
            binding.descriptionEditText.filters = EmojiFilter.INSTANCE.getFilter()

            binding.descriptionEditText.setAccessibilityDelegate(CursorAccessibilityDelegate(this))
            binding.descriptionEditText.setOnClickListener(PublishClickListener(this, 3))
            // A threshold of 1 lets tag suggestions appear from the first typed character.
            binding.descriptionEditText.threshold = 1
        }

        val currentSubject = threadSubjectsUseCase.get()
        // A missing subject and a subject with an empty name both fall back to the plain title.
        // Any other name is formatted into the pattern string.
        val subjectName = currentSubject?.name ?: ""
        if (subjectName.isEmpty()) {
            binding.threadSubjectTitle.text = getString(com.welvono.platform.strings.R.string.thread_subject_title)
        } else {
            binding.threadSubjectTitle.text =
                getString(com.welvono.platform.strings.R.string.thread_subject_pattern, subjectName)
        }

        // One listener class serves several views, told apart by an integer: 0 back, 1 publish, 2
        // thread subject, and 3 for the description field set above.
        binding.backButton.setOnClickListener(PublishClickListener(this, 0))
        binding.newPublishButton.setOnClickListener(PublishClickListener(this, 1))
        binding.threadSubjectLayout.setOnClickListener(PublishClickListener(this, 2))
        binding.descriptionEditText.setOnItemClickListener(TagItemClickListener(this, binding))

        val uiStateObserver = UiStateObserver(this)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, while
        // the view model itself lives on.
        viewModel.uiState.observe(viewLifecycleOwner, uiStateObserver::invoke)
    }

    /**
     * Enabled when the thread is not "PUBLIC", or when the subject toggle is off, or when a
     * subject is chosen, and only if the description text fits. Example with a maximum of 300: a
     * PUBLIC thread with the toggle on and no subject is disabled, 301 characters with a subject
     * is disabled, and exactly 300 with a subject is enabled.
     */
    fun updateSubmitState(
        publishState: PublishState,
        maxDescriptionLength: Int
    ) {
        val isEnabled = when {
            publishState.threadType == "PUBLIC" -> {
                !featureToggle.isEnabled(FeatureToggleType.THREAD_SUBJECT_REQUIRED) ||
                    threadSubjectsUseCase.get() != null
            }
            else -> true
        } && binding.descriptionEditText.text.length <= maxDescriptionLength

        binding.newPublishButton.isEnabled = isEnabled
    }

    /**
     * The plural form is chosen by currentLength, and both currentLength and the maximum are
     * passed as format arguments. The length may go past the maximum; that case only switches the
     * styling.
     */
    fun updateDescriptionCounter(
        publishState: PublishState,
        currentLength: Int,
        maxDescriptionLength: Int
    ) {
        binding.descriptionCounterTextView.text = context?.resources?.getQuantityString(
            com.welvono.platform.strings.R.plurals.publish_plurals_description_symbols,
            currentLength, currentLength, maxDescriptionLength
        )

        if (currentLength <= maxDescriptionLength) {
            binding.descriptionTextInputLayout.error = null
            binding.descriptionCounterTextView.setTextColor(
                requireContext().getColor(com.welvono.platform.uikit.R.color.gray_20)
            )
        } else {
            // A single-space error puts the layout into its error state without showing message
            // text. Example: 201 characters against a maximum of 200 takes this branch and turns
            // the counter to the error colour.
            binding.descriptionTextInputLayout.error = " "
            binding.descriptionCounterTextView.setTextColor(
                requireContext().getColor(com.welvono.platform.uikit.R.color.error)
            )
        }

        // Recomputed last, so exceeding the limit also disables the publish button, provided the
        // field's text length matches currentLength.
        updateSubmitState(publishState, maxDescriptionLength)
    }

    companion object {
        const val DEFAULT_INT = 0

        @JvmStatic
        fun resumeEditorPlayback(fragment: PublishFragment, keepPaused: Boolean?) {
            if (keepPaused == false) {
                fragment.binding.videoEditorView.editorSnapshot?.resume()
            }
        }
    }
}
