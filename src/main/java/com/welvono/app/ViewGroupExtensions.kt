package com.welvono.app

import android.view.View
import android.view.ViewGroup

/** Возвращает первый дочерний View в ViewGroup, бросает исключение если пустой. */
internal fun ViewGroup.getFirstChild(): View =
  getChildAt(0) ?: throw IndexOutOfBoundsException("Index: 0, Size: $childCount")
