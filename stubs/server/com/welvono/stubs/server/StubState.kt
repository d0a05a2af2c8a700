// In-memory state of the stub backend (see StubServer). Each collection below is what the real
// backend would store; the views at the end turn records into the JSON that the app's DTOs read.
package com.welvono.stubs.server

import java.math.BigInteger
import java.security.MessageDigest
import java.time.OffsetDateTime
import java.util.UUID
import kotlin.random.Random

class StubState(private val server: StubServer) {

    class User(val id: Long, var phone: String?, val anonymous: Boolean) {
        var nickName: String? = null
        var name: String? = null
        var description: String? = null
        var birthday: String? = null
        var avatar: String? = null
        var scheduledDeleteAt: OffsetDateTime? = null
        /** The ids of the profile badges (StubState.badges) the user holds. */
        val badges = mutableListOf<Long>()
    }

    class Content(val id: Long, val userId: Long, val description: String, val tags: List<String>, val parentId: Long?) {
        val createdAt: OffsetDateTime = OffsetDateTime.now()
        var cover: String? = null
        val assetIds = mutableListOf<Long>()
        /** The ids of the users its creation request mentions. */
        val mentions = mutableListOf<Long>()
        /** user id → the reactions they gave it: reaction type (CreateReactionDto.id) → count. */
        val likes = LinkedHashMap<Long, MutableMap<Long, Int>>()
    }

    class Comment(val id: Long, val contentId: Long, val userId: Long, val text: String, val parentId: Long?) {
        val createdAt: OffsetDateTime = OffsetDateTime.now()
        val likes = LinkedHashSet<Long>()
    }

    class Notification(val id: Long, val userId: Long, val type: String, val fromUserId: Long, val contentId: Long?, val message: String) {
        val createdAt: OffsetDateTime = OffsetDateTime.now()
        var isNew = true
    }

    /** An upload: the parts PUT to its presigned URLs, and whether it was completed. */
    class Asset(val id: Long, val userId: Long, val contentId: Long?, val partsCount: Int) {
        val parts = sortedMapOf<Int, ByteArray>()
        var complete = false
        val bytes: ByteArray get() = parts.values.fold(ByteArray(0)) { all, part -> all + part }
    }

    class Section(val id: Long, val title: String, val tag: String?)

    private var nextId = 1L
    fun newId() = nextId++

    val users = LinkedHashMap<Long, User>()
    private val tokens = HashMap<String, Long>()
    private val refreshTokens = HashMap<String, Long>()
    private val smsCodes = HashMap<String, String>()
    private val anonymousUsers = HashMap<String, Long>()
    val devices = LinkedHashMap<String, Long>()
    val contents = LinkedHashMap<Long, Content>()
    val comments = LinkedHashMap<Long, Comment>()
    val notifications = mutableListOf<Notification>()
    val bookmarks = HashMap<Long, LinkedHashSet<Long>>()
    /** follower id → the ids of the users they follow */
    val follows = HashMap<Long, LinkedHashSet<Long>>()
    val assets = LinkedHashMap<Long, Asset>()
    val screens = HashMap<String, MutableList<Section>>()
    val sections = LinkedHashMap<Long, Section>()
    val themes = mutableListOf<Pair<Long, String>>()
    val badges = mutableListOf<Pair<Long, String>>()
    /** The interests offered at onboarding (id to title), and each user's picks. */
    val interests = mutableListOf<Pair<Long, String>>()
    val userInterests = HashMap<Long, List<Long>>()
    val configs = LinkedHashMap<String, String>()
    val shortUrls = LinkedHashMap<String, String>()
    val appContexts = LinkedHashMap<String, Map<String, Any?>>()
    val events = mutableListOf<Map<String, Any?>>()
    val complaints = mutableListOf<Map<String, Any?>>()
    /** user id → the replies listed to them in their thread's replies (contents/{id}/childs): what they have seen. */
    val seenReplies = HashMap<Long, MutableSet<Long>>()
    /** Users under a moderation restriction: the backend refuses their changes with 403 ModerationRestriction. */
    val restrictedUsers = HashSet<Long>()

    // --- sign-in -------------------------------------------------------------------------------

    /** Makes and remembers a six-digit login code for the phone (the app reads six digits from the
     * SMS); the log shows it as a phone would. */
    fun sendSmsCode(phone: String): String {
        val code = (100000 + Random.nextInt(900000)).toString()
        smsCodes[phone] = code
        println("stub backend: login code for $phone is $code")
        return code
    }

    /** The code last sent to the phone, as a test reads it off the phone. */
    fun smsCode(phone: String): String? = smsCodes[phone]

    fun confirmSmsCode(phone: String, code: String): User {
        if (smsCodes[phone] != code) throw HttpError(400, "Wrong code")
        smsCodes.remove(phone)
        // A new account gets the generated nickname "id" and six digits until the user picks one.
        return users.values.firstOrNull { it.phone == phone && !it.anonymous }
            ?: newUser(phone, anonymous = false).also { it.nickName = "id%06d".format(it.id) }
    }

    fun anonymousUser(deviceUuid: String): User =
        users.getValue(anonymousUsers.getOrPut(deviceUuid) { newUser(null, anonymous = true).id })

    fun newUser(phone: String?, anonymous: Boolean): User = User(newId(), phone, anonymous).also { users[it.id] = it }

    /** A new access and refresh token for the user. */
    fun issueTokens(userId: Long): Map<String, Any?> {
        val token = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        tokens[token] = userId
        refreshTokens[refresh] = userId
        return linkedMapOf("token" to token, "refreshToken" to refresh, "expiresAt" to OffsetDateTime.now().plusHours(1).toString())
    }

    /** Exchanges a refresh token (once) for new tokens. */
    fun refresh(refreshToken: String): Map<String, Any?> {
        val userId = refreshTokens.remove(refreshToken) ?: throw HttpError(401, "Unknown refresh token")
        return issueTokens(userId)
    }

    fun userForToken(token: String): Long? = tokens[token]

    /** Makes every access token invalid, as when they expire; refresh tokens stay. */
    fun expireTokens() = tokens.clear()

    fun revokeTokens(userId: Long) = tokens.values.removeAll { it == userId }

    /** Ends the user's sessions on the server (as a ban or a logout elsewhere): access and refresh tokens stop working. */
    fun endSessions(userId: Long) {
        revokeTokens(userId)
        refreshTokens.values.removeAll { it == userId }
    }

    // --- content and the actions on it -------------------------------------------------------

    fun addContent(userId: Long, description: String, tags: List<String> = emptyList(), parentId: Long? = null): Content =
        Content(newId(), userId, description, tags, parentId).also { contents[it.id] = it }

    fun content(id: Long): Content = contents[id] ?: throw HttpError(404, "No content $id")

    fun user(id: Long): User = users[id] ?: throw HttpError(404, "No user $id")

    fun comment(id: Long): Comment = comments[id] ?: throw HttpError(404, "No comment $id")

    /** Tells [userId] about an action of [fromUserId]; one's own actions raise nothing. */
    fun notify(userId: Long, type: String, fromUserId: Long, contentId: Long?, message: String) {
        if (userId != fromUserId) notifications += Notification(newId(), userId, type, fromUserId, contentId, message)
    }

    fun addComment(userId: Long, contentId: Long, text: String, parentId: Long?, mentions: List<Long>): Comment {
        val content = content(contentId)
        val comment = Comment(newId(), contentId, userId, text, parentId).also { comments[it.id] = it }
        if (parentId != null) notify(comment(parentId).userId, "NEW_REPLY", userId, contentId, text)
        else notify(content.userId, "NEW_COMMENT", userId, contentId, text)
        mentions.forEach { notify(it, "MENTION", userId, contentId, text) }
        return comment
    }

    /** A section of VIDEO content (the stored videos tagged [tag], all when null) on a screen. */
    fun addSection(screenId: String, title: String, tag: String?): Section =
        Section(newId(), title, tag).also {
            sections[it.id] = it
            screens.getOrPut(screenId) { mutableListOf() } += it
        }

    fun bookmark(userId: Long, contentId: Long) {
        content(contentId)
        bookmarks.getOrPut(userId) { LinkedHashSet() } += contentId
    }

    fun follow(followerId: Long, userId: Long) {
        user(userId)
        if (follows.getOrPut(followerId) { LinkedHashSet() }.add(userId)) notify(userId, "NEW_SUBSCRIBER", followerId, null, "")
    }

    fun followers(userId: Long): List<Long> = follows.filterValues { userId in it }.keys.toList()

    // --- uploads ---------------------------------------------------------------------------------

    /** A new asset whose parts are PUT to the server's own presigned URLs. */
    fun createUpload(userId: Long, contentId: Long?, partsCount: Int): Asset =
        Asset(newId(), userId, contentId, partsCount).also { asset ->
            assets[asset.id] = asset
            contentId?.let { content(it).assetIds += asset.id }
        }

    fun presignedUrls(asset: Asset): List<Map<String, Any?>> = (1..asset.partsCount).map {
        linkedMapOf("partNumber" to it, "presignedURL" to "${server.url}/upload/${asset.id}/$it")
    }

    fun md5(bytes: ByteArray): String = BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)).toString(16).padStart(32, '0')

    fun fileUrl(assetId: Long) = "${server.url}/files/$assetId"

    /** Keeps uploaded bytes (an avatar, a cover) as a complete one-part asset and gives its URL. */
    fun storeFile(userId: Long, bytes: ByteArray): String {
        val asset = createUpload(userId, null, 1)
        asset.parts[1] = bytes
        asset.complete = true
        return fileUrl(asset.id)
    }

    // --- views: records as the app's DTOs read them --------------------------------------------

    fun userShort(id: Long, viewer: Long?): MutableMap<String, Any?> {
        val u = user(id)
        return linkedMapOf(
            "id" to u.id, "nickName" to u.nickName, "name" to u.name, "avatar" to u.avatar,
            "description" to u.description, "isSubscribed" to (viewer != null && follows[viewer]?.contains(id) == true),
            "profileBadges" to u.badges, "countFollowers" to followers(id).size,
        )
    }

    fun userFull(id: Long, viewer: Long?): MutableMap<String, Any?> = userShort(id, viewer).apply {
        val u = user(id)
        remove("countFollowers")
        putAll(
            linkedMapOf(
                "countFollowings" to (follows[id]?.size ?: 0),
                "countFollowers" to followers(id).size,
                // The profile header's "subscribed by" row shows at most two of the followers.
                "topSubscribers" to followers(id).take(2).map { userShort(it, viewer) },
                "countLikes" to contents.values.filter { it.userId == id }.sumOf { it.likes.size },
                "birthday" to u.birthday,
                "phone" to u.phone,
                "isDefaultProfile" to (u.nickName == null),
                "isAnonymous" to u.anonymous,
                "role" to if (u.anonymous) "ANONYMOUS" else "USER",
            ),
        )
    }

    fun contentView(c: Content, viewer: Long?): MutableMap<String, Any?> = linkedMapOf(
        "id" to c.id,
        "contentType" to "UGC_VIDEO",
        "description" to c.description,
        "likeCount" to c.likes.size,
        "commentCount" to comments.values.count { it.contentId == c.id },
        // A content's tags are named with their "#", as the app writes them (TagEditor) and its tag rows
        // link and match them (HashtagSpans, TagClickHandler); the tag list (GET tags) keeps the stored name.
        "tags" to c.tags.map { linkedMapOf("id" to tagId(it), "name" to "#" + it.removePrefix("#")) },
        "listAssets" to c.assetIds.map { assetView(assets.getValue(it)) },
        "cover" to c.cover,
        "createdAt" to c.createdAt.toString(),
        "user" to userShort(c.userId, viewer),
        "isLiked" to (viewer != null && viewer in c.likes),
        "isBookmarked" to (viewer != null && bookmarks[viewer]?.contains(c.id) == true),
        "contentParentId" to c.parentId,
        "contentChildCount" to contents.values.count { it.parentId == c.id },
        // The origin is video 0 of its thread; its replies follow in the order they came.
        "childIndex" to (c.parentId?.let { p -> contents.values.filter { it.parentId == p }.indexOf(c) + 1 } ?: 0),
    )

    fun withParent(c: Content, viewer: Long?): MutableMap<String, Any?> =
        contentView(c, viewer).apply { put("parent", c.parentId?.let { contents[it] }?.let { contentView(it, viewer) }) }

    fun assetView(a: Asset): Map<String, Any?> = linkedMapOf(
        "id" to a.id, "contentId" to a.contentId, "filePath" to fileUrl(a.id),
        "assetStatus" to if (a.complete) "AVAILABLE" else "NEW",
    )

    fun commentView(c: Comment, viewer: Long?): Map<String, Any?> = linkedMapOf(
        "id" to c.id,
        "user" to userShort(c.userId, viewer),
        "message" to c.text,
        "isLiked" to (viewer != null && viewer in c.likes),
        "likeCount" to c.likes.size,
        "commentCount" to comments.values.count { it.parentId == c.id },
        "createdAt" to c.createdAt.toString(),
    )

    fun notificationView(n: Notification, viewer: Long?): Map<String, Any?> = linkedMapOf(
        "id" to n.id,
        "createdAt" to n.createdAt.toString(),
        "notificationType" to n.type,
        "type" to n.type,
        "isNew" to n.isNew,
        "message" to n.message,
        "targetUri" to n.contentId?.let { "${server.url}/link/users/content?contentId=$it" },
        "users" to listOf(userShort(n.fromUserId, viewer)),
        "totalUserCount" to 1,
    )

    /** Tags exist as the stored content names them. */
    fun tagNames(): List<String> = contents.values.flatMap { it.tags }.distinct()

    fun tagId(name: String): Long = tagNames().indexOf(name) + 1L
}
