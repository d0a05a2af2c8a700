/*
 * Builds a TagsFeedFragment whose arguments bundle holds the tag id, the tag name and
 * openSource.value under the keys tagId, tagName and source.
 */
package com.welvono.app

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.welvono.features.search.presentation.ui.tags.TagsFeedFragment
import com.welvono.app.SearchFilterHolder.ContentType2

class TagsFeedFragmentFactory(private val tagId: Long, private val tagName: String, private val openSource: ContentType2) : FragmentFactory {

  override fun createFragment(): Fragment {
    val fragment = TagsFeedFragment()
    // bundleOf stores tagId as a Long and tagName as a String.
    val pairs = arrayOf(Pair("tagId", tagId), Pair("tagName", tagName), Pair("source", openSource.value))
    fragment.arguments = bundleOf(*pairs)
    return fragment
  }
}
