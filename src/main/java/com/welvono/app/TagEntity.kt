/*
 * Value holder for a tag's numeric id and name, compared by both.
 */
package com.welvono.app

data class TagEntity(val id: Long, val name: String)
