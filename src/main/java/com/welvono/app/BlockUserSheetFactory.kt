/*
 * Builds a block-user bottom sheet from fixed title and button texts plus a confirm callback,
 * creating a new sheet on every createFragment call.
 */
package com.welvono.app

import androidx.fragment.app.Fragment
import com.welvono.modules.complaint.ui.BlockUserBottomSheet

class BlockUserSheetFactory(
    val title: String,
    val positiveButton: String,
    val negativeButton: String,
    confirmAction: (() -> Unit)?,
) : FeatureFlags {

    var onConfirmed: (() -> Unit)? = confirmAction

    override fun createFragment(): Fragment =
        BlockUserBottomSheet().apply {
            // The qualified this is needed because inside apply a bare title would refer to the
            // sheet's own property.
            title = this@BlockUserSheetFactory.title
            positiveText = positiveButton
            negativeText = negativeButton
            // The callback is read when the sheet is built, so reassigning onConfirmed later does
            // not change sheets already created.
            onConfirmAction = onConfirmed
        }
}
