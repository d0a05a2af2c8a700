package com.welvono.platform.uikit.recycler

/**
 * Simple View that represents a model.
 */
interface BaseView<T : BaseView.Model> {

    /**
     * Sets model.
     */
    fun setModel(model: T? = null)


    /**
     * Model required to draw view.
     */
    open class Model(
        internal val id: String,
        internal val view: ViewFactory<*>
    )
}
