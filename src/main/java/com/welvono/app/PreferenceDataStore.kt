package com.welvono.app

class PreferenceDataStore(
    delegate: a43
) : i00<zb2> {

    private val delegate: i00<zb2> = delegate

    /**
     * Every update marks kw1.b true, so the result must be a kw1 or the cast throws.
     */
    override suspend fun a(transform: suspend (zb2) -> zb2): zb2 =
        delegate.a { prefs ->
            transform(prefs).also {
                (it as kw1).b.set(true)
            }
        }

    override val data: bt0<zb2>
        get() = delegate.data

}
