package com.welvono.app

/**
 * The top-level comments of the open comments sheet.
 */
class CommentsSnapshot : GeneralCommentSnapshotRepositoryImpl()
