/*
 * Holds the fields of a banner with value semantics written by hand: two instances are equal when
 * all four nullable fields match.
 */
package com.welvono.app

class BannerOptionsData(
        val imageUrl: String?,
        val linkUrl: String?,
        val previewUrl: String?,
        val title: String?,
) {
    override fun toString(): String {
        return "BannerOptionsData(imageUrl=" + imageUrl + ", linkUrl=" + linkUrl + ", previewUrl=" + previewUrl + ", title=" + title + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Two nulls in the same field count as equal, because != on nullable types compares
        // values.
        if (other !is BannerOptionsData) return false
        if (this.imageUrl != other.imageUrl) return false
        if (this.linkUrl != other.linkUrl) return false
        if (this.previewUrl != other.previewUrl) return false
        if (this.title != other.title) return false
        return true
    }

    /**
     * Uses the same four fields as equals, so equal objects get equal hashes; a null field adds 0,
     * e.g. only title "x" set gives 0, 0, 0, then 31*0+120 = 120.
     */
    override fun hashCode(): Int {
        var res = imageUrl?.hashCode() ?: 0
        res = 31 * res + (linkUrl?.hashCode() ?: 0)
        res = 31 * res + (previewUrl?.hashCode() ?: 0)
        res = 31 * res + (title?.hashCode() ?: 0)
        return res
    }
}
