package com.welvono.app

/**
 * Asks the user to confirm a complaint (or, for [ComplaintType.EmptyComplaint], a logout) and
 * sends it when they do.
 */
interface ComplaintAlertInteractor {
    fun show(bottomDialogType: ComplaintType)
}
