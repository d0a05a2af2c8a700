/*
 * Runs the action menu for one video and reports its outcome to the screen through a LiveData of
 * menu states. doAction is the single entry point: it launches a coroutine on the view model scope
 * and routes each action to a private handler. Init must come first, because it parses the video
 * from JSON and stores the video, feed type and callback that all later handlers read. Until then,
 * handlers that need the video return or skip quietly. Most handlers end by posting Idle, while a
 * link request ends by posting the link.
 */
package com.welvono.app

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import com.welvono.platform.stdlib.GsonWithOffsetDateTimeTypeAdapter
import com.welvono.platform.xcore.requestPermission
import kotlinx.coroutines.launch

internal class VideoMenuViewModel(
    private val deeplinkHInteractor: DeeplinkHGeneratorInteractor,
    private val videoAnalytics: VideoAnalytics,
    private val threadBookmarkUseCase: ThreadBookmarkUseCase,
    private val answerButtonTooltipInteractor: AnswerButtonTooltipInteractor,
    private val contentDownloadUseCase: ContentDownloadUseCase,
    private val authNavigationUseCase: AuthNavigationUseCase,
    private val userLocalDataSource: AuthLocalDataSource,
    private val showBottomAlertDialogUseCase: ComplaintAlertInteractor,
    private val activeBottomSheetUseCase: ActiveBottomSheetUseCase
) : BaseViewModel() {

    sealed class State {
        object Idle : State()
        /** Carries the video's link, which the menu copies. */
        class Error(val message: String?) : State()
        /**
         * Posted by Init; when the video JSON is null, isBookmarked is false and video is null.
         */
        class Ready(
            val isBookmarked: Boolean,
            val canDownload: Boolean,
            val video: FeedEntity?
        ) : State() {
            val isLoading: Boolean = false
        }
    }

    sealed class Action {
        class Init(val feedTypeArg: FeedType, val videoJson: String?, val onComplete: Function0<Unit>?, val canDownload: Boolean) : Action()
        object Refresh : Action()
        object Link : Action()
        object Download : Action()
        class OpenContext(val context: Context) : Action()
        object BottomSheet : Action()

        /** The menu closed. */
        object Dismiss : Action()
    }

    /**
     * Set by Init and called after each successful bookmark toggle.
     */
    private var onComplete: Function0<Unit>? = null

    /**
     * Stays MAIN_FEED until Init runs, so analytics sent earlier use that value.
     */
    private var feedType: FeedType = FeedType.MAIN_FEED

    /**
     * Observers read the menu's outcome from this: Ready after Init, Idle after most actions, and
     * Error with the link text after Link.
     */
    val state = MutableLiveData<State>()

    private var video: FeedEntity? = null

    /**
     * Each call launches a new coroutine, so the order of completion across calls is not fixed by
     * the order of calls.
     */
    fun doAction(action: Action) {
        try {
            FeedUtils.getViewModelScope(this).launch {
                when (action) {
                    is Action.Init -> handleInit(action)
                    // These actions start their own coroutines, so the outer coroutine finishes
                    // without waiting for them. Bookmark, download and report ask a guest to sign
                    // in first.
                    Action.Refresh -> FeedUtils.getViewModelScope(this@VideoMenuViewModel).launch { authNavigationUseCase.authenticate({ bookmarkVideo() }) }
                    is Action.Link -> {
                        // The event is sent before the link is built, so it is recorded even if no
                        // link is produced.
                        trackEvent(VideoAnalytics.ShareAction.LINK)
                        FeedUtils.getViewModelScope(this@VideoMenuViewModel).launch { getLink() }
                    }
                    is Action.Download -> FeedUtils.getViewModelScope(this@VideoMenuViewModel).launch { authNavigationUseCase.authenticate({ downloadWithPermission() }) }
                    is Action.OpenContext -> FeedUtils.getViewModelScope(this@VideoMenuViewModel).launch { authNavigationUseCase.authenticate({ openContext(action) }) }
                    is Action.BottomSheet, Action.Dismiss -> activeBottomSheetUseCase.handleActiveDialog(null)
                }
            }
        } catch (e: Exception) {
            Logger.tag(VideoMenuViewModel::class.java.simpleName)
            Logger.e(e)
        }
    }

    private suspend fun handleInit(actionInit: Action.Init) {
        // Marks the menu as the active dialog with PAUSE before any state is posted.
        activeBottomSheetUseCase.handleActiveDialog(DialogVideoAction.PAUSE)
        feedType = actionInit.feedTypeArg
        onComplete = actionInit.onComplete
        // Gson returns null for a null JSON string, so video becomes null and later handlers do
        // nothing.
        video = GsonWithOffsetDateTimeTypeAdapter.gson.fromJson(actionInit.videoJson, FeedEntity::class.java)
        state.value = State.Ready(
            isBookmarked = video?.isBookmarked ?: false,
            canDownload = actionInit.canDownload,
            video = video
        )
    }

    /**
     * The download runs in its own coroutine, so the caller posts Idle without waiting for it to
     * be queued.
     */
    private fun doDownload() {
        FeedUtils.getViewModelScope(this).launch {
            video?.let { contentDownloadUseCase.addForDownload(it.id) }
        }
    }

    private suspend fun downloadWithPermission() {
        trackEvent(VideoAnalytics.ShareAction.DOWNLOAD)
        // The storage permission is only requested up to API level 28.
        if (Build.VERSION.SDK_INT > 28) {
            doDownload()
            state.value = State.Idle
        } else {
            val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val grantStatus = requestPermission(permissions)
            // Anything other than an explicit true, including a missing key, skips the download.
            if (grantStatus[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true) {
                doDownload()
            }
            state.value = State.Idle
        }
    }

    private suspend fun getLink() {
        // The link goes out as the Error state's message; the menu copies it and closes.
        val contentId = video?.id ?: return
        // The menu is not left in Idle here; the Error state itself signals that the link is
        // ready.
        state.value = State.Error(deeplinkHInteractor.createContentDeeplink(contentId))
    }

    private suspend fun openContext(action: Action.OpenContext) {
        // The complaint about the video is confirmed in an alert and sent from there.
        val contentId = video?.id ?: return
        trackEvent(VideoAnalytics.ShareAction.REPORT)
        showBottomAlertDialogUseCase.show(ComplaintType.ContentComplaint(contentId))
        // Idle is posted after the alert is requested, so the menu closes behind it.
        state.value = State.Idle
    }

    private suspend fun bookmarkVideo() {
        video?.let { feedEntity ->
            try {
                threadBookmarkUseCase.toggleBookmark(feedEntity)
                onComplete?.invoke()
                // This reads isBookmarked after the toggle call. Only a video that is now
                // bookmarked records the FAVORITE event, sets the BOOKMARK_TRIGGERED preference
                // and shows the tooltip.
                if (feedEntity.isBookmarked) {
                    trackEvent(VideoAnalytics.ShareAction.FAVORITE)
                    answerButtonTooltipInteractor.tooltipRepository.prefs.edit { putBoolean("BOOKMARK_TRIGGERED", true) }
                    answerButtonTooltipInteractor.showBookmarkTooltipBlock()
                }
                state.value = State.Idle
            } catch (e: Exception) {
                Logger.e(e)
            }
        }
    }

    /**
     * Sends nothing while the video is null, for example before Init.
     */
    fun trackEvent(shareAction: VideoAnalytics.ShareAction) {
        video?.let {
            videoAnalytics.trackShareCompleted(it.toVideoAttrs(feedType), shareAction)
        }
    }
}
