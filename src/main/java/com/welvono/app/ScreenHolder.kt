/*
 * Open base type that holds a FragmentFactory screen and is marked as a ChipzTag.
 */
package com.welvono.app

open class ScreenHolder constructor(val screen: FragmentFactory)  : ChipzTag
