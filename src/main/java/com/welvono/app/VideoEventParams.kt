/*
 * Assembles analytics parameters for a video event as an ordered list of name/value pairs.
 * buildParams takes a one-based context and maps it to an ordinal from 0 to 3. That ordinal picks
 * which name variant of the feed type, origin type, share action and reaction type goes into the
 * list. Optional fields are added only when set: ints and floats left at -1, and nullable values
 * left null, are skipped. toStreamParams and toAmplitudeParams fix the context and convert the
 * list to an array.
 */
package com.welvono.app

public class VideoEventParams(public val commonAttrs: FeedAnalyticsAttrs, public val watchedDuration: Int = -1, public val viewingDuration: Int = -1, public val watchedPercent: Float = -1f, public val shareScreenAction: VideoAnalytics.ShareAction? = null, public val isSelf: Boolean? = null, public val scrollDirection: Boolean? = null, public val autoScroll: Boolean? = null, public val isPaused: Boolean? = null, public val reactionType: VideoAnalytics.ReactionType? = null, public val reactionCount: Int? = null, public val notificationType: String? = null, public val tab: TabInfo? = null) {
    public val currentChip: String? = null
    public val totalItems: Int? = null
    public val itemPosition: Int? = null

    // context holds the target's ordinal plus one; 0 stands for no target
    public fun buildParams(context: Int): List<Pair<String, Any?>> {
        // Contexts other than 1 to 4 fail. Zero is rejected here, before any pair is built, and
        // any other out-of-range value throws UnknownOrdinalException at the first when on the
        // ordinal.
        if (context == 0) {
            throw NullPointerException()
        }
        val ordinal = context - 1
        return buildList<Pair<String, Any?>> {
            addAll(
                    buildList<Pair<String, Any?>> {
                        addAll(
                                listOf("author_id".to(commonAttrs.authorId), "author_nickname".to(commonAttrs.authorNickname), if (notificationType != null) {
                                    when (ordinal) {
                                        0, 1, 2, 3 -> {
                                            "context".to("notification")
                                        }
                                        else -> throw UnknownOrdinalException()
                                    }
                                }
                                else {
                                    "feed_type".to(when (ordinal) {
                                        // Picks the feedType field by ordinal. Ordinals 1 and 3
                                        // both give trackingName, so contexts 2 and 4 yield
                                        // identical feed_type values.
                                        0 -> commonAttrs.feedType.feedKey
                                        1 -> commonAttrs.feedType.trackingName
                                        2 -> commonAttrs.feedType.endpoint
                                        3 -> commonAttrs.feedType.trackingName
                                        else -> throw UnknownOrdinalException()
                                    })
                                }, "video_id".to(commonAttrs.videoId), "likes_count".to(commonAttrs.likesCount), "view_count".to(commonAttrs.viewCount), "shares_count".to(commonAttrs.sharesCount), "duration".to(commonAttrs.duration), "is_private".to(commonAttrs.isPrivate.toString()), "reply_permission_type".to(commonAttrs.threadType), "description".to(commonAttrs.description)))
                        // replies_allowed, theme_id and theme_name are appended after the fixed
                        // pairs only when present, so their positions shift with what is set.
                        commonAttrs.repliesAllowed?.let {
                            ParamLists.addNamedValue("replies_allowed", it.toString(), this)
                        }
                        // repeats_count is added only for origin videos, never for repeats.
                        if (commonAttrs.isOrigin) {
                            add("repeats_count".to(commonAttrs.repeatsCount))
                        }
                        commonAttrs.themeId?.let {
                            add("theme_id".to(it))
                        }
                        commonAttrs.themeName?.let {
                            ParamLists.addNamedValue("theme_name", it, this)
                        }
                    })
            // batch_id comes after the common-attribute block and before video_type in the output
            // order.
            commonAttrs.batchId?.let {
                ParamLists.addNamedValue("batch_id", it, this)
            }
            // The same isOrigin flag chooses ORIGIN or REPEAT. The name variant for video_type is
            // then picked with the same ordinal mapping as feed_type.
            val originType = if (commonAttrs.isOrigin) {
                OriginType.ORIGIN
            }
            else {
                OriginType.REPEAT
            }

            ParamLists.addNamedValue("video_type", when (ordinal) {
                0 -> originType.primaryName
                1 -> originType.secondaryName
                2 -> originType.tertiaryName
                3 -> originType.secondaryName
                else -> throw UnknownOrdinalException()
            }, this)
            addAll(
                    buildList<Pair<String, Any?>> {
                        // -1 is the default for these three fields and marks them as absent, so a
                        // real value of -1 is also dropped.
                        if (watchedDuration != -1) {
                            add("watched_duration".to(watchedDuration))
                        }
                        if (viewingDuration != -1) {
                            add("viewing_duration".to(viewingDuration))
                        }
                        if (watchedPercent != -1f) {
                            // Stored as a percentage: a watchedPercent of 0.42 becomes 42.0.
                            add("watched_percent".to(watchedPercent * 100f))
                        }
                    })
            commonAttrs.originId?.let {
                ParamLists.addNamedValue("video_origin_id", it.toString(), this)
            }
            // Share action, and below it the reaction type, use code, label or screenAction by
            // ordinal, again with ordinals 1 and 3 sharing label.
            shareScreenAction?.let {
                ParamLists.addNamedValue("share_screen_action", when (ordinal) {
                    0 -> it.code
                    1 -> it.label
                    2 -> it.screenAction
                    3 -> it.label
                    else -> throw UnknownOrdinalException()
                }, this)
            }
            isPaused?.let {
                ParamLists.addNamedValue("is_paused", it.toString(), this)
            }
            isSelf?.let {
                ParamLists.addNamedValue("is_self", it.toString(), this)
            }
            // Nested buildList blocks only group related optional pairs. Their contents are
            // appended in place, which keeps the overall order fixed.
            addAll(
                    buildList<Pair<String, Any?>> {
                        scrollDirection?.let {
                            add("scroll_direction".to(it))
                        }
                        autoScroll?.let {
                            ParamLists.addNamedValue("auto_scroll", it.toString(), this)
                        }
                    })
            addAll(
                    buildList<Pair<String, Any?>> {
                        reactionType?.let {
                            ParamLists.addNamedValue("reaction_type", when (ordinal) {
                                0 -> it.code
                                1 -> it.label
                                2 -> it.screenAction
                                3 -> it.label
                                else -> throw UnknownOrdinalException()
                            }, this)
                        }
                        reactionCount?.let {
                            ParamLists.addNamedValue("reaction_count", it.toString(), this)
                        }
                    })
            currentChip?.let {
                ParamLists.addNamedValue("current_chip", it, this)
            }
            totalItems?.let {
                add("total_items".to(it))
            }
            itemPosition?.let {
                add("item_position".to(it))
            }
            addAll(
                    buildList<Pair<String, Any?>> {
                        tab?.let {
                            // A tabType of 0 adds no tab pair, even when tab itself is set.
                            if (it.tabType != 0) {
                                ParamLists.addNamedValue("tab", tabName(it.tabType), this)
                            }
                        }
                    })
        }
    }

    /**
     * Context 2 gives ordinal 1, so names come from secondaryName, e.g. feed_type is
     * feedType.trackingName.
     */
    public fun toStreamParams(): Array<Pair<String, Any?>> {
        return buildParams(2).toTypedArray()
    }

    /**
     * Context 1 gives ordinal 0, so names come from the primary variants: feedKey, primaryName and
     * code.
     */
    public fun toAmplitudeParams(): Array<Pair<String, Any?>> {
        return buildParams(1).toTypedArray()
    }
}
