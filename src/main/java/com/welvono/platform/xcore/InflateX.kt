package com.welvono.platform.xcore

import android.view.LayoutInflater
import android.view.ViewGroup

/** Inflates a binding into this view group with the group's inflater (block is Binding::inflate). */
inline fun <VB> ViewGroup.inflate(block: (LayoutInflater, ViewGroup) -> VB): VB =
    block(LayoutInflater.from(context), this)

/** Inflates a binding into parent with the parent's inflater (block is Binding::inflate). */
@JvmName("inflateInto")
inline fun <VB> inflate(parent: ViewGroup, block: (LayoutInflater, ViewGroup) -> VB): VB = parent.inflate(block)
