package com.welvono.app

import com.welvono.features.comments.ui.CommentsNewBottomSheetDialogFragment
import com.welvono.features.comments.ui.CommentsViewModel
import com.welvono.features.profile.DebugMenuFragment
import com.welvono.features.profile.EmptyOriginalsComponent
import com.welvono.features.profile.presentation.ui.ProfileRepeatsFragment
import com.welvono.features.record.camera.impl.flip.FlipFragment
import com.welvono.features.record.camera.impl.record.RecordFragment
import com.welvono.features.subscriptions.presentation.SubscriptionsFragment
import com.welvono.modules.editorcore.ui.VideoEditorView
import com.welvono.features.record.camera.impl.record.EditPrompterClearAltAction
import com.welvono.features.record.camera.impl.record.EditPrompterDialog
import android.view.View

/**
 * OnClickDispatcher's types that repeat click lambdas their screens hold inline and that nothing
 * dispatches (the comments' cancel-reply, the debug menu's toggle row, the empty-originals button,
 * the repeats' search button, the flip and record screens' video pickers, the prompter editor's
 * close, the video editor's pause), type 21 of the older SubscriptionsFragment, which nothing opens, and type 6, whose
 * ClickForwarder no file declares. Kept out of the build (out-of-build.txt); OnClickDispatcher
 * holds the types the app's screens dispatch.
 */
internal fun OnClickDispatcher.duplicateBranch(v: View) {
    when (this.type) {
      5 -> {
        val f = this.target as CommentsNewBottomSheetDialogFragment
        f.viewModel.dispatch(CommentsViewModel.CancelReply)
      }
      6 -> {
        val f = this.target as ClickForwarder
        f.callback.handleClick()
      }
      11 -> {
        val f = this.target as DebugMenuFragment.FeatureToggleViewHolder
        val toggle = f.binding.toggle
        // A tap anywhere on the row flips the switch.
        toggle.setChecked(!toggle.isChecked)
      }
      12 -> {
        val f = this.target as EmptyOriginalsComponent
        val cs = f.coroutineScope
        // With no scope, the click does nothing.
        if (cs != null) {
          CoroutineLauncher.launch(cs, null, 0, EmptyOriginalsNavigation(f, null), 3)
        }
      }
      13 -> {
        val f = this.target as ProfileRepeatsFragment
        f.viewModel.doAction(ProfileRepeatsViewModel.ShowMoreAction)
      }
      16 -> {
        val f = this.target as FlipFragment
        // The picker coroutine is tied to the fragment's lifecycle and is cancelled with it.
        CoroutineLauncher.launch(LifecycleScopes.lifecycleScopeOf(f), null, 0, FlipFragment.PickVideoCoroutine(f, null), 3)
      }
      18 -> {
        val f = this.target as RecordFragment
        CoroutineLauncher.launch(LifecycleScopes.lifecycleScopeOf(f), null, 0, RecordFragment.PickVideoCoroutine(f, null), 3)
      }
      21 -> {
        val f = this.target as SubscriptionsFragment
        NetworkFetcher.navigateBack(f)
      }
      22 -> {
        val f = this.target as VideoEditorView
        val videoEditorCore = f.videoEditorCore
        val scene = videoEditorCore.scene
        // With no scene, the click does not toggle pause.
        val ticker = scene?.getTicker()
        ticker?.togglePause()
      }
      17 -> {
        val f = this.target as EditPrompterDialog
        f.runAfterDelay(EditPrompterClearAltAction(f))
      }
    }
}
