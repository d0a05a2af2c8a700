/*
 * Runs dependency injection for this initializer through the app component, logging debug messages
 * tagged with the class name before and after.
 */
package com.welvono.app

class AppInitializer(val appComponent: AppComponent) {

    fun init() {
        val log = Logger2.forest
        log.tagAll(AppInitializer::class.java.simpleName)//tag = className
        log.debug("start init")
        appComponent.inject(this)
        log.tagAll(AppInitializer::class.java.simpleName)
        log.debug("finish init")
    }

}
