package com.welvono.app

/**
 * The module of the profile screens' bindings, which ProfileComponent takes: like the application's
 * modules (AppModules.kt) it holds no state, as the component's providers build every object.
 */
class ProfileModule
