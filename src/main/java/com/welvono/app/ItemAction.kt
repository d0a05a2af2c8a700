package com.welvono.app

/**
 * An action on a list item (PagingViewHolder.OnItemActionListener).
 */
interface ItemAction
