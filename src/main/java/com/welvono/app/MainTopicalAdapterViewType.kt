package com.welvono.app

/**
 * The view types of MainTopicalAdapter, in the order of the numbers its getItemViewType returns:
 * header 0, widget 1, widget divider (error row) 2, footer 3, section spacer (empty row) 4,
 * feed widget 5, feed header 6, loading 7.
 */
enum class MainTopicalAdapterViewType {
    SECTION_HEADER_CELL,
    WIDGET_CELL,
    WIDGET_DIVIDER_CELL,
    BUTTON_CELL,
    DIVIDER_CELL,
    FEED_WIDGET_CELL,
    FEED_HEADER_CELL,
    LOADING_CELL,
}
