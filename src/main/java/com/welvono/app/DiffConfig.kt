/*
 * Holds a DiffUtil result together with a flag for whether moves are detected.
 */
package com.welvono.app

import androidx.recyclerview.widget.DiffUtil

class DiffConfig(
    val diff: DiffUtil.DiffResult,
    val detectMoves: Boolean,
)
