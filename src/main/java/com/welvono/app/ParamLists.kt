package com.welvono.app

object ParamLists {
    /**
     * Adds the pair name to value to an analytics parameter list.
     */
    @JvmStatic
    fun addNamedValue(name: String, value: Any?, params: MutableList<Pair<String, Any?>>) {
        params.add(name to value)
    }
}
