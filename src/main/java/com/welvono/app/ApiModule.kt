package com.welvono.app

import android.app.Application

/**
 * The module whose providers (ApiServiceProvider, ServiceModuleValueProvider) build the API
 * objects and the values they send; it keeps the Application for the values that need a Context.
 */
class ApiModule(@JvmField val application: Application)
