// Stand-in for Amplitude (com.amplitude:android-sdk). The real SDK keeps events in its own
// database and uploads them from a worker thread; this one keeps the client's settings and the
// events it is given.
package com.amplitude.api

object Amplitude {
    private val instance = AmplitudeClient()

    @JvmStatic
    fun getInstance(): AmplitudeClient = instance
}
