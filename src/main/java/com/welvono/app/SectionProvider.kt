package com.welvono.app

/** The paging of a section's videos, one per section id ([SectionContentSource]). */
interface SectionProvider {
    fun processorFor(id: Long, source: String): FeedProcessorHolder
}
