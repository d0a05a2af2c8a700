/*
 * Holds one interest's id, title, selection state and optional image URI.
 */
package com.welvono.app

data class InterestEntity(
    val id :Long,
    val title:String,
    val isSelected: Boolean,
    val selectedImageUri: String?
    )
