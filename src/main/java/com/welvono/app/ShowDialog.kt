package com.welvono.app

/** Shows the dialog fragment that [screen] creates over the current screen. */
class ShowDialog(val screen: FragmentFactory) : ChipzTag
