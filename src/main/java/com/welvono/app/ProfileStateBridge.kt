/*
 * Exposes ProfileStateRepository as a LongIndex by forwarding set and indexOf unchanged.
 */
package com.welvono.app

class ProfileStateBridge(private val profileStateRepository: ProfileStateRepository): LongIndex {
    override fun set(index: Int, value: Long) = profileStateRepository.set(index, value)

    override fun indexOf(index: Long): Int = profileStateRepository.indexOf(index)
}
