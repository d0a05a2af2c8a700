package com.welvono.app

/** Opens [screen] in place of the current one, without keeping the current one to go back to. */
class ReplaceScreen(val screen: FragmentFactory) : ChipzTag
