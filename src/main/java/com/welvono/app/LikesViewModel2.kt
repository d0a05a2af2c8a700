package com.welvono.app

/**
 * The paging of the likes list, as the likes screen's view model takes it.
 */
class LikesViewModel2(val repository: PagingCommandProcessor<LikeUser>)
