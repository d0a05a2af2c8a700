/*
 * Builds the screen for publishing an edited video session: it inflates the layout, checks that
 * every required child view exists, and keeps the main ones in a PublishFragmentBinding. In
 * onViewCreated it runs injection, attaches the video editor to the view lifecycle and, once the
 * editor reports ready, loads the stored publish state for the session UUID from the arguments and
 * sends an Init action to the view model. From then on, view-model state and effects are observed
 * by helper objects built around this fragment, and text, keyboard, click and timeline events go
 * to similar helpers. The order matters: binding is only valid after onCreateView, and the lazy
 * viewModel reads viewModelFactory, which is first touched after injector.showNewPublish(this) in
 * onViewCreated.
 */
package com.welvono.features.publish.presentation

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.welvono.app.ComponentLocator
import com.welvono.app.CoroutineLauncher
import com.welvono.app.FragmentUtils
import com.welvono.app.NewPublishClickListener
import com.welvono.app.PublishFragmentBinding
import com.welvono.app.PublishFragmentInjector
import com.welvono.app.PublishStateUseCase
import com.welvono.app.R
import com.welvono.app.TitleTextWatcher
import com.welvono.app.ViewLookup
import com.welvono.modules.editorcore.ui.VideoEditorView
import com.welvono.modules.videoeditor.timeline.PreviewTimelineView
import com.welvono.platform.stdlib.getColor
import com.welvono.platform.uikit.extension.addKeyboardVisibilityChangedListener
import com.welvono.platform.uikit.extension.addSystemPadding
import com.welvono.platform.uikit.utils.EmojiFilter
import android.text.InputFilter.LengthFilter
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import javax.inject.Inject
import uikit.ESNImageView

class NewPublishFragment : Fragment() {
    /**
     * The viewModels delegate is lazy, so the factory lambda only runs on first access; reading
     * viewModel before viewModelFactory is assigned throws UninitializedPropertyAccessException.
     */
    val viewModel: NewPublishViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var publishStateUseCase: PublishStateUseCase
    /**
     * Assigned in onCreateView; any method that touches it before then throws.
     */
    lateinit var binding: PublishFragmentBinding
    /**
     * Holds the theme text colour after it is first resolved, so later non-error calls to
     * updateTextColors skip the attribute lookup; it stays null until the first non-error call.
     */
    private var cachedTextColor: Int? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Reset to false whenever the view is torn down, so a recreated view starts out not
     * publishing.
     */
    var isPublishing = false

    /**
     * The overlay and the spinner are always toggled together; GONE rather than INVISIBLE means
     * neither takes layout space while hidden.
     */
    fun setLoadingState(isLoading: Boolean) {
        val binding = this.binding
        binding.loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * The input's background tint switches between the error colour and neutral 090, while the
     * label and counter switch between the error colour and the cached theme colour. The local
     * variable shadows the field, so the field is always written as this.cachedTextColor.
     */
    fun updateTextColors(isError: Boolean) {
        var cachedTextColor: Int
        val titleTextColor =
            getColor(
                if (isError) com.welvono.platform.uikit.R.color.error else com.welvono.platform.uikit.R.color.base_color_neutral_090,
            )
        ViewCompat.setBackgroundTintList(binding.titleInput, ColorStateList.valueOf(titleTextColor))
        if (isError) {
            cachedTextColor = getColor(com.welvono.platform.uikit.R.color.error)
        } else {
            // The theme's tertiary inverse text colour is resolved once and then reused.
            if (this.cachedTextColor == null) {
                val typedValue = TypedValue()
                // resolveRefs is true, so references in the theme attribute are followed before
                // typedValue.data is read.
                requireActivity().theme.resolveAttribute(android.R.attr.textColorTertiaryInverse, typedValue, true)
                val typedArray =
                    requireActivity().obtainStyledAttributes(
                        typedValue.data,
                        intArrayOf(android.R.attr.textColorTertiaryInverse),
                    )
                // If the attribute cannot be read from the array, white is used as the fallback.
                this.cachedTextColor = typedArray.getColor(0, android.graphics.Color.WHITE)
                // TypedArray instances are pooled and must be recycled after use.
                typedArray.recycle()
            }
            // The field was assigned just above whenever it was null, so the elvis branch only
            // exists because a mutable property cannot be smart-cast to non-null.
            cachedTextColor = this.cachedTextColor ?: return
        }
        binding.titleLabel.setTextColor(cachedTextColor)
        binding.titleCount.setTextColor(cachedTextColor)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.new_publish_fragment, viewGroup, false)
        // Every view below is required; the first missing one aborts inflation.
        val addTagBtn: TextView =
            ViewLookup.findChildViewById(R.id.addTagBtn, root) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(R.id.addTagBtn),
                    ),
                )
        val allTagsEndBarrier: Barrier =
            ViewLookup.findChildViewById(R.id.allTagsEndBarrier, root) as Barrier?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(R.id.allTagsEndBarrier),
                    ),
                )
        val allTagsView: TextView =
            ViewLookup.findChildViewById(R.id.allTagsView, root) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(R.id.allTagsView),
                    ),
                )
        val backBtn: MaterialButton =
            ViewLookup.findChildViewById(R.id.backBtn, root) as MaterialButton?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(R.id.backBtn),
                    ),
                )
        val bottomButtonsBarrier: Barrier =
            ViewLookup.findChildViewById(R.id.bottomButtonsBarrier, root) as Barrier?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(R.id.bottomButtonsBarrier),
                    ),
                )
        val container: ConstraintLayout =
            ViewLookup.findChildViewById(R.id.container, root) as ConstraintLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(R.id.container),
                    ),
                )
        val coverLabel: TextView =
            ViewLookup.findChildViewById(R.id.coverLabel, root) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(R.id.coverLabel),
                    ),
                )
        val topViews: MaterialDivider =
            ViewLookup.findChildViewById(R.id.divider, root) as MaterialDivider?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(R.id.divider),
                    ),
                )
        // No cast is needed here, since the binding accepts a plain View for the loading overlay.
        val loadingView: View =
            ViewLookup.findChildViewById(R.id.loadingView, root)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(R.id.loadingView),
                    ),
                )
        val parentTitle: TextView =
            ViewLookup.findChildViewById(R.id.parentTitle, root) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(R.id.parentTitle),
                    ),
                )
        val preview: ESNImageView =
            ViewLookup.findChildViewById(R.id.preview, root) as ESNImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(R.id.preview),
                    ),
                )
        val previewTimeline: PreviewTimelineView =
            ViewLookup.findChildViewById(R.id.previewTimeline, root) as PreviewTimelineView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(R.id.previewTimeline),
                    ),
                )
        val progressBar: CircularProgressIndicator =
            ViewLookup.findChildViewById(R.id.progressBar, root) as CircularProgressIndicator?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(R.id.progressBar),
                    ),
                )
        val publishBtn: MaterialButton =
            ViewLookup.findChildViewById(R.id.publishBtn, root) as MaterialButton?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(R.id.publishBtn),
                    ),
                )
        // Throws ClassCastException if the layout's root is not a NestedScrollView; the cast
        // result is what gets stored and returned.
        val root2 = root as NestedScrollView
        val tagsCount: TextView =
            ViewLookup.findChildViewById(R.id.tagsCount, root) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(R.id.tagsCount),
                    ),
                )
        val titleCount: TextView =
            ViewLookup.findChildViewById(R.id.titleCount, root) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(R.id.titleCount),
                    ),
                )
        val titleInput: TextInputEditText =
            ViewLookup.findChildViewById(R.id.titleInput, root) as TextInputEditText?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(R.id.titleInput),
                    ),
                )
        ViewLookup.findChildViewById(R.id.titleInputTopBarrier, root) as Barrier?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    root.resources.getResourceName(R.id.titleInputTopBarrier),
                ),
            )
        val titleLabel: TextView =
            ViewLookup.findChildViewById(R.id.titleLabel, root) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(R.id.titleLabel),
                    ),
                )
        ViewLookup.findChildViewById(R.id.verticalEndGuideline, root) as Guideline?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    root.resources.getResourceName(R.id.verticalEndGuideline),
                ),
            )
        val verticalLine: View =
            ViewLookup.findChildViewById(R.id.verticalLine, root)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(R.id.verticalLine),
                    ),
                )
        ViewLookup.findChildViewById(R.id.verticalStartGuideline, root) as Guideline?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    root.resources.getResourceName(R.id.verticalStartGuideline),
                ),
            )
        val videoEditorView: VideoEditorView = ViewLookup.findChildViewById(R.id.videoEditorView, root) as VideoEditorView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    root.resources.getResourceName(R.id.videoEditorView),
                ),
            )
        // Arguments are matched by position to PublishFragmentBinding's constructor, so their
        // order must follow its parameter list; root2 is passed both first and eleventh.
        val binding =
            PublishFragmentBinding(
                root2,
                addTagBtn,
                allTagsView,
                backBtn,
                loadingView,
                parentTitle,
                preview,
                previewTimeline,
                progressBar,
                publishBtn,
                root2,
                tagsCount,
                titleCount,
                titleInput,
                titleLabel,
                verticalLine,
                videoEditorView,
            )
        // Stored before returning so onViewCreated, which runs next, can use it.
        this.binding = binding
        root2.addSystemPadding(isTop = true, isBottom = true)
        return root2
    }

    override fun onDestroyView() {
        // Cleared before super.onDestroyView so the flag is already false during the rest of the
        // teardown.
        isPublishing = false
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        bundle: Bundle?,
    ) {
        super.onViewCreated(view, bundle)
        // With adjust-resize the activity window shrinks when the keyboard opens, so the scroll
        // root can keep the title input in view. The mode is set on the activity's window, so it
        // still applies after this fragment leaves.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Injection runs before anything reads viewModel or publishStateUseCase, which are first
        // used in the ready callback and the observers below.
        val injector: PublishFragmentInjector = ComponentLocator.findComponent(this, PublishFragmentInjector::class.java)
        injector.showNewPublish(this)
        FragmentUtils.attachFragment(this)
        // The callback runs later, when the editor reports ready, not during onViewCreated.
        // requireArguments throws if the fragment has no arguments, and a missing
        // publishSessionUUID key becomes an empty string that is passed on as is. The editor is
        // only configured when the stored state has a sceneConfig, but Init is sent in both cases
        // with the editor's current scene.
        binding.videoEditorView.readyCallbacks.add {
            val publishSessionUUID = requireArguments().getString("publishSessionUUID") ?: ""
            val state = publishStateUseCase.getPublishState(publishSessionUUID)
            state.sceneConfig?.let { binding.videoEditorView.configure(requireContext(), it) }
            viewModel.doAction(NewPublishViewModel.PublishAction.Init(requireContext(), publishSessionUUID, binding.videoEditorView.videoEditorCore.scene))
        }
        val editor = binding.videoEditorView
        val lifecycle = viewLifecycleOwner.lifecycle
        // The editor is tied to the view lifecycle rather than the fragment's, so it follows the
        // view's creation and destruction.
        editor.attach(lifecycle, CoroutineLauncher())
        // Assigning filters replaces any set in XML. The emoji filters run first, then
        // LengthFilter caps the text at 80 UTF-16 units: pasting 100 characters keeps only the
        // first 80.
        binding.titleInput.filters = EmojiFilter.INSTANCE.filter + LengthFilter(80)
        // Observers registered with viewLifecycleOwner are removed automatically when the view is
        // destroyed, so a recreated view does not get duplicate observers.
        viewModel.state.observe(
            viewLifecycleOwner,
            PublishStateRenderer(this),
        )
        // Two separate observers are registered on effects, and each receives every emitted value.
        viewModel.effects.observe(
            viewLifecycleOwner,
            PublishErrorKeyboardHider(this),
        )
        viewModel.effects.observe(
            viewLifecycleOwner,
            PublishKeyboardHider(this),
        )
        // The watcher gets the fragment, so it can reach binding and viewModel from the
        // text-change callbacks.
        binding.titleInput.addTextChangedListener(TitleTextWatcher(this))
        // The listener gets both the binding and the fragment.
        binding.getRoot().addKeyboardVisibilityChangedListener(PublishKeyboardListener(binding, this))
        // One listener class serves every button, and the integer picks its branch: back uses 0
        // and publish uses 1.
        binding.backBtn.setOnClickListener(NewPublishClickListener(this, 0))
        binding.publishBtn.setOnClickListener(NewPublishClickListener(this, 1))
        val views =
            listOf(
                binding.allTagsView,
                binding.addTagBtn,
            )
        // allTagsView and addTagBtn share code 2, so tapping either one runs the same branch.
        val iterator = views.iterator()
        while (iterator.hasNext()) {
            (iterator.next()).setOnClickListener(NewPublishClickListener(this, 2))
        }
        // The callback gets the binding and the fragment, so frame changes in the timeline can
        // update views on this screen.
        binding.previewTimeline.onFrameChangedListener = PublishImageLoadedCallback(binding, this)
    }
}
