/*
 * A ScreenList of fragment factories with no behaviour of its own.
 */
package com.welvono.app

import java.util.ArrayList

class ScreenStack(screens: ArrayList<FragmentFactory>) : ScreenList(screens) {
}
