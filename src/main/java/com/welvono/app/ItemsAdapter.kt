/*
 * Binds each entry of items to one row holder: a title, an "all" link and a horizontal list whose
 * inner adapter depends on the kind of section. Taps and sideways scrolls go to the
 * SectionActionListener together with the section's id. Holders are recycled between sections, so
 * every bind replaces the layout manager, the inner adapter and the scroll listeners, and sets the
 * visibility again.
 */
package com.welvono.app

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The discover sections of the search screen: a section of videos (title, "all" and its previews)
 * or a row of banners. Callers fill [items] and dispatch the changes.
 */
class ItemsAdapter(private val listener: SectionActionListener) : RecyclerView.Adapter<ItemsAdapter.ItemViewHolder>() {

    /**
     * getItemCount and onBindViewHolder read this list directly by index; nothing here copies it.
     */
    val items = ArrayList<Section>()

    /** What a discover section reports: scrolls, banner and video taps, and "all". */
    interface SectionActionListener {
        fun onSectionScrolled(sectionId: Long)
        fun onBannerScrolled(sectionId: Long, url: String)
        fun onBannerClicked(sectionId: Long, url: String)
        fun onSectionFeedClicked(sectionId: Long, feedConfigId: String?, staticIds: List<Long>)
        fun onItemClicked(sectionId: Long, previewEntity: PreviewEntity)
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.discoverSectionTitle)
        val all: TextView = view.findViewById(R.id.discoverSectionAll)
        val list: RecyclerView = view.findViewById(R.id.discoverSectionList)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_discover_section, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val section = items[position]
        // A fresh horizontal manager on each bind; the banner scroll listener casts the manager to
        // LinearLayoutManager, and this line makes that cast hold.
        holder.list.layoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // Drops the listeners that the holder's previous section added, so scrolls are not
        // reported twice or under the old section's id.
        holder.list.clearOnScrollListeners()
        when (section) {
            is Section.DiscoverSectionEntity -> {
                holder.title.text = section.title
                holder.title.visibility = View.VISIBLE
                // Set to VISIBLE explicitly because a holder that last showed banners had both of
                // these views set to GONE.
                holder.all.visibility = View.VISIBLE
                holder.all.setOnClickListener {
                    listener.onSectionFeedClicked(section.sectionId, section.feedConfigId, section.staticIds)
                }
                holder.list.adapter = PreviewsAdapter(section.widgets) { listener.onItemClicked(section.sectionId, it) }
                holder.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // Only sideways movement counts, so layout passes that call onScrolled
                        // with dx 0 report nothing; one drag still reports many times.
                        if (dx != 0) listener.onSectionScrolled(section.sectionId)
                    }
                })
            }
            is Section.BannersEntity -> {
                holder.title.visibility = View.GONE
                holder.all.visibility = View.GONE
                // The id passed to onBannerClicked is whatever BannerListAdapter reports back; it
                // is built here with section.sectionId.
                holder.list.adapter = BannerListAdapter(section.sectionId, section.banners, object : BannerListAdapter.BannerActions {
                    override fun onBannerClick(id: Long, url: String) = listener.onBannerClicked(id, url)
                })
                holder.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // first is -1 when nothing is visible; getOrNull then yields null and no
                        // event goes out. With first at 2, banners[2].actionUrl is reported.
                        val first = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        if (dx != 0) section.banners.getOrNull(first)?.let { listener.onBannerScrolled(section.sectionId, it.actionUrl) }
                    }
                })
            }
        }
    }

    /** The videos of one section, as covers. */
    private class PreviewsAdapter(
        private val previews: List<PreviewEntity>,
        private val onClick: (PreviewEntity) -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = previews.size

        /**
         * The holder is anonymous and caches no views, so each bind looks up the cover by id.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_search_grid, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val preview = previews[position]
            val cover = holder.itemView.findViewById<ImageView>(R.id.searchGridCoverImageView)
            // Loads an image only when the preview has a cover; with no cover the view is left as
            // it is.
            preview.cover?.let { cover.loadImage(Uri.parse(it)) }
            holder.itemView.setOnClickListener { onClick(preview) }
        }
    }
}
