package com.welvono.app

/**
 * Builds the store of moderation restrictions (an HTTP 403 saves one, MainActivity's observer
 * opens the restriction sheet), with its own repository. The graph takes the one INSTANCE.
 */
class ForegroundTrackerFactory : Provider2<ModerationRestrictionStore> {

    override fun get(): ModerationRestrictionStore = ModerationRestrictionStore(ModerationRestrictionRepository())

    object InstanceHolder {
        @JvmField
        val INSTANCE = ForegroundTrackerFactory()
    }
}
