/*
 * An immutable id and name pair, both nullable and defaulting to null.
 */
package com.welvono.app

data class ThreadSubjectModel(val id: Long? = null, val name: String? = null)
