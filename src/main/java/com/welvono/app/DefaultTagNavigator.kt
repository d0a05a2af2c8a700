/*
 * Opens a hashtag's video feed through the bottom navigator when the tag is subscribed and through
 * the main navigator otherwise, passing the same id and name.
 */
package com.welvono.app

class DefaultTagNavigator(private val mainNavigator: MainNavigator, private val bottomNavigator: BottomNavigator) : HashTagFeedNavigationUseCase {
    override fun openTag(id: Long, tagName: String, isSubscribed: Boolean) {
        if (isSubscribed) {
            bottomNavigator.openHashTagFeed(id, tagName, SearchFilterHolder.ContentType2.VIDEO)
        } else {
            mainNavigator.openHashTagFeed(id, tagName, SearchFilterHolder.ContentType2.VIDEO)
        }
    }

}
