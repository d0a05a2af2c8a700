/*
 * Immutable banner value pairing an id with image and action URLs.
 */
package com.welvono.app

data class BannerEntity(val id:Long,val imageUrl:String,val actionUrl:String)
