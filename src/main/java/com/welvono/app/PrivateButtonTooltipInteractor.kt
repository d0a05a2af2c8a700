package com.welvono.app

import com.welvono.platform.uikit.tooltip.TooltipsManager

/**
 * The tooltip of the private-thread button on other users' profiles and the context whose
 * preferences remember that it was seen.
 */
class PrivateButtonTooltipInteractor(
    val contextHolder: AppContextHolder,
    val tooltip: TooltipsManager,
)
