package com.welvono.app

import javax.inject.Inject

/** Injected into the tab screen ([com.welvono.chipz.ui.tab.TabsFragment]), which calls nothing on it. */
class TabsSettings @Inject constructor()
