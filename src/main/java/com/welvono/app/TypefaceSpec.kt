package com.welvono.app

import android.graphics.Typeface

/** A text sticker's font: the loaded typeface of a font family in one weight. */
data class TypefaceSpec(val typeface: Typeface, val fontStyle: FontType, val weight: FontWeight)
