package com.welvono.app

/**
 * The application-wide graph as screens, services and initializers see it: MainApp holds it and
 * [ApplicationComponent] implements it. Each class that injects itself through it has an inject
 * method here.
 */
interface AppComponent
