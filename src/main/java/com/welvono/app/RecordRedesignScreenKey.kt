/*
 * Screen key for RECORD_REDESIGN. Each call builds a new RecordRedesignFragment with the parent
 * id, parent user id, skip flag and parent title in its arguments.
 */
package com.welvono.app

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.welvono.features.record.camera.impl.record.RecordRedesignFragment

class RecordRedesignScreenKey(
    val skipPublishScreen: Boolean,
    val parentTitle: String,
    val parentId: Long,
    val parentUserId: Long
) : FragmentFactory {

    override fun getKey() = ScreenKeys.RECORD_REDESIGN

    override fun createFragment(): Fragment {
        return RecordRedesignFragment().apply {
            // The key spellings differ in style ("parentID", "parent_title"), and each one has to
            // match exactly the key the fragment reads.
            arguments = bundleOf(
                "parentID" to parentId,
                "parentUserId" to parentUserId,
                "skipPublishScreen" to skipPublishScreen,
                "parent_title" to parentTitle
            )
        }
    }
}
