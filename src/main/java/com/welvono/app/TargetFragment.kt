package com.welvono.app

/** A screen that hosts the main tabs' container; screens nested in it show under the tab bar. */
interface TargetFragment
