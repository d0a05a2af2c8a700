/*
 * Matches any text containing '#' and resolves it by removing every '#'.
 */
package com.welvono.app

class HashPrefixStripper : KeyValueStore {

    override fun resolve(text: String) = text.replace("#", "")

    override fun contains(text: String) = text.contains('#')
}
