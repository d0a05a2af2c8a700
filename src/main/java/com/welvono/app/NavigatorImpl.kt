/*
 * Implements MainNavigator by building a screen or dialog factory and passing it to
 * router.navigate inside a ReplaceScreen, ScreenWrapper, ShowDialog, ScreenStack,
 * ScreenListContainer or BackCommand. Many entry points are aliases that forward to a shared
 * method, sometimes with fixed arguments. navigateWithTabs and showBottomNavMain inspect the
 * fragments in the router's current fragment manager to find the tabs fragment. Changing a shared
 * target such as openMain, openThread, openTag or navigateBack changes every alias that forwards
 * to it.
 */
package com.welvono.app

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.welvono.chipz.ui.splash.SplashFragment
import com.welvono.chipz.ui.tab.TabsFragment

/**
 * Реализация навигации приложения: открывает экраны и диалоги через [router].
 */
class NavigatorImpl(private val router: MainNavigationRouter) : MainNavigator {

    /**
     * Unlike navigateBack, which sends BackCommand(false), this pops through the router and
     * returns the router's result.
     */
    override fun goBack(): Boolean? = router.pop()

    /**
     * The splash screen replaces whatever is shown; it runs the start-up steps, then opens the
     * screen that the intent's extras and data name, or the start flow.
     */
    override fun handleIntent(
        isStart: Boolean,
        deeplink: String?,
        pushNotificationType: String?,
        adjustUrl: String?,
        extra: String?
    ) {
        // Bundle keys differ from the parameter names: deeplink is stored under "url" and
        // adjustUrl under "dataString", so any reader of these arguments must use these keys.
        val args = bundleOf(
            "isStart" to isStart,
            "url" to deeplink,
            "pushNotificationType" to pushNotificationType,
            "dataString" to adjustUrl,
            "extra" to extra
        )
        // The anonymous factory sets the bundle prepared above on each SplashFragment that
        // createFragment builds.
        router.navigate(ReplaceScreen(object : FragmentFactory {
            override fun createFragment(): Fragment = SplashFragment().apply { arguments = args }
        }))
    }

    /**
     * openUserListKind0, openUserListKind1 and openUserListKind2 differ only in the third
     * UserListScreen argument: 0, 1 and 2.
     */
    override fun openUserListKind0(profileId: Long?, nickname: String?) =
        router.navigate(ScreenWrapper(UserListScreen(profileId, nickname, 0)))

    override fun openUserListKind2(profileId: Long?, nickname: String?) =
        router.navigate(ScreenWrapper(UserListScreen(profileId, nickname, 2)))

    /**
     * openSearch and openHashTagFeed forward here with the same arguments.
     */
    override fun openTag(tagId: Long, tagName: String, source: SearchFilterHolder.ContentType2) =
        router.navigate(ScreenWrapper(TagsFeedFragmentFactory(tagId, tagName, source)))

    /**
     * showAuthDialogKind0, showAuthDialogKind1 and showAuthDialogKind2 differ only in the integer
     * passed to AuthDialog.
     */
    override fun showAuthDialogKind0() = router.navigate(ShowDialog(AuthDialog(0)))

    override fun showAuthDialogKind1() = router.navigate(ShowDialog(AuthDialog(1)))

    /**
     * Goes through navigateWithTabs, so the tabs screen is added in front of the web view when it
     * is not already present.
     */
    override fun openWebView(url: String) = navigateWithTabs(WebViewFragmentProvider(url))

    /**
     * Replaces the current screen rather than opening one on top; moveToLoginGraph calls this with
     * isAuth true and all texts null.
     */
    override fun openAuthScreen(
        isAuth: Boolean,
        linkText: String?,
        linkIcon: String?,
        description: String?,
        buttonTitle: String?
    ) = router.navigate(ReplaceScreen(LinkInfoScreen(isAuth, linkText, linkIcon, description, buttonTitle)))

    override fun showCommentOptions(
        isAuth: Boolean,
        isFromProfile: Boolean,
        commentsVideoArgs: CommentsVideoArgs
    ) = router.navigate(ShowDialog(CommentsOptionsScreenKey(isAuth, isFromProfile, commentsVideoArgs)))

    /**
     * action is passed to BlockUserSheetFactory unchanged and may be null.
     */
    override fun showAlert(
        title: String,
        positiveButton: String,
        negativeButton: String,
        action: (() -> Unit)?
        ) = router.navigate(ShowDialog(BlockUserSheetFactory(title, positiveButton, negativeButton, action)))

    /**
     * openInterests, openTags, openHeartOnboarding and openOnboarding all use
     * ScreenFragmentFactory and differ only in its integer: 4, 8, 2 and 9.
     */
    override fun openInterests() = router.navigate(ScreenWrapper(ScreenFragmentFactory(4)))


    /**
     * openPublishDetails takes the same session uuid but opens VideoEditFragmentProvider.
     */
    override fun openPublish(publishSessionUuid: String) =
        router.navigate(ScreenWrapper(PublishScreen(publishSessionUuid)))

    override fun openTextEditor(
        stickerId: Int,
        textStickerType: TextStickerType,
        textEditParams: TextEditParams
        ) = router.navigate(ShowDialog(EditTextScreen(stickerId, textStickerType, textEditParams)))

    override fun showAuthDialogKind2() = router.navigate(ShowDialog(AuthDialog(2)))

    /**
     * openModerationRestriction shows the same PagerDialog with 0 instead of 1.
     */
    override fun showPagerDialogKind1() = router.navigate(ShowDialog(PagerDialog(1)))

    override fun openPublishDetails(publishSessionUuid: String) =
        router.navigate(ScreenWrapper(VideoEditFragmentProvider(publishSessionUuid)))

    /**
     * The parameters reach CommentThreadDialog in declaration order, so responeUuid and became
     * keep their positions.
     */
    override fun showCommentThread(
        feedId: Long,
        contentType: Long,
        responeUuid: Long?,
        became: Long?,
        commentsVideoArgs: CommentsVideoArgs
    ) = router.navigate(ShowDialog(CommentThreadDialog(feedId, contentType, responeUuid, became, commentsVideoArgs)))

    override fun showActionsDialog() = router.navigate(ShowDialog(ActionsDialog()))

    /**
     * Arguments go positionally into FeedRepliesArguments in declaration order; many share the
     * type Int or Long, so swapping two of them would still compile but would deliver the wrong
     * values.
     */
    override fun showOriginVideoDialog(
        became: Int,
        times: Int,
        views: Int,
        type: Int,
        edit: Int,
        uuid: Long,
        feedId: Long,
        createdAt: Long,
        uuidAttr: Long,
        updateInit: Long?,
        source: String,
        originUserNickname: String,
        originUserAvatar: String,
        originDescription: String,
        feedType: String,
        imageExt: Boolean
    ) = router.navigate(
        ShowDialog(
            FeedRepliesArguments(
            became,
            times,
            views,
            type,
            edit,
            uuid,
            feedId,
            createdAt,
            uuidAttr,
            updateInit,
            source,
            originUserNickname,
            originUserAvatar,
            originDescription,
            feedType,
            imageExt
            )
        )
    )

    /**
     * Opens the same RecordRedesignScreenKey as navigate(parentId, parentUserId), which fixes the
     * first two arguments to false and "".
     */
    override fun openParentVideo(
        broadcastsDeps: Boolean,
        parentTitle: String,
        broadcastsUrl: Long,
        name: Long
        ) = router.navigate(ScreenWrapper(RecordRedesignScreenKey(broadcastsDeps, parentTitle, broadcastsUrl, name)))

    override fun showSessionActionsDialog(
        isDeleteStories: Boolean,
        sessionUuid: String,
        nickname: String,
        avatar: String,
        parentTitle: String
    ) = router.navigate(ShowDialog(EditDescriptionParams(isDeleteStories, sessionUuid, nickname, avatar, parentTitle)))

    /**
     * All parameters are nullable; navigateToMain calls this with no arguments, so the defaults
     * come from MainNavigator's declaration. openComment and openContent also land here.
     */
    override fun openMain(
        deps: Long?,
        broadcastsUrl: String?,
        initParams: String?,
        autoExtension: String?,
        generatorUuid: Long?,
        attrUrl: Long?
    ) = router.navigate(ReplaceScreen(TabsScreen(deps, broadcastsUrl, initParams, autoExtension, generatorUuid, attrUrl)))

    /** Открывает [fragment]; если [TabsFragment] ещё не показан, перед ним добавляется экран вкладок. */
    fun navigateWithTabs(fragment: FragmentFactory) {
        // The order matters: a tabs screen, if one is added, must come before fragment.
        val providers = ArrayList<FragmentFactory>()

        // An exact class match, so a subclass of TabsFragment does not count; a null navigator,
        // fragment manager or fragment list counts as not showing.
        val isTabsShowing = router.navigator
            ?.fragmentManager
            ?.fragments
            ?.any { it::class.java == TabsFragment::class.java }
            ?: false

        // The tabs screen is built with all six arguments null.
        if (!isTabsShowing) providers.add(TabsScreen(null, null, null, null, null, null))
        providers.add(fragment)

        // With tabs absent, providers is [TabsScreen, fragment] and goes out as ScreenStack; with
        // tabs present it is [fragment] and goes out as ScreenListContainer.
        router.navigate(
            when {
                providers.size > 1 -> ScreenStack(providers)
                else -> ScreenListContainer(providers)
            }
        )
    }

    /** A feed opened over the main tabs shows their tab bar once it is ready. */
    override fun showBottomNavMain() {
        // The is test also matches subclasses, unlike the exact-class test in navigateWithTabs; if
        // no tabs fragment, binding or bottom navigation is found, nothing changes.
        val tabs = router.navigator?.fragmentManager?.fragments?.firstOrNull { it is TabsFragment } as TabsFragment?
        tabs?.binding?.bottomNavigation?.visibility = View.VISIBLE
    }

    override fun openTags() = router.navigate(ScreenWrapper(ScreenFragmentFactory(8)))

    /**
     * back and close both forward here.
     */
    override fun navigateBack() = router.navigate(BackCommand(false))

    /**
     * FeedEntityDialog takes hashUuid and url first and receives feedType as its enum name, so the
     * argument order differs from this signature.
     */
    override fun showFeedEntityDialog(
        feedType: FeedType,
        entityStringAttr: String,
        state: FeedEntityExtras?,
        hashUuid: Boolean,
        url: Boolean
        ) = router.navigate(ShowDialog(FeedEntityDialog(hashUuid, url, feedType.name, entityStringAttr, state)))

    override fun showInfoDialog() = router.navigate(ShowDialog(InfoDialog()))

    override fun openHeartOnboarding() = router.navigate(ScreenWrapper(ScreenFragmentFactory(2)))

    override fun showSessionOptionsDialog(sessionUuid: String) =
        router.navigate(ShowDialog(SessionOptionsDialog(sessionUuid)))

    override fun openOnboarding() = router.navigate(ScreenWrapper(ScreenFragmentFactory(9)))

    override fun openModerationRestriction() = router.navigate(ShowDialog(PagerDialog(0)))

    /**
     * Like openWebView, this adds the tabs screen first when it is missing; ProfileScreen gets
     * null as its second argument and true as its fourth.
     */
    override fun openProfile(profileUuid: Long?, nickname: String?) {
         navigateWithTabs(ProfileScreen(profileUuid, null, nickname, true))
    }

    override fun openSourceVideo(
        lastIndexGenerator: Long,
        firstIndexVar: Long,
        sourceVideoUrl: String
        ) = router.navigate(ScreenWrapper(SourceVideoScreen(sourceVideoUrl, lastIndexGenerator, firstIndexVar)))

    override fun openUserListKind1(senderUuid: Long?, senderVar: String?) =
        router.navigate(ScreenWrapper(UserListScreen(senderUuid, senderVar, 1)))

    /**
     * The parameters map by position onto openMain: content to deps, type to broadcastsUrl,
     * notificationType to initParams, source to autoExtension, commentId to generatorUuid and
     * replyId to attrUrl.
     */
    override fun openComment(
        content: Long?,
        type: String?,
        notificationType: String?,
        source: String?,
        commentId: Long?,
        replyId: Long?
    ) = openMain(content, type, notificationType, source, commentId, replyId)

    /**
     * For example, openContent(5, "video", 7, 8, true, false) becomes openMain(5, "video", null,
     * null, 7, 8); shouldGoBack and shouldScrollToEnd are not passed on.
     */
    override fun openContent(
        contentId: Long?,
        feedType: String?,
        commentId: Long?,
        replyId: Long?,
        shouldGoBack: Boolean?,
        shouldScrollToEnd: Boolean?
    ) = openMain(contentId, feedType, null, null, commentId, replyId)

    /** A thread is its content's own feed. */
    override fun openThread(contentId: Long, replyId: Long?) =
        router.navigate(ScreenWrapper(SingleFeedScreen(contentId)))

    /**
     * openOwnThread, openMyProfileThread, openReplies and openMyReplies all forward to openThread
     * with the same arguments.
     */
    override fun openOwnThread(contentId: Long, replyId: Long?) = openThread(contentId, replyId)

    override fun openMyProfileThread(contentId: Long, replyId: Long?) = openThread(contentId, replyId)

    override fun openReplies(contentId: Long, replyId: Long?) = openThread(contentId, replyId)

    override fun openMyReplies(contentId: Long, replyId: Long?) = openThread(contentId, replyId)

    override fun openSearch(tagId: Long, tagName: String, source: SearchFilterHolder.ContentType2) =
        openTag(tagId, tagName, source)

    override fun openHashTagFeed(tagId: Long, tagName: String, source: SearchFilterHolder.ContentType2) =
        openTag(tagId, tagName, source)

    /** The create sheet over the current screen. */
    override fun openCreatePost() = showActionsDialog()

    /** Recording an answer to [parentId] (a new thread with -1). */
    override fun navigate(parentId: Long, parentUserId: Long) =
        router.navigate(ScreenWrapper(RecordRedesignScreenKey(false, "", parentId, parentUserId)))

    override fun navigateToRecord() = navigate(-1, -1)

    override fun navigateToMain() = openMain()

    /** After a logout: the login in place of the current screen. */
    override fun moveToLoginGraph() = openAuthScreen(true, null, null, null, null)

    override fun back() = navigateBack()

    override fun close() = navigateBack()
}
