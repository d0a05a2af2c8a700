// The stub backend's endpoints: one route per path that the API classes
// (com.welvono.platform.services.apis) call. To add one: server.route("GET", "things/{id}") { call -> ... }.
package com.welvono.stubs.server

import java.time.OffsetDateTime

object BackendRoutes {

    private fun <T> List<T>.page(offset: Int, limit: Int): List<T> = drop(offset.coerceAtLeast(0)).take(limit.coerceAtLeast(0))

    private fun offsetPage(items: List<Any?>, total: Int, offset: Int) =
        linkedMapOf("content" to items, "total" to total, "offset" to offset)

    /** The users a request's "mentions" name: by userId, else by nickname. */
    private fun mentions(st: StubState, body: com.google.gson.JsonObject): List<Long> = body["mentions"]?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { m ->
        val o = m.asJsonObject
        o["userId"]?.takeIf { !it.isJsonNull }?.asLong
            ?: st.users.values.firstOrNull { it.nickName == o["nickname"]?.asString }?.id
    }.orEmpty()

    fun register(s: StubServer) {
        val st = s.state
        auth(s, st)
        users(s, st)
        content(s, st)
        comments(s, st)
        social(s, st)
        discovery(s, st)
        misc(s, st)
    }

    private fun auth(s: StubServer, st: StubState) {
        s.route("POST", "auth/sms-code") { call ->
            st.sendSmsCode(call.json()["phoneNumber"].asString)
            null
        }
        s.route("POST", "auth/sms-code/confirm") { call ->
            val body = call.json()
            val user = st.confirmSmsCode(body["phoneNumber"].asString, body["code"].asString)
            st.issueTokens(user.id) + ("user" to st.userFull(user.id, user.id))
        }
        s.route("POST", "auth/anonymous") { call ->
            val user = st.anonymousUser(call.json()["deviceUuid"].asString)
            st.issueTokens(user.id) + ("user" to st.userFull(user.id, user.id))
        }
        s.route("POST", "auth/refresh") { call -> st.refresh(call.json()["refreshToken"].asString) }
        s.route("POST", "authorization/devices") { call ->
            st.devices[call.json()["deviceId"].asString] = call.requireUser()
            null
        }
        s.route("POST", "authorization/logout") { call ->
            val userId = call.requireUser()
            call.json()["uuid"]?.takeIf { !it.isJsonNull }?.let { st.devices.remove(it.asString) }
            st.revokeTokens(userId)
            null
        }
        s.route("DELETE", "authorization/devices") { call ->
            call.requireUser()
            st.devices.remove(call.json()["uuid"].asString) ?: throw HttpError(404, "No such device")
            null
        }
    }

    private fun users(s: StubServer, st: StubState) {
        s.route("GET", "users/me") { call -> st.userFull(call.requireUser(), call.userId) }
        s.route("GET", "users/{id}/info") { call -> st.userFull(call.longParam("id"), call.userId) }
        s.route("GET", "users/nickname/{nickname}") { call ->
            val user = st.users.values.firstOrNull { it.nickName.equals(call.param("nickname"), ignoreCase = true) }
                ?: throw HttpError(404, "No user ${call.param("nickname")}")
            st.userFull(user.id, call.userId)
        }
        s.route("GET", "users/nickname/{nickname}/check") { call ->
            val user = st.user(call.requireUser())
            val nickname = call.param("nickname")
            if (!Regex("[a-z0-9._]{3,20}").matches(nickname)) {
                throw HttpError(400, "A nickname is 3 to 20 small letters, digits, dots or underscores")
            }
            if (st.users.values.any { it !== user && it.nickName.equals(nickname, ignoreCase = true) }) {
                throw HttpError(400, "Nickname $nickname is taken")
            }
            null
        }
        s.route("GET", "interests") { _ ->
            st.interests.map { (id, title) -> linkedMapOf("id" to id, "title" to title, "imageUrl" to null) }
        }
        s.route("PUT", "interests/me") { call ->
            val userId = call.requireUser()
            val ids = call.json()["interestIds"].asJsonArray.map { it.asLong }
            ids.firstOrNull { id -> st.interests.none { it.first == id } }?.let { throw HttpError(400, "No interest $it") }
            st.userInterests[userId] = ids
            null
        }
        s.route("POST", "users") { call ->
            val user = st.user(call.requireUser())
            val nickname = call.json()["nickname"].asString
            if (st.users.values.any { it !== user && it.nickName.equals(nickname, ignoreCase = true) }) {
                throw HttpError(409, "Nickname $nickname is taken")
            }
            user.nickName = nickname
            st.userFull(user.id, user.id)
        }
        s.route("PUT", "users/me") { call ->
            val user = st.user(call.requireUser())
            val body = call.json()
            fun text(name: String) = body[name]?.takeIf { !it.isJsonNull }?.asString
            text("nickname")?.let { nickname ->
                if (st.users.values.any { it !== user && it.nickName.equals(nickname, ignoreCase = true) }) {
                    throw HttpError(409, "Nickname $nickname is taken")
                }
                user.nickName = nickname
            }
            text("name")?.let { user.name = it }
            text("description")?.let { user.description = it }
            text("birthday")?.let { user.birthday = it }
            st.userFull(user.id, user.id)
        }
        s.route("POST", "users/me/avatar") { call ->
            val user = st.user(call.requireUser())
            user.avatar = st.storeFile(user.id, call.filePart())
            linkedMapOf("avatar" to user.avatar)
        }
        s.route("DELETE", "users/me") { call ->
            val user = st.user(call.requireUser())
            user.scheduledDeleteAt = OffsetDateTime.now().plusDays(call.long("delayDays") ?: 0)
            if (call.query["logout"] == "true") st.revokeTokens(user.id)
            linkedMapOf("scheduledDeleteAt" to user.scheduledDeleteAt.toString())
        }
        s.route("GET", "users") { call ->
            val nickname = call.query["nickname"].orEmpty()
            val found = st.users.values.filter { it.nickName?.startsWith(nickname, ignoreCase = true) == true }
                .sortedBy { it.nickName!!.lowercase() }
            val offset = call.int("offset", 0)
            offsetPage(found.page(offset, call.int("limit", 20)).map { st.userShort(it.id, call.userId) }, found.size, offset)
        }
        s.route("GET", "profile-badges") { _ ->
            linkedMapOf("content" to st.badges.map { (id, description) -> linkedMapOf("id" to id, "description" to description) })
        }
    }

    private fun content(s: StubServer, st: StubState) {
        s.route("GET", "contents/{id}") { call -> st.contentView(st.content(call.longParam("id")), call.userId) }
        fun videosOf(call: Call, userId: Long): Any {
            val repeats = call.query["contentSubtype"] == "repeat"
            val found = st.contents.values.filter { it.userId == userId && (it.parentId != null) == repeats }.reversed()
            val offset = call.int("offset", 0)
            return offsetPage(found.page(offset, call.int("limit", 20)).map { st.withParent(it, call.userId) }, found.size, offset)
        }
        s.route("GET", "contents/video/users/me") { call -> videosOf(call, call.requireUser()) }
        s.route("GET", "contents/video/users/{userId}") { call -> videosOf(call, call.longParam("userId")) }
        s.route("GET", "contents/{id}/childs") { call ->
            val parent = st.content(call.longParam("id"))
            val childs = st.contents.values.filter { it.parentId == parent.id }
            val offset = call.int("offset", 0)
            val page = childs.page(offset, call.int("limit", 20))
            call.userId?.let { st.seenReplies.getOrPut(it) { HashSet() } += page.map { c -> c.id } }
            offsetPage(page.map { st.contentView(it, call.userId) }, childs.size, offset)
        }
        // New replies: those not yet listed to the user in the thread's replies, other than their own; the first in reply order.
        s.route("GET", "contents/{id}/replies-count") { call ->
            val parent = st.content(call.longParam("id"))
            val childs = st.contents.values.filter { it.parentId == parent.id }
            val seen = call.userId?.let { st.seenReplies[it] }.orEmpty()
            val new = childs.filter { it.userId != call.userId && it.id !in seen }
            linkedMapOf("id" to parent.id, "total" to childs.size, "totalNew" to new.size, "firstNewChildId" to new.firstOrNull()?.id)
        }
        s.route("GET", "contents/{id}/download") { call ->
            val asset = st.content(call.longParam("id")).assetIds.firstOrNull()?.let { st.assets.getValue(it) }
            linkedMapOf("assetId" to asset?.id, "url" to asset?.let { st.fileUrl(it.id) }, "ready" to (asset?.complete == true))
        }
        s.route("PATCH", "contents/{id}/status") { call ->
            val content = st.content(call.longParam("id"))
            if (content.userId != call.requireUser()) throw HttpError(403, "Not your content")
            // An unpublished video leaves every listing: it is dropped from the store and the bookmarks.
            if (call.json()["contentStatus"]?.takeIf { !it.isJsonNull }?.asString == "UNPUBLISHED") {
                st.contents.remove(content.id)
                st.bookmarks.values.forEach { it.remove(content.id) }
            }
            linkedMapOf<String, Any?>()
        }
        s.route("POST", "contents/{id}/cover") { call ->
            val content = st.content(call.longParam("id"))
            if (content.userId != call.requireUser()) throw HttpError(403, "Not your content")
            content.cover = st.storeFile(content.userId, call.filePart())
            linkedMapOf("cover" to content.cover)
        }
        s.route("POST", "contents/ugc/video") { call ->
            val userId = call.requireUser()
            val body = call.json()
            fun text(name: String) = body[name]?.takeIf { !it.isJsonNull }?.asString
            val tags = body["tags"]?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject["name"].asString }.orEmpty()
            val parentId = body["contentParentId"]?.takeIf { !it.isJsonNull }?.asLong?.also { st.content(it) }
            val content = st.addContent(userId, text("description") ?: text("title").orEmpty(), tags, parentId)
            content.mentions += mentions(st, body)
            content.mentions.forEach { st.notify(it, "MENTION", userId, content.id, content.description) }
            // One part per 5 MB (the smallest part the uploader sends), at least one.
            val assets = body["assets"].asJsonArray.map { asset ->
                val size = asset.asJsonObject["fileSize"].asLong
                st.createUpload(userId, content.id, maxOf(1L, size / (5L * 1024 * 1024)).toInt())
            }
            linkedMapOf(
                "contentId" to content.id,
                "assets" to assets.map { linkedMapOf("contentId" to content.id, "assetId" to it.id, "presignedUrls" to st.presignedUrls(it)) },
            )
        }
        // A reaction is its type (CreateReactionDto.id) and count, kept per user; DELETE takes back the user's one of the type.
        s.route("POST", "contents/{id}/reactions") { call ->
            val userId = call.requireUser()
            val content = st.content(call.longParam("id"))
            val reaction = call.json()
            val first = userId !in content.likes
            content.likes.getOrPut(userId) { LinkedHashMap() }[reaction["id"].asLong] = reaction["count"].asInt
            if (first) st.notify(content.userId, "NEW_LIKE", userId, content.id, "")
            null
        }
        s.route("DELETE", "contents/{id}/reactions") { call ->
            val userId = call.requireUser()
            val content = st.content(call.longParam("id"))
            content.likes[userId]?.let { mine ->
                call.long("type")?.let(mine::remove)
                if (mine.isEmpty()) content.likes.remove(userId)
            }
            null
        }
        s.route("GET", "contents/{id}/reactions/users") { call ->
            val likes = st.content(call.longParam("id")).likes.entries.reversed()
            val page = likes.page(call.int("offset", 0), call.int("limit", 20)).map { (userId, reactions) ->
                linkedMapOf(
                    "user" to st.userShort(userId, call.userId),
                    "reactions" to reactions.map { (type, count) -> linkedMapOf("reaction" to linkedMapOf("id" to type), "count" to count) },
                )
            }
            linkedMapOf("users" to page, "reactionSum" to likes.sumOf { it.value.values.sum() }, "total" to likes.size)
        }
        s.route("GET", "bookmarks/feed") { call ->
            val ids = st.bookmarks[call.requireUser()].orEmpty().reversed()
            val offset = call.int("offset", 0)
            offsetPage(ids.page(offset, call.int("limit", 20)).map { st.contentView(st.content(it), call.userId) }, ids.size, offset)
        }
        s.route("POST", "bookmarks/{id}") { call ->
            st.bookmark(call.requireUser(), call.longParam("id"))
            null
        }
        s.route("DELETE", "bookmarks/{id}") { call ->
            st.bookmarks[call.requireUser()]?.remove(call.longParam("id"))
            null
        }
        s.route("PUT", "upload/{assetId}/{part}") { call ->
            val asset = st.assets[call.longParam("assetId")] ?: throw HttpError(404, "No upload")
            val part = call.param("part").toInt()
            if (part !in 1..asset.partsCount) throw HttpError(400, "No part $part")
            asset.parts[part] = call.bytes
            Raw(200, ByteArray(0), mapOf("ETag" to st.md5(call.bytes)))
        }
        s.route("PATCH", "assets/{id}/presigned") { call ->
            val asset = st.assets[call.longParam("id")] ?: throw HttpError(404, "No asset")
            val parts = call.json()["completeUpload"].asJsonArray.map { it.asJsonObject }
            if (parts.size != asset.partsCount) throw HttpError(400, "Expected ${asset.partsCount} parts")
            parts.forEach { part ->
                val number = part["partNumber"].asInt
                val stored = asset.parts[number] ?: throw HttpError(400, "Part $number was not uploaded")
                if (st.md5(stored).trimStart('0') != part["partTag"].asString.trimStart('0')) throw HttpError(400, "Part $number checksum differs")
            }
            asset.complete = true
            st.assetView(asset)
        }
        s.route("GET", "files/{assetId}") { call ->
            val asset = st.assets[call.longParam("assetId")]?.takeIf { it.complete } ?: throw HttpError(404, "No file")
            Raw(200, asset.bytes, mapOf("Content-Type" to "application/octet-stream"))
        }
    }

    private fun comments(s: StubServer, st: StubState) {
        fun list(call: Call, contentId: Long, parentId: Long?): Any {
            st.content(contentId)
            var found = st.comments.values.filter { it.contentId == contentId && it.parentId == parentId }
            if (call.query["sorting"] == "DESC") found = found.reversed()
            val offset = call.int("offset", 0)
            return linkedMapOf(
                "content" to found.page(offset, call.int("limit", 20)).map { st.commentView(it, call.userId) },
                "totalCommentCount" to st.comments.values.count { it.contentId == contentId },
                "total" to found.size,
                "offset" to offset,
            )
        }
        s.route("GET", "contents/{id}/comments") { call -> list(call, call.longParam("id"), null) }
        s.route("GET", "comments/content/{id}") { call -> list(call, call.longParam("id"), call.long("parentId")) }
        s.route("GET", "comments/{id}") { call -> st.commentView(st.comment(call.longParam("id")), call.userId) }
        s.route("POST", "comments") { call ->
            val body = call.json()
            val comment = st.addComment(call.requireUser(), body["contentId"].asLong, body["text"].asString, null, mentions(st, body))
            st.commentView(comment, call.userId)
        }
        s.route("POST", "comments/reply") { call ->
            val body = call.json()
            val parent = st.comment(body["commentId"].asLong)
            val comment = st.addComment(call.requireUser(), parent.contentId, body["text"].asString, parent.id, mentions(st, body))
            st.commentView(comment, call.userId)
        }
        s.route("POST", "comments/{id}/like") { call ->
            val userId = call.requireUser()
            val comment = st.comment(call.longParam("id"))
            if (comment.likes.add(userId)) st.notify(comment.userId, "NEW_LIKE_COMMENT", userId, comment.contentId, comment.text)
            null
        }
        s.route("DELETE", "comments/{id}/like") { call ->
            st.comment(call.longParam("id")).likes.remove(call.requireUser())
            null
        }
        s.route("DELETE", "comments/{id}") { call ->
            val comment = st.comment(call.longParam("id"))
            if (comment.userId != call.requireUser()) throw HttpError(403, "Not your comment")
            st.comments.values.removeAll { it.id == comment.id || it.parentId == comment.id }
            null
        }
        s.route("POST", "complaints/comments") { call ->
            val body = call.json()
            st.comment(body["commentId"].asLong)
            st.complaints += linkedMapOf("userId" to call.requireUser(), "commentId" to body["commentId"].asLong)
            null
        }
        s.route("POST", "complaints/contents") { call ->
            val body = call.json()
            st.content(body["contentId"].asLong)
            st.complaints += linkedMapOf("userId" to call.requireUser(), "contentId" to body["contentId"].asLong)
            null
        }
        s.route("POST", "complaints/users") { call ->
            val body = call.json()
            st.user(body["onUserId"].asLong)
            st.complaints += linkedMapOf("userId" to call.requireUser(), "onUserId" to body["onUserId"].asLong)
            null
        }
    }

    private fun social(s: StubServer, st: StubState) {
        fun users(call: Call, ids: List<Long>): Any {
            val nickname = call.query["nickname"]
            val found = ids.filter { nickname.isNullOrEmpty() || st.user(it).nickName?.contains(nickname, ignoreCase = true) == true }
            val offset = call.int("offset", 0)
            return offsetPage(found.page(offset, call.int("limit", 20)).map { st.userShort(it, call.userId) }, found.size, offset)
        }
        s.route("GET", "subscriptions/{userId}/followers") { call -> users(call, st.followers(call.longParam("userId"))) }
        s.route("GET", "subscriptions/{userId}/favourites") { call -> users(call, st.follows[call.longParam("userId")].orEmpty().toList()) }
        s.route("POST", "subscriptions/{userId}") { call ->
            val userId = call.requireUser()
            if (userId == call.longParam("userId")) throw HttpError(400, "Cannot follow oneself")
            st.follow(userId, call.longParam("userId"))
            null
        }
        s.route("DELETE", "subscriptions/{userId}") { call ->
            st.follows[call.requireUser()]?.remove(call.longParam("userId"))
            null
        }
        s.route("GET", "notifications") { call ->
            val userId = call.requireUser()
            var mine = st.notifications.filter { it.userId == userId }.reversed()
            if (call.query["sortBy"] == "isNew") mine = mine.sortedByDescending { it.isNew }
            val size = call.int("size", 20)
            linkedMapOf("content" to mine.page(call.int("page", 0) * size, size).map { st.notificationView(it, userId) }, "total" to mine.size)
        }
        s.route("GET", "notifications/new/count") { call ->
            val userId = call.requireUser()
            linkedMapOf("total" to st.notifications.count { it.userId == userId && it.isNew })
        }
    }

    private fun discovery(s: StubServer, st: StubState) {
        // A feed is the stored top-level content, newest first; batchId is where the next page starts.
        s.route("GET", "feeds/{configId}") { call ->
            val all = st.contents.values.filter { it.parentId == null }.reversed()
            val start = call.query["batchId"]?.toIntOrNull() ?: 0
            val limit = call.int("limit", 20)
            val page = all.page(start, limit)
            linkedMapOf("feed" to page.map { st.contentView(it, call.userId) }, "batchId" to (start + limit).takeIf { it < all.size }?.toString())
        }
        // "page" is where the page starts: the app sends the offset of its first thread (ChipzFeedRepository).
        s.route("GET", "feeds/{configId}/threads") { call ->
            val all = st.contents.values.reversed()
            val start = call.int("page", 0)
            val limit = call.int("limit", 20)
            linkedMapOf("feed" to all.page(start, limit).map { st.withParent(it, call.userId) }, "batchId" to (start + limit).takeIf { it < all.size }?.toString())
        }
        s.route("GET", "statics/screens/{id}") { call ->
            linkedMapOf("sections" to st.screens[call.param("id")].orEmpty().map {
                linkedMapOf("id" to it.id, "title" to it.title, "contentType" to "VIDEO")
            })
        }
        s.route("GET", "statics/sections/{id}") { call ->
            val section = st.sections[call.longParam("id")] ?: throw HttpError(404, "No section")
            val videos = st.contents.values.filter { it.parentId == null && (section.tag == null || section.tag in it.tags) }.reversed()
            linkedMapOf(
                "content" to linkedMapOf(
                    "id" to section.id, "title" to section.title, "contentType" to "VIDEO",
                    "videos" to videos.page(call.int("offset", 0), call.int("limit", 20)).map { st.contentView(it, call.userId) },
                ),
                "totalItems" to videos.size,
            )
        }
        s.route("GET", "search/contents") { call ->
            val text = call.query["text"].orEmpty()
            val found = st.contents.values.filter { it.description.contains(text, ignoreCase = true) }.reversed()
            val offset = call.int("offset", 0)
            offsetPage(found.page(offset, call.int("limit", 20)).map { st.contentView(it, call.userId) }, found.size, offset)
        }
        // The queries searched most often, counted over the searches received: "#tag" for a tag,
        // "@nickname" for a user, the text itself for threads.
        s.route("GET", "search/suggests") { call ->
            val searched = call.server.requests.mapNotNull { r ->
                when (r.path.trim('/')) {
                    "search/contents" -> r.query["text"]
                    "tags" -> r.query["name"]?.let { "#$it" }
                    "users" -> r.query["nickname"]?.let { "@$it" }
                    else -> null
                }?.takeIf { it.trimStart('#', '@').isNotBlank() }
            }
            val often = searched.groupingBy { it }.eachCount().entries.sortedByDescending { it.value }.take(10)
            linkedMapOf("content" to often.map { linkedMapOf("text" to it.key) }, "total" to often.size)
        }
        s.route("GET", "tags") { call ->
            val name = call.query["name"].orEmpty()
            val found = st.tagNames().filter { it.contains(name, ignoreCase = true) }
            val offset = call.int("offset", 0)
            offsetPage(
                found.page(offset, call.int("limit", 20)).map { tag ->
                    linkedMapOf("id" to st.tagId(tag), "name" to tag, "contentCount" to st.contents.values.count { tag in it.tags })
                },
                found.size, offset,
            )
        }
        // A tag's threads (the tag id as "tags" numbers it), newest first.
        s.route("GET", "tags/{id}/contents") { call ->
            val tag = st.tagNames().getOrNull(call.longParam("id").toInt() - 1)
            val found = st.contents.values.filter { tag in it.tags }.reversed()
            val offset = call.int("offset", 0)
            offsetPage(found.page(offset, call.int("limit", 20)).map { st.contentView(it, call.userId) }, found.size, offset)
        }
        s.route("GET", "themes") { _ -> st.themes.mapIndexed { i, (id, name) -> linkedMapOf("id" to id, "name" to name, "position" to i) } }
    }

    private fun misc(s: StubServer, st: StubState) {
        s.route("GET", "configs/my") { _ -> linkedMapOf("properties" to st.configs, "experimentsInfo" to emptyMap<String, Any>()) }
        s.route("POST", "short-urls") { call ->
            val original = call.json()["url"].asString
            val hash = st.md5(original.toByteArray()).take(8)
            st.shortUrls[hash] = original
            linkedMapOf("url" to "${s.url}/s/$hash", "hash" to hash, "original" to original)
        }
        s.route("GET", "s/{hash}") { call ->
            val original = st.shortUrls[call.param("hash")] ?: throw HttpError(404, "No short url")
            Raw(302, ByteArray(0), mapOf("Location" to original))
        }
        s.route("POST", "events/app-context") { call ->
            val body = call.json()
            st.appContexts[body["appContextId"].asString] = s.gson.fromJson<Map<String, Any?>>(body, Map::class.java)
            null
        }
        s.route("POST", "events") { call ->
            val errors = mutableListOf<String>()
            call.jsonElement().asJsonArray.forEach { e ->
                val event = e.asJsonObject
                val context = event["appContextId"]?.asString
                if (context !in st.appContexts) errors += "Unknown app context $context for ${event["eventName"]?.asString}"
                else st.events += s.gson.fromJson<Map<String, Any?>>(event, Map::class.java)
            }
            linkedMapOf("status" to if (errors.isEmpty()) 200 else 400, "message" to if (errors.isEmpty()) "ok" else "rejected", "errors" to errors)
        }
    }
}
