/*
 * Opens a white-styled popup of profile item actions on long press, anchored to the row. The mode
 * decides which view holder and entity types are expected and what mode ActionMenuClickListener
 * receives. Each branch inflates the same menu and returns true.
 */
package com.welvono.app

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView

// Обработчик длительного нажатия для элементов меню
class ItemMenuLongClickListener(private val holder: RecyclerView.ViewHolder, private val entity: Any, private val mode: Int) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        // Mode 0 expects a PostViewHolder with a ProfileBookmark, mode 1 a FeedItemViewHolder3
        // with a RepeatShortEntity, and any other value, such as 2, a WidgetItemViewHolder with a
        // ProfileBookmark; a holder or entity of another type makes the cast throw
        // ClassCastException.
        when (mode) {
            0 -> {
                val itemHolder = holder as PostViewHolder
                val bookmark = entity as ProfileBookmark
                // Wrapping the context applies the white popup style, and the row's root view
                // serves as the anchor.
                val popupMenu = PopupMenu(
                    ContextThemeWrapper(
                        itemHolder.binding.root.context,
                        com.welvono.platform.uikit.R.style.Widget_App_PopupMenu_White
                    ), itemHolder.binding.root
                )
                popupMenu.inflate(R.menu.my_profile_item_menu)

                popupMenu.setOnMenuItemClickListener(
                    ActionMenuClickListener(
                        mode,
                        itemHolder,
                        bookmark
                    )
                )
                popupMenu.show()
                // Returning true consumes the long press, so no ordinary click is delivered after
                // it.
                return true
            }

            1 -> {
                val itemHolder = holder as FeedItemViewHolder3
                val bookmark = entity as RepeatShortEntity
                // This branch uses itemView for both the themed context and the anchor.
                val popupMenu = PopupMenu(
                    ContextThemeWrapper(
                        itemHolder.itemView.context,
                        com.welvono.platform.uikit.R.style.Widget_App_PopupMenu_White
                    ), itemHolder.itemView
                )
                popupMenu.inflate(R.menu.my_profile_item_menu)

                popupMenu.setOnMenuItemClickListener(
                    ActionMenuClickListener(
                        mode,
                        itemHolder,
                        bookmark
                    )
                )
                popupMenu.show()
                return true
            }

            else -> {
                val itemHolder = holder as WidgetItemViewHolder

                val bookmark = entity as ProfileBookmark
                val popupMenu = PopupMenu(
                    ContextThemeWrapper(
                        itemHolder.binding.root.context,
                        com.welvono.platform.uikit.R.style.Widget_App_PopupMenu_White
                    ), itemHolder.binding.root
                )
                popupMenu.inflate(R.menu.my_profile_item_menu)

                // ActionMenuClickListener takes WidgetItemViewHolder as its kind 0.
                popupMenu.setOnMenuItemClickListener(
                    ActionMenuClickListener(
                        0,
                        itemHolder,
                        bookmark
                    )
                )
                popupMenu.show()
                return true
            }
        }
    }
}
