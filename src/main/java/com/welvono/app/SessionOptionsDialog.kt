package com.welvono.app

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.welvono.features.record.camera.impl.record.EditPrompterDialog

/** The prompter's text editor of the recording session [sessionUuid] (RecordViewModel's showSessionOptionsDialog). */
class SessionOptionsDialog(private val sessionUuid: String) : FeatureFlags {
    override fun createFragment(): Fragment = EditPrompterDialog().apply {
        arguments = bundleOf("publishSessionUUID" to sessionUuid)
    }
}
