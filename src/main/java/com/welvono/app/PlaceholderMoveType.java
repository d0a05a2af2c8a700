/*
 * The three kinds of move between items and placeholders: item to placeholder, placeholder to
 * item, and a placeholder changing position.
 */
package com.welvono.app;

public enum PlaceholderMoveType {

	ITEM_TO_PLACEHOLDER,
	PLACEHOLDER_TO_ITEM,
	PLACEHOLDER_POSITION_CHANGE
}
