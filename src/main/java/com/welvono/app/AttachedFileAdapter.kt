/*
 * Lists the files attached to a message draft in a RecyclerView and follows the view model's
 * attachedFiles stream. The constructor installs this adapter on the view, then starts collecting
 * attachedFiles into an ItemsCollector that is handed this adapter. Each bound row loads the
 * file's preview and shows the name only for files that are neither images nor videos. Its detach
 * button sends that row's file back to the view model.
 */
package com.welvono.app

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import ru.eltebex.chat_sdk.entity.EltebexFileInfo

class AttachedFileAdapter(
    val recyclerView: RecyclerView,
    val viewModel: MessagesViewModel,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
) : RecyclerView.Adapter<AttachedFileAdapter.AttachedFileViewHolder>() {

    /**
     * Starts empty, so getItemCount is zero until something assigns a list.
     */
    var items: List<EltebexFileInfo> = emptyList()

    init {
        recyclerView.adapter = this
        // The adapter is set on the view before collection starts, so the view is already attached
        // when the first emission is handled.
        viewModel.attachedFiles.collectIn(lifecycleCoroutineScope, ItemsCollector(this))
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: AttachedFileViewHolder, position: Int) {
        val file = items[position]
        // The themed drawable is used as the placeholder while the preview loads.
        holder.binding.styleValues
            .resolveThemeRef(R.attr.eltebex_chat_attached_file_preview_image)
            .getResourceId(R.attr.eltebex_drawable_1)
            .let { errorDrawable ->
                holder.binding.previewImage.loadImage(
                    file.uri,
                    placeholderRes = errorDrawable,
                )
            }


        // The listener is replaced on every bind, so a recycled holder always detaches the file it
        // currently shows.
        holder.binding.detachButton.setOnClickListener { viewModel.detachFile(file) }

        // Images and videos get a blank title because the preview stands in for the name. Setting
        // it explicitly clears text left over from a recycled row.
        holder.binding.titleText.text = if (file.isImage || file.isVideo) "" else file.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachedFileViewHolder {
        // Inflates the row with its default style and wraps the root through the
        // AttachedFileBinding constructor reference.
        val binding = parent.inflateBindingFromContainer(
            R.layout.eltebex_item_chat_attached_file,
            R.style.Eltebex_Chat_Attached_File,
            ::AttachedFileBinding)
        return AttachedFileViewHolder(binding)
    }

    inner class AttachedFileViewHolder(
        val binding: AttachedFileBinding,
    ) : RecyclerView.ViewHolder(binding.rootView)

    class AttachedFileBinding(rootView: View, defaultStyleId: Int) : ViewStyler(rootView, defaultStyleId) {
        val previewImage = rootView.findViewById<ImageView>(R.id.iv_preview)
        val detachButton = rootView.findViewById<ImageView>(R.id.iv_detach)
        val titleText = rootView.findViewById<TextView>(R.id.tv_title)
    }
}
