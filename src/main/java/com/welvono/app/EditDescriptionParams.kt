/*
 * Builds the edit-description dialog as a fullscreen, fade-styled DialogFragment and passes the
 * session UUID, nickname, avatar, parent title and background flag in its arguments bundle. Keys
 * mix naming styles, e.g. publishSessionUUID for sessionUuid and parent_title for parentTitle.
 */
package com.welvono.app

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.welvono.features.editor.desciption.presentation.EditDescriptionDialog
import com.welvono.platform.uikit.R

class EditDescriptionParams(
    val hasParentBackground: Boolean,
    val sessionUuid: String,
    val nickname: String,
    val avatar: String,
    val parentTitle: String
) : FeatureFlags {
    override fun createFragment(): Fragment {
        return EditDescriptionDialog().apply {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.FullscreenDialog_Fade)
            arguments = bundleOf(
                "publishSessionUUID" to sessionUuid,
                "nickname" to nickname,
                "avatar" to avatar,
                "parent_title" to parentTitle,
                "hasParentBackground" to hasParentBackground
            )
        }
    }
}
