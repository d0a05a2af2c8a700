package com.welvono.app
// TEMPORARY local compile stubs for other areas' names. Never committed.
object CodecUtils {
    @JvmStatic fun String?.parseLongList(): List<Long>? = this?.split("|")?.mapNotNull { it.toLongOrNull() }
}
class MiscHelpers {
    companion object {
        @JvmStatic fun parseConfig(json: String?): ChipThemes? = null
    }
}
fun interface FeedEntityExtras { fun onChanged() }
fun MainNavigator.showCommentThread(a: Long, b: Long, c: Long?, d: Long?, e: CommentsVideoArgs) {}
fun MainNavigator.showFeedEntityDialog(a: FeedType, b: String, c: FeedEntityExtras?, d: Boolean, e: Boolean) {}
interface Repository { suspend fun fetchAll(ids: List<Long>): List<ProfileBadgeEntity> }
interface RefreshTimer { fun startTimer(); fun resetTimer(); suspend fun checkNeedRefresh(); fun refreshState(): kotlinx.coroutines.flow.Flow<Boolean> }
interface SessionStore2 { suspend fun checkAuthorized(): Boolean; suspend fun logOut(); suspend fun refreshSession(); fun observeToken(): kotlinx.coroutines.flow.Flow<String> }
suspend fun ProfileNavigator.openProfile(userId: Long?, prevScreenType: ProfilePrevScreenAttrs?, nickName: String?) {}
