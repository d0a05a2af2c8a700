package com.welvono.app

/** Shows or closes the dialog that hosts the container; false closes it. */
class DialogCommand(val show: Boolean) : ChipzTag
