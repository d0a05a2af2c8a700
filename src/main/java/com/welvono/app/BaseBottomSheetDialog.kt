package com.welvono.app

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.welvono.app.ThemeAttributeResolver.resolveAttr

// The given theme id is mapped before it is passed to BottomSheetDialog.
abstract class BaseBottomSheetDialog(context: Context,
                                     themeResId: Int) :
    BottomSheetDialog(context, resolveAttr(themeResId))
