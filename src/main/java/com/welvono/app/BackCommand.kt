package com.welvono.app

/** Goes back one screen. */
class BackCommand(val toRoot: Boolean) : ChipzTag
