/*
 * Keeps the passed ArrayList of screens, exposed through a read-only List type.
 */
package com.welvono.app

open class ScreenList(screens: ArrayList<FragmentFactory>) : ChipzTag {
    val screens: List<FragmentFactory> = screens
}
