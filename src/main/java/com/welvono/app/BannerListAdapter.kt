/*
 * Fills a RecyclerView with banner images for the list identified by listId. onCreateViewHolder
 * inflates the item layout, whose root must be an ImageView, and wraps it in a BannerBinding and a
 * BannerViewHolder. onBindViewHolder sizes the image from the list height, loads the banner
 * picture and routes clicks to actions with the listId and the banner's actionUrl.
 */
package com.welvono.app

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

class BannerListAdapter(
    private val listId: Long,
    private val banners: List<BannerEntity>,
    private val actions: BannerActions
) : RecyclerView.Adapter<BannerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches item views itself.
        val view = layoutInflater.inflate(R.layout.item_discover_banner_item, parent, false)
            ?: throw NullPointerException("rootView")
        // The cast throws ClassCastException if the layout root is not an ImageView.
        val imageView = view as ImageView
        // The same ImageView serves as both the binding's root and its image.
        val binding = BannerBinding(imageView, imageView)
        return BannerViewHolder(listId, binding, actions)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val banner = banners[position]
        val image = holder.binding.image
        val resources = image.context.resources
        val width = resources.getDimensionPixelSize(R.dimen.banner_width)
        val height = resources.getDimensionPixelSize(R.dimen.banner_height)
        val listHeight = resources.getDimensionPixelSize(R.dimen.banners_list_height)
        // banners are shown at 16:10 inside the list
        val listWidth = listHeight * 16 / 10
        image.updateLayoutParams<ViewGroup.LayoutParams> {
            this.width = listWidth
            this.height = listHeight
        }
        // The bitmap is requested at banner_width by banner_height, independent of the 16:10 size
        // the view is laid out at.
        image.loadImage(Uri.parse(banner.imageUrl), width, height, false)
        // The listener is set on every bind, so a recycled holder reports the banner now at this
        // position, not the one it showed before.
        holder.itemView.setOnClickListener { actions.onBannerClick(listId, banner.actionUrl) }

    }

    override fun getItemCount(): Int {
        return banners.size
    }

    interface BannerActions : BannerViewHolder.Actions
}
