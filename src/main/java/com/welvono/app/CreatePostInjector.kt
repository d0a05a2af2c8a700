package com.welvono.app

import com.welvono.chipz.ui.createpost.CreatePostBottomSheet

/** The scoped component of the create-post sheet. */
interface CreatePostInjector : PreviewEngine {
    fun inject(sheet: CreatePostBottomSheet)
}
