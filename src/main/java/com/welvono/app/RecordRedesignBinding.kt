/*
 * Holds the views of the redesigned record screen, each handed in through the constructor, so the
 * screen reaches every view through a property without looking it up again. The root
 * ConstraintLayout stays private and is handed out only through getRoot.
 */
package com.welvono.app

import android.view.TextureView
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView
import com.welvono.features.record.camera.impl.record.panel.CameraRecordPanelRedesign
import com.welvono.features.record.camera.impl.record.trackbar.RecordTrackPanelRedesign
import com.welvono.platform.uikit.PrompterView

/** Binding for fragment_record_redesign: the views its screen looks up. */
class RecordRedesignBinding(
    private val rootView: ConstraintLayout,
    val avatar: ShapeableImageView,
    val back: AppCompatImageView,
    val btnPrompter: AppCompatImageView,
    val changeCamera: AppCompatImageView,
    val description: AppCompatTextView,
    val hashTagsTextView: AppCompatTextView,
    val nickname: AppCompatTextView,
    val parentTitle: TextView,
    val preview: TextureView,
    val prompter: PrompterView,
    val prompterBackground: View,
    val prompterSpeed: AppCompatImageView,
    val recordPanel: CameraRecordPanelRedesign,
    val title: AppCompatTextView,
    val trackPanel: RecordTrackPanelRedesign,
    val verticalLine: View
) : ViewBinding {
    /**
     * Returns the same layout given to the constructor, and its narrowed ConstraintLayout type
     * spares callers a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
