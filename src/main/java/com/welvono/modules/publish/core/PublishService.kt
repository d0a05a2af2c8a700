/*
 * Runs a foreground Android service that publishes one editor session, named by the
 * "publishSessionUUID" intent extra. The session renders its scene to a file and then uploads the
 * content. onCreate injects dependencies and posts an ongoing notification. onStartCommand then
 * launches a background coroutine that runs exportScene, reads the session's PublishState and
 * publishes it through UgcPublisher, making up to three attempts. After a successful publish it
 * tracks the success and uploads the cover. The session's PublishState is kept by
 * publishStateUseCase under the uuid: exportScene writes the output file into it before it is read
 * for publishing, and finishPublishing removes it. Failures go through handleException, which logs
 * the error, emits it to publishRepository.publishErrors, reports it to analytics and stops the
 * service.
 */
package com.welvono.modules.publish.core

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import android.provider.Settings
import android.text.format.DateUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.welvono.app.AnalyticsChannel
import com.welvono.app.AppInitializeStatus
import com.welvono.app.ComponentLocator
import com.welvono.app.ContentHolder
import com.welvono.app.CoroutineLauncher
import com.welvono.app.EditorAnalytics
import com.welvono.app.Logger
import com.welvono.app.PublishComponent
import com.welvono.app.ContentUploader
import com.welvono.app.PublishState
import com.welvono.app.PublishStateUseCase
import com.welvono.app.ResponseResult
import com.welvono.app.Scene
import com.welvono.app.SpriteFrameData
import com.welvono.app.TokenType
import com.welvono.app.UgcPublisher
import com.welvono.app.UploadResponse
import com.welvono.app.TextOverlayTrack
import com.welvono.app.VideoEditorDefaults
import com.welvono.app.VideoEditorResult
import com.welvono.app.VideoEditorResultCallback
import com.welvono.app.VideoExporter
import com.welvono.modules.analytics.entities.Event
import com.welvono.modules.network.ForbiddenException
import com.welvono.platform.services.models.ThreadPrivacyDto
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class PublishService : Service() {

    /**
     * Background scope shared by the publishing coroutine, the exporter start and error emission;
     * its work runs on Dispatchers.Default, off the main thread.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
    /**
     * Its lateinit fields are filled by injectServiceConnection in onCreate and must be set before
     * any publishing step reads them.
     */
    private val dependencies = Dependencies()

    /**
     * Filled by injectService at the very start of onCreate.
     */
    @Inject
    lateinit var appInitializeStatus: AppInitializeStatus

    /**
     * Returning null makes this a started-only service that clients cannot bind to.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        // Injection comes first because appInitializeStatus is read later in onCreate.
        ComponentLocator.get(this, PublishComponent::class.java).injectService(this)

        super.onCreate()

        val channelId = getString(com.welvono.platform.strings.R.string.publish_notification_channel_id)
        val notMgr = NotificationManagerCompat.from(this)
        // A channel is created only when none with this id exists; an existing channel is left
        // unchanged.
        val publishingChn = notMgr.getNotificationChannel(channelId)

        if (publishingChn == null) {
            val id = channelId
            val title = getString(com.welvono.platform.strings.R.string.publish_notification_channel_name)
            // High importance with the default notification sound, but no lights or vibration.
            val importance = NotificationManager.IMPORTANCE_HIGH
            val sound: Uri = Settings.System.DEFAULT_NOTIFICATION_URI
            val musicAttr = Notification.AUDIO_ATTRIBUTES_DEFAULT
            NotificationChannel(id, title, importance).apply {
                description = null
                group = null
                setShowBadge(true)
                setSound(sound, musicAttr)
                enableLights(false)
                lightColor = 0
                vibrationPattern = null
                enableVibration(false)
            }.let { notMgr.createNotificationChannel(it) }
        }

        val ntfBuilder = NotificationCompat.Builder(this, channelId).apply {
            setContentTitle(getString(com.welvono.platform.strings.R.string.publish_notification_title))
            setContentText(getString(com.welvono.platform.strings.R.string.publish_notification_text))
            // Max 0 with indeterminate true shows a spinning bar, because upload progress is not
            // reported.
            setProgress(0, 0, true)
            setAutoCancel(false)
            setOngoing(true)
            // Asks the system to show the notification at once instead of deferring it.
            setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
            setSmallIcon(com.welvono.platform.uikit.R.drawable.ic_notification_icon)
            setColor(getColor(com.welvono.platform.uikit.R.color.ic_notification_color))
        }.build()

        // Called before the initialization check, so the service is in the foreground even on the
        // early stopSelf path below.
        startForeground(1, ntfBuilder)

        // If the app's activity is not initialized, the service stops before its dependencies are
        // injected.
        if (!appInitializeStatus.isActivityInitialized) {
            stopSelf()
            return
        }

        // If injection fails, the error is logged and the service stops.
        try {
            ComponentLocator.get(this, PublishComponent::class.java)
                .injectServiceConnection(dependencies)
        } catch (e: Exception) {
            Logger.tag("PublishService")
            Logger.e(e)
            stopSelf()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent carries no session, so nothing is published.
        if (intent == null) {
            return START_STICKY_COMPATIBILITY
        }

        if (!appInitializeStatus.isActivityInitialized) {
            stopSelf()
            return START_STICKY_COMPATIBILITY
        }

        // Starts at -1, the "no parent" value. The coroutine captures it and sets it once the
        // state is read, so errors raised before that report -1.
        var parentId = -1L

        try {
            // Only this string extra starts publishing. Without it, execution reaches the throw
            // below, which the catch turns into handleException.
            intent.extras?.getString("publishSessionUUID")?.let { uuid ->
                Logger.tag("PublishService")
                Logger.d("sessionUuid: $uuid")

                // The launch returns at once, so onStartCommand returns before publishing
                // finishes, and every start that carries a uuid gets its own coroutine.
                scope.launch {
                    val publishState = try {
                        // Export runs first, so the state read next already holds the outputUrl
                        // and outputMentions that exportScene wrote.
                        exportScene(uuid)
                        dependencies.publishStateUseCase.getPublishState(uuid)
                    } catch (e: Exception) {
                        handleException(e, parentId)
                        return@launch
                    }
                    parentId = publishState.parentId

                    // Example: PRIVATE_THREAD with exactly one selected friend is tracked as
                    // "private_message"; with two friends it is tracked as "PRIVATE_THREAD"; a
                    // null threadType gives "".
                    val trackingThreadType =
                        if (publishState.selectedFriends?.size == 1 &&
                            publishState.threadType == ThreadPrivacyDto.ReplyPermissionType.PRIVATE_THREAD.name
                        )
                            "private_message"
                        else
                            publishState.threadType ?: ""

                    // Up to three publishing attempts, one minute apart
                    for (i in 0 until 3) {
                        // Each attempt sends the start analytics again and repeats the full
                        // publish.
                        try {
                            trackPublishStart(publishState, trackingThreadType)
                            val response = publishUgc(publishState)
                            val newContentId =
                                (response as ResponseResult.Success<List<UploadResponse>>).data.first().contentId
                            // The content is already published at this point, so failures in
                            // success tracking or the cover upload are only logged and never cause
                            // a retry.
                            try {
                                trackPublishSuccess(newContentId, publishState)
                                uploadCover(uuid, newContentId)
                            } catch (e: Exception) {
                                Logger.tag("PublishService")
                                Logger.e(e)
                            }
                            finishPublishing(uuid)
                            return@launch
                        } catch (e: Exception) {
                            // ForbiddenException ends the session at once, with no retry and no
                            // error report.
                            if (e is ForbiddenException) {
                                finishPublishing(uuid)
                                return@launch
                            }
                            // Example: fail, wait one minute, fail, wait one minute, fail; at i ==
                            // 2 the error is reported and the coroutine ends.
                            if (i == 2) {
                                handleException(e, parentId)
                                return@launch
                            }
                            Logger.tag("PublishService")
                            Logger.e(e)
                            delay(DateUtils.MINUTE_IN_MILLIS * 1)
                        }
                    }
                }

                return START_STICKY_COMPATIBILITY
            }

            // Reached only when the uuid extra is missing; the catch below handles it.
            throw IllegalStateException("Publish session uuid is null, can not start publishing")
        } catch (e: Exception) {
            handleException(e, parentId)
        }
        return START_STICKY_COMPATIBILITY
    }

    /**
     * Renders the session's scene (its sceneConfig, configured as the publish screen configures
     * it) into one file, once before the upload, and keeps the file's uri and the scene's mentions
     * as the session's outputUrl and outputMentions.
     */
    private suspend fun exportScene(uuid: String) {
        // A null sceneConfig returns from exportScene without exporting, so the stored state keeps
        // its current outputUrl.
        val state = dependencies.publishStateUseCase.getPublishState(uuid)
        val scene = Scene(this, VideoEditorDefaults.defaultSize).apply { configure(state.sceneConfig ?: return) }
        val exporter = VideoExporter(this, scene, CoroutineLauncher())
        // Suspends until the callback resumes the continuation; a null result leaves the stored
        // state unchanged.
        val result = suspendCancellableCoroutine<VideoEditorResult?> { continuation ->
            exporter.listener = VideoEditorResultCallback(continuation)
            // The exporter runs in its own job on the service scope while this coroutine waits for
            // the callback.
            scope.launch { exporter.start() }
        } ?: return
        // Replaces the stored state with a copy of the state read before export, changing only the
        // two output fields.
        dependencies.publishStateUseCase.putState(uuid, state.copy(outputUrl = result.uri, outputMentions = result.mentions))
    }

    /**
     * Reads the cover file from the stored session state; when none is set, the upload is skipped.
     */
    private suspend fun uploadCover(sessionUuid: String, contentId: Long) {
        val coverFile = dependencies.publishStateUseCase.getPublishState(sessionUuid).coverFile
        if (coverFile == null) {
            Logger.tag("PublishService")
            Logger.d("Cover file is null")
            return
        }

        dependencies.contentUseCase.contentApi.contentCover(contentId, coverFile)
    }

    /**
     * Chooses publish or publishWithMedia depending on whether mediaPath is null, and turns an
     * Error result into a thrown exception so the retry loop treats it as a failure.
     */
    private suspend fun publishUgc(uploadData: PublishState): ResponseResult<*> {
        val mediaPath = uploadData.mediaPath
        val joinId =
            if (uploadData.threadType == ThreadPrivacyDto.ReplyPermissionType.PUBLIC.name) uploadData.threadId else null
        val text = uploadData.description
        // Thread type and recipients are sent only for content without a parent
        val hasParent = !(uploadData.parentId == -1L && uploadData.parentUserId == -1L)
        val type = if (hasParent) null else uploadData.threadType
        val userIds = if (hasParent) null else uploadData.selectedFriends

        val publisher = UgcPublisher(this, dependencies.publishRepository, uploadData)
        val result = if (mediaPath == null) {
            publisher.publish(type, userIds, text, joinId, uploadData.tags)
        } else {
            publisher.publishWithMedia(
                joinId,
                mediaPath,
                type,
                text,
                uploadData.sourceUris.orEmpty(),
                userIds,
                uploadData.tags
            )
        }

        if (result is ResponseResult.Error) {
            // An Error that carries no exception still throws a generic IllegalStateException.
            throw result.exception ?: IllegalStateException("Can not publish ugc")
        }
        return result
    }

    /**
     * Used after a success and after ForbiddenException; the session's state is removed before the
     * service stops.
     */
    private fun finishPublishing(sessionUuid: String) {
        dependencies.publishStateUseCase.removeState(sessionUuid)
        stopSelf()
        Logger.tag("PublishService")
        Logger.d("stopSelf")
    }

    /**
     * Sends shared base params to STREAM and AMPLITUDE; each channel gets its own form of
     * video_type, and only STREAM also gets context.
     */
    private fun trackPublishSuccess(answerId: Long, publishState: PublishState) {
        val parentId = publishState.parentId
        // The stored ordinal indexes Source.values(), so an ordinal out of range throws here.
        val prevScreen = EditorAnalytics.Source.values()[publishState.prevScreenTypeOrdinal]
        val editorAnalytics = dependencies.editorAnalytics

        // Here any parentId other than -1 counts as a repeat, while trackPublishStart tests for
        // parentId > 0.
        val videoType = if (parentId != -1L) {
            EditorAnalytics.Mode.REPEAT
        } else {
            EditorAnalytics.Mode.ORIGIN
        }

        val replyPermissionType = publishState.threadType ?: ""

        val description = publishState.description
        val tags = publishState.tags.isNotEmpty()
        val prompterState = !publishState.prompterText.isNullOrEmpty()

        val chipsMetaData = collectAppliedChips(publishState)

        val params = buildList<Pair<String, Any>> {
            add("video_id" to answerId)
            if (videoType == EditorAnalytics.Mode.REPEAT) {
                add("video_origin_id" to parentId)
            }
            add("description" to description)
            add("tags_added" to tags)
            add("prompter_state" to prompterState)
            if (replyPermissionType.isNotBlank()) {
                add("reply_permission_type" to replyPermissionType)
            }
            if (chipsMetaData.isNotEmpty()) {
                add("chips_applied" to chipsMetaData.joinToString(","))
            }
        }

        // When analytics is null, nothing is tracked.
        editorAnalytics.analytics?.run {
            val streamParams = buildList<Pair<String, Any>> {
                addAll(params)
                add("video_type" to videoType.value)
                add("context" to prevScreen.label)
            }
            track(
                AnalyticsChannel.STREAM,
                Event("PUBLISHING", "SUCCESS", streamParams)
            )
        }

        editorAnalytics.analytics?.run {
            val amplitudeParams = buildList<Pair<String, Any>> {
                addAll(params)
                add("video_type" to videoType.key)
            }
            track(
                AnalyticsChannel.AMPLITUDE,
                Event("EDITOR", "PUBLISHING_SUCCESS", amplitudeParams)
            )
        }
    }

    /**
     * STREAM receives the base params plus video_type and context, AMPLITUDE receives the base
     * params, and MY_TRACKER and APPS_FLYER receive the bare event.
     */
    private suspend fun trackPublishStart(publishState: PublishState, replyPermissionType: String) {
        val parentId = publishState.parentId
        val description = publishState.description
        val source = EditorAnalytics.Source.values()[publishState.prevScreenTypeOrdinal]
        val editorAnalytics = dependencies.editorAnalytics

        val tags = publishState.tags.isNotEmpty()
        val prompterState = !publishState.prompterText.isNullOrEmpty()

        val chipsMetaData = collectAppliedChips(publishState)

        // Only a positive parentId counts as a repeat, so -1 is tracked as origin.
        val isRepeat = parentId > 0

        val params = buildList<Pair<String, Any>> {
            if (isRepeat) {
                add("video_origin_id" to parentId)
            }
            addAll(
                listOf(
                    "description" to description,
                    "tags_added" to tags,
                    "prompter_state" to prompterState
                )
            )
            if (replyPermissionType.isNotBlank()) {
                add("reply_permission_type" to replyPermissionType)
            }
            if (chipsMetaData.isNotEmpty()) {
                add("chips_applied" to chipsMetaData.joinToString(","))
            }
        }

        editorAnalytics.analytics?.run {
            val streamParams = buildList<Pair<String, Any>> {
                addAll(params)
                add("video_type" to if (isRepeat) "repeat" else "origin")
                add("context" to source.label)
            }
            track(
                AnalyticsChannel.STREAM,
                Event("PUBLISHING", "STARTED", streamParams)
            )
        }

        editorAnalytics.analytics?.track(
            AnalyticsChannel.AMPLITUDE,
            Event("EDITOR", "PUBLISHING_STARTED", params)
        )

        editorAnalytics.analytics?.track(
            AnalyticsChannel.MY_TRACKER,
            Event("EDITOR", "PUBLISHING_STARTED")
        )

        editorAnalytics.analytics?.track(
            AnalyticsChannel.APPS_FLYER,
            Event("EDITOR", "PUBLISHING_STARTED")
        )
    }

    /**
     * Turns each scene track into a chip name and merges in appliedChips. Example: tracks
     * [TextOverlayTrack, TextOverlayTrack, other] with appliedChips {"mention"} yields
     * {"mention"}.
     */
    private fun collectAppliedChips(publishState: PublishState): Set<String> {
        val chipsMetadata = mutableListOf<String>()

        publishState.sceneConfig
            ?.tracks
            ?.map {
                // TextOverlayTrack maps to MENTION and SpriteFrameData maps to TEXT; every other
                // track maps to NONE and is dropped below.
                when (it) {
                    is TextOverlayTrack -> TokenType.MENTION
                    is SpriteFrameData -> TokenType.TEXT
                    else -> TokenType.NONE
                }
            }
            ?.toMutableList()
            ?.apply {
                removeAll { it == TokenType.NONE }
            }
            ?.map { it.name.lowercase(Locale.ROOT) }
            ?.let { chipsMetadata += it }

        // appliedChips are added exactly as stored, without lowercasing.
        chipsMetadata += publishState.appliedChips.toList()

        // Converting to a set removes duplicate chips, such as the same type appearing on several
        // tracks.
        return chipsMetadata.toSet()
    }

    /**
     * Callers return right after calling this, so it ends the session's work on every error path
     * except ForbiddenException.
     */
    private fun handleException(exception: Exception, parentId: Long) {
        Logger.tag("PublishService")
        Logger.e(exception)

        // The emission is launched on its own, so stopSelf below can run before it completes.
        scope.launch {
            try {
                dependencies.publishRepository.publishErrors.emit(exception)
            } catch (e: Exception) {
                Logger.e(e)
            }
        }

        // An analytics failure is only logged, so stopSelf is still reached.
        try {
            dependencies.editorAnalytics.onPublishingError(parentId, exception)
        } catch (e: Exception) {
            Logger.tag("PublishService")
            Logger.e(e)
        }

        stopSelf()
    }

    /**
     * Its fields are injected by injectServiceConnection, separately from the service's own
     * appInitializeStatus.
     */
    class Dependencies {
        @Inject
        lateinit var editorAnalytics: EditorAnalytics

        @Inject
        lateinit var publishRepository: ContentUploader

        @Inject
        lateinit var publishStateUseCase: PublishStateUseCase

        @Inject
        lateinit var contentUseCase: ContentHolder
    }
}
