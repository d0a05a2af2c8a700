package com.welvono.app

/**
 * The state of the open comments sheet, shared by its interactors: the content, the comment and
 * reply it was opened at, the offsets of their pages, and the comment chosen for the options.
 */
class CommentParams {
    var contentId: Long = 0

    /**
     * The comment the sheet was opened at, and the reply inside its thread.
     */
    var cursor: Long? = null
    var afterId: Long? = null

    /**
     * Where the page holding that comment starts, and where its reply page starts.
     */
    var offset: Int = 0
    var nextOffset: Int = 0

    /**
     * The start offset of the last comments page loaded.
     */
    var startOffset: Long = 0

    var comment: UserComment? = null
}
