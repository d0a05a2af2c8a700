package com.welvono.app

/** The analytics that [AppStartUseCase.onAppStart] reports the app start to. */
class AppStartParams(val analytics: AnalyticsLoggers?)
