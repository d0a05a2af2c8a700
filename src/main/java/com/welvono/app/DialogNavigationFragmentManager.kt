package com.welvono.app

/** Carries out navigation commands in the auth flow dialog's container. */
class DialogNavigationFragmentManager : MainNavigationFragmentManager()
