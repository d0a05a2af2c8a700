package com.welvono.app

import androidx.recyclerview.widget.o

/**
 * Immutable pair of the diff value and the detectMoves flag.
 */
class DiffConfig(
    val diff: o.d,
    val detectMoves: Boolean,
)
