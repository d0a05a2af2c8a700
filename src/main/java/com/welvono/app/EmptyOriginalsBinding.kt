/*
 * Inflates the empty-originals layout straight into the given parent and wraps that parent, with
 * the layout's button, as the binding's root.
 */
package com.welvono.app

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** Binding for view_empty_originals, merged into EmptyOriginalsComponent: its record button. */
class EmptyOriginalsBinding(private val rootView: ViewGroup, val button: MaterialButton) : ViewBinding {
    override fun getRoot(): ViewGroup = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): EmptyOriginalsBinding {
            inflater.inflate(R.layout.view_empty_originals, parent)
            // The button is looked up in the parent because inflate with a non-null root attaches
            // the new views to it.
            return EmptyOriginalsBinding(parent, parent.findViewById(R.id.button))
        }
    }
}
