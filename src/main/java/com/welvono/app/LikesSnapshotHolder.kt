/*
 * Holds a likes snapshot repository and has no behaviour of its own.
 */
package com.welvono.app

class LikesSnapshotHolder(
    val likesSnapshotRepository: LikesSnapshotRepository
)
