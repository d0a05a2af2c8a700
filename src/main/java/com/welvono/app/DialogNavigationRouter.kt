package com.welvono.app

/** The router of the auth flow dialog's own container ([DialogNavigationFragmentManager]). */
class DialogNavigationRouter : Router()
