package com.welvono.app

/**
 * Opens the app's screens and dialogs on the main container ([NavigatorImpl] over the
 * [MainNavigationRouter]).
 */
interface MainNavigator {
    /** Routes a start or a push/link intent: the splash screen takes its extras and data. */
    fun handleIntent(
        isStart: Boolean,
        deeplink: String?,
        pushNotificationType: String?,
        adjustUrl: String?,
        extra: String?
    )

    /** The main tabs, replacing the current screen; the feed tab opens at the content (and comment or reply) given. */
    fun openMain(
        contentId: Long? = null,
        feedType: String? = null,
        pushType: String? = null,
        notificationType: String? = null,
        commentId: Long? = null,
        replyId: Long? = null
    )

    fun openOnboarding()
    fun openHeartOnboarding()
    fun openInterests()
    fun openWebView(url: String)
    fun openProfile(profileUuid: Long?, nickname: String?)

    /** A video's comments from a push or link: the content, its feed type, and the comment or reply to show. */
    fun openComment(
        content: Long?,
        type: String?,
        notificationType: String?,
        source: String?,
        commentId: Long?,
        replyId: Long?
    )
    fun openPublish(publishSessionUuid: String)
    fun openPublishDetails(publishSessionUuid: String)
    fun openTags()
    fun showBottomNavMain()
    fun openUserListKind0(profileId: Long?, nickname: String?)
    fun openUserListKind1(senderUuid: Long?, senderVar: String?)
    fun openUserListKind2(profileId: Long?, nickname: String?)
    fun openAuthScreen(isAuth: Boolean, linkText: String?, linkIcon: String?, description: String?, buttonTitle: String?)
    fun openParentVideo(broadcastsDeps: Boolean, parentTitle: String, broadcastsUrl: Long, name: Long)
    fun openSourceVideo(lastIndexGenerator: Long, firstIndexVar: Long, sourceVideoUrl: String)
    fun showAuthDialogKind0()
    fun showAuthDialogKind1()
    fun showAuthDialogKind2()
    fun openModerationRestriction()
    fun showPagerDialogKind1()
    fun showActionsDialog()
    fun showInfoDialog()
    fun showFeedEntityDialog(feedType: FeedType, entityStringAttr: String, state: FeedEntityExtras?, hashUuid: Boolean, url: Boolean)
    fun showSessionOptionsDialog(sessionUuid: String)
    fun showSessionActionsDialog(isDeleteStories: Boolean, sessionUuid: String, nickname: String, avatar: String, parentTitle: String)
    fun showOriginVideoDialog(
        became: Int, times: Int, views: Int, type: Int, edit: Int, uuid: Long, feedId: Long, createdAt: Long,
        uuidAttr: Long, updateInit: Long?, source: String, originUserNickname: String, originUserAvatar: String,
        originDescription: String, feedType: String, imageExt: Boolean
    )

    /** A content's feed from a link: the content, its feed type, and the comment or reply to show. */
    fun openContent(
        contentId: Long?,
        feedType: String?,
        commentId: Long?,
        replyId: Long?,
        shouldGoBack: Boolean?,
        shouldScrollToEnd: Boolean?
    )

    /** A thread (a content with its replies), at a reply when [replyId] is given. */
    fun openThread(contentId: Long, replyId: Long?)
    fun openOwnThread(contentId: Long, replyId: Long?)
    fun openMyProfileThread(contentId: Long, replyId: Long?)
    fun openReplies(contentId: Long, replyId: Long?)
    fun openMyReplies(contentId: Long, replyId: Long?)

    /** A tag's feed, opened from [source]. */
    fun openTag(tagId: Long, tagName: String, source: SearchFilterHolder.ContentType2)
    fun openSearch(tagId: Long, tagName: String, source: SearchFilterHolder.ContentType2)
    fun openHashTagFeed(tagId: Long, tagName: String, source: SearchFilterHolder.ContentType2)

    fun showCommentOptions(isAuth: Boolean, isFromProfile: Boolean, commentsVideoArgs: CommentsVideoArgs)
    fun showCommentThread(
        feedId: Long,
        contentType: Long,
        responeUuid: Long?,
        became: Long?,
        commentsVideoArgs: CommentsVideoArgs
    )
    fun openTextEditor(stickerId: Int, textStickerType: TextStickerType, textEditParams: TextEditParams)

    /** A yes/no sheet; [onPositiveListener] runs on yes. */
    fun showAlert(text: String, positiveButton: String, negativeButton: String, onPositiveListener: (() -> Unit)?)

    /** The centre button's create flow; [navigate] opens recording with the given parent. */
    fun openCreatePost()
    fun navigate(parentId: Long, parentUserId: Long)
    fun navigateToRecord()

    /** The main tabs, on top of the screens shown. */
    fun navigateToMain()

    /** After a logout: the login, as [openAuthScreen] opens it. */
    fun moveToLoginGraph()

    /** Pops the current screen; null when there was nothing to pop. */
    fun goBack(): Boolean?
    fun navigateBack()
    fun back()
    fun close()
}
