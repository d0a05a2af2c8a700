package com.welvono.platform.xcore

/** The application id; the application sets it from its package name when it starts. */
var APPLICATION_ID: String = "com.welvono.app"
    private set

fun setAPPLICATION_ID(id: String) {
    APPLICATION_ID = id
}
