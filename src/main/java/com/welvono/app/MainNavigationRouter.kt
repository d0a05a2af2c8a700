package com.welvono.app

/** The router of MainActivity's container (mainFragmentContainerView). */
class MainNavigationRouter : Router()
