/*
 * Shows items as notification rows. Each new view holder gets the same open callback, deep-link
 * router and action listener, and binding passes it the entity at that position.
 */
package com.welvono.app

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The rows of the notifications list.
 */
class NotificationAdapter(
    openListener: EventsNotificationListCallback,
    private val deepLinkHandler: DeepLinkRouter,
    private val actionListener: NotificationActionListener,
) : RecyclerView.Adapter<NotificationViewHolder>() {

    val eventsNotificationListCallback = openListener

    /**
     * Replacing the list does not redraw any rows by itself. getItemCount and binding read
     * whichever list is set when they run.
     */
    var items: List<NotificationEntity> = emptyList()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = NotificationViewHolder(
        NotificationBinding.inflate(LayoutInflater.from(parent.context), parent),
        eventsNotificationListCallback,
        deepLinkHandler,
        actionListener
    )

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) = holder.bind(items[position])
}
