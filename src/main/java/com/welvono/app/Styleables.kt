package com.welvono.app

/** The attribute sets that the text panel's views read by index. */
object Styleables {
    val panelColorAttrs: IntArray get() = R.styleable.PanelColor
    val panelFillAttrs: IntArray get() = R.styleable.PanelFill
    val textSizeAttrs: IntArray get() = R.styleable.TextSize
}
