package com.welvono.app

/** The module whose providers (ApiServiceProvider) build the API objects; it holds no state. */
class ApiModule
