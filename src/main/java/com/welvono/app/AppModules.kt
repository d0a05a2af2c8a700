package com.welvono.app

import android.app.Application

/**
 * The modules MainApp hands to [ApplicationComponent]. The graph's switching providers build
 * every object themselves, so a module holds no state; only the application module keeps the
 * Application, which its providers hand out as the Context and as the scoped view-model registry.
 */
class ModuleConfig(@JvmField val application: Application)

/** The module of the auth session bindings (the session token, the API client factory). */
class SessionModule

/** The module of the repositories (users, notifications, badges, events). */
class AppDataModule

/** The module of the feed database binding. */
class FeedDatabaseModule

/**
 * The module of the analytics bindings (the event builders over the analytics loggers); it keeps
 * the Application for the app-context id store.
 */
class AnalyticsModule(@JvmField val application: Application)

/** The module of the onboarding video player. */
class OnboardingModule

/** The module of the HTTP factory, the analytics loggers and the event sender. */
class CoreModule
