package com.welvono.app

/**
 * Shared helpers: Glide's argument checks and the card view's styleable attributes. The members
 * that copied library internals stand in MiscHelpersLibraryBranches.kt, out of the build.
 */
class MiscHelpers {

	companion object {
		@JvmField val PRIMARY_INSTANCE = MiscHelpers()
		@JvmField val EMPTY_STRINGS:Array<String> = emptyArray()
		@JvmField val SECONDARY_INSTANCE = MiscHelpers()

		/**
		 * Each attribute's position here is its index in the resulting TypedArray, so reordering
		 * shifts every index lookup.
		 */
		@JvmField var CARD_VIEW_ATTRS = intArrayOf(
				android.R.attr.minWidth,
				android.R.attr.minHeight,
				R.attr.cardBackgroundColor,
				R.attr.cardCornerRadius,
				R.attr.cardElevation,
				R.attr.cardMaxElevation,
				R.attr.cardPreventCornerOverlap,
				R.attr.cardUseCompatPadding,
				R.attr.contentPadding,
				R.attr.contentPaddingBottom,
				R.attr.contentPaddingLeft,
				R.attr.contentPaddingRight,
				R.attr.contentPaddingTop
		)

		@JvmField val TERTIARY_INSTANCE = MiscHelpers()

		@JvmStatic
		fun checkArgument(expression:Boolean, errorMessage:String?) {
			if (!expression)
				throw IllegalArgumentException(errorMessage)
		}

		@JvmStatic
		fun checkNotNull(ref:Any?) {
			if (ref == null)
				throw NullPointerException("Argument must not be null")
		}
	}
}
