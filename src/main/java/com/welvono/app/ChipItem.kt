package com.welvono.app

/** A content item of a chips widget under a lost name (NewFeedThreadsFlowCollector names it so too). */
typealias ChipItem = TopicalWidgetEntity
