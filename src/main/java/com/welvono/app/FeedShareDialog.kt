/*
 * Shows a bottom sheet of actions for one feed entity held in data: download, copy link, bookmark
 * toggle and report. onCreate injects the dependencies, inflates the layout and wires each button.
 * Download, bookmark and report go through authNavigationUseCase.authenticate, with a callback
 * that does the work and then dismisses the dialog. data must be set before the dialog is first
 * created, because the bookmark label is chosen there and every action reads data when it runs.
 * Each action reports a share event to videoAnalytics when data is present.
 */
package com.welvono.app

import android.Manifest
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.edit
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.appcompat.app.AppCompatActivity
import com.welvono.modules.feed.core.ui.FeedShareDialogObserver
import com.welvono.platform.strings.R as StringsR
import com.welvono.platform.uikit.extension.addSystemPadding
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedShareDialog(private val activity: AppCompatActivity) : BottomSheetDialog(activity, R.style.ThemeOverlay_BottomSheetDialog) {
    @Inject
    lateinit var contentDownloadUseCase: ContentDownloadUseCase
    @Inject
    lateinit var threadBookmarkUseCase: ThreadBookmarkUseCase
    @Inject
    lateinit var authLocalDataSource: AuthLocalDataSource
    @Inject
    lateinit var authNavigationUseCase: AuthNavigationUseCase
    @Inject
    lateinit var navigationUseCase: AuthNavigationUseCase
    @Inject
    lateinit var answerButtonTooltipInteractor: AnswerButtonTooltipInteractor
    @Inject
    lateinit var complaintAlertInteractor: ComplaintAlertInteractor
    @Inject
    lateinit var deeplinkInteractor: DeeplinkHGeneratorInteractor
    @Inject
    lateinit var videoAnalytics: VideoAnalytics
    /**
     * The entity the actions apply to. When it is null, each action skips its own work and its
     * analytics, but download, bookmark and report still dismiss the dialog.
     */
    var data: FeedEntity? = null
    private val hideComplaint = false
    /**
     * Passed, together with data, to toVideoAttrs for every analytics event.
     */
    private var feedSource = FeedType.MAIN_FEED
    private var coroutineScope: CoroutineScope? = null
    private var contentId: Long = -1
    private lateinit var binding: FeedShareBinding
    private val lifecycleObserver = FeedShareDialogObserver(this)
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new scope is made on each attach. onDetachedFromWindow cancels it and clears the
        // field, so it only lives while the window is attached.
        coroutineScope = MainScope()
        window?.let { window ->
            window.navigationBarColor = Color.TRANSPARENT
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before any click handler. Every @Inject field is lateinit, and reading one
        // earlier throws UninitializedPropertyAccessException.
        ComponentLocator.findComponent(activity, ComponentInjector2::class.java).injectFeedShareDialog(this)
        window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
        behavior.peekHeight = 0
        val layoutInflater = this.layoutInflater.cloneInContext(activity)
        val root = layoutInflater.inflate(R.layout.feed_sharing, null, false)
        // Looks up a required button of the inflated layout, failing with its resource name when it is missing
        fun requireButton(id: Int): Button = ViewLookup.findChildViewById(id, root) as Button?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val complaintButton = requireButton(R.id.bt_complaint)
        val copyLinkButton = requireButton(R.id.bt_copy_link)
        val downloadLinkButton = requireButton(R.id.bt_download)
        val threadBookmarkButton = requireButton(R.id.bt_thread_bookmark)
        // All four buttons are looked up before the binding is built. A layout missing any of them
        // fails here with that view's resource name, not later inside a listener.
        val bindingFixed = FeedShareBinding(
            root as LinearLayout, complaintButton, copyLinkButton, downloadLinkButton, threadBookmarkButton
        )
        setContentView(bindingFixed.root)
        bindingFixed.root.addSystemPadding(isBottom = true)
        binding = bindingFixed
        val downloadButton = bindingFixed.btDownload
        val deleteTextId = StringsR.string.sharing_download_button
        downloadButton.setText(deleteTextId)
        // Download, bookmark and report ask a guest to sign in first.
        downloadButton.setOnClickListener {
            lifecycleScope.launch {
                authNavigationUseCase.authenticate({ requestDownloadPermission() })
            }
        }
        val shareButton = binding.btCopyLink
        val shareTextId = StringsR.string.sharing_copy
        shareButton.setText(shareTextId)
        shareButton.setOnClickListener { copyLink() }
        val removeFromBookmarkButton = binding.btThreadBookmark
        removeFromBookmarkButton.visibility = if (hideComplaint) View.GONE else View.VISIBLE
        // The label is picked once from data's state at creation and is not updated after a
        // toggle. bookmarkThread always dismisses the dialog, so the stale label is never shown.
        val shareTextId2 =
            if (FeedUtils.isBookmarked(data)) StringsR.string.sharing_bookmark_remove else StringsR.string.sharing_bookmark_save
        removeFromBookmarkButton.setText(shareTextId2)
        removeFromBookmarkButton.setOnClickListener {
            lifecycleScope.launch {
                authNavigationUseCase.authenticate({ bookmarkThread() })
            }
        }
        val deleteButton = binding.btComplaint
        deleteButton.setText(StringsR.string.sharing_complaint)
        deleteButton.setOnClickListener { complain() }
        setOnShowListener { onShow(this) }
        behavior.disableShapeAnimations()
        // The observer is added to the activity lifecycle here and removed in onStop, so each
        // creation is paired with one removal.
        activity.lifecycle.addObserver(lifecycleObserver)
    }

    private fun onShow(dialog: BottomSheetDialog) {
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        coroutineScope?.cancel()
        coroutineScope = null
    }

    override fun onStop() {
        super.onStop()
        activity.lifecycle.removeObserver(lifecycleObserver)
    }

    private fun copyLink() {
        trackVideoAction(VideoAnalytics.ShareAction.LINK)
        // Analytics is tracked before this null check, but trackVideoAction does nothing without
        // data. Unlike the other actions, copying leaves the dialog open.
        val threadId = this@FeedShareDialog.data ?: return
        lifecycleScope.launch { copyDeeplinkToClipboard(threadId) }
    }

    /**
     * Tracking, the complaint alert for the entity id and dismiss all run inside the authenticate
     * callback. None of them happens unless that callback is invoked.
     */
    private fun complain() {
        lifecycleScope.launch {
            authNavigationUseCase.authenticate({
                trackVideoAction(VideoAnalytics.ShareAction.REPORT)
                data?.let { complaintAlertInteractor.show(ComplaintType.ContentComplaint(it.id)) }
                dismiss()
            })
        }
    }

    /**
     * Toggles the bookmark and then checks data again. If it now counts as bookmarked, this tracks
     * FAVORITE, stores BOOKMARK_TRIGGERED in the tooltip preferences and shows the bookmark
     * tooltip. Any exception is logged, and finally always dismisses.
     */
    private suspend fun bookmarkThread() {
        try {
            data?.let { threadBookmarkUseCase.toggleBookmark(it) }
            if (FeedUtils.isBookmarked(data)) {
                trackVideoAction(VideoAnalytics.ShareAction.FAVORITE)
                val interactor = answerButtonTooltipInteractor
                interactor.tooltipRepository.prefs.edit {
                    putBoolean("BOOKMARK_TRIGGERED", true)
                }
                interactor.showBookmarkTooltipBlock()
            }
        } catch (e: Exception) {
            Logger4.forest.error(e)
        } finally {
            dismiss()
        }
    }

    private suspend fun requestDownloadPermission() {
        trackVideoAction(VideoAnalytics.ShareAction.DOWNLOAD)
        // SDK_INT above P means 29 or newer, where the download starts without asking. At 28 or
        // lower, the permission request runs on the IO dispatcher. The download starts only when
        // WRITE_EXTERNAL_STORAGE maps to true, and a missing key counts as denied. Both branches
        // dismiss.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            doDownload()
            dismiss()
        } else {
            val requestResult: Map<String, Boolean> = withContext(Dispatchers.IO) {
                ProcessDownloadPermissionRequest()()
            }
            val isPermissionGranted =
                requestResult[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true
            if (isPermissionGranted) doDownload()
            dismiss()
        }
    }

    fun doDownload() {
        // Launches a separate coroutine in the activity's scope, so this returns before the
        // download is queued and the caller's dismiss() does not cancel it.
        activity.lifecycleScope.launch {
            data?.let { contentDownloadUseCase.addForDownload(it.id) }
        }
    }

    private fun trackVideoAction(analyticsAction: VideoAnalytics.ShareAction) {
        data?.let { videoAnalytics.trackShareCompleted(it.toVideoAttrs(feedSource), analyticsAction) }
    }
}
