package com.welvono.chipz.ui.tab

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/** The tab screen's root layout, over which the tab bar's tooltips are laid. */
class ESNContentReadyConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs)
