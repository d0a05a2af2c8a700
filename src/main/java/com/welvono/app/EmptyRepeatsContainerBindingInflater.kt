/*
 * Inflates the empty repeats layout into the given parent and checks that its image, description
 * and title views exist before wrapping the parent in a ViewBindingHolder3.
 */
package com.welvono.app

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewbinding.ViewBindings

object EmptyRepeatsContainerBindingInflater : Function2<LayoutInflater, ViewGroup, ViewBindingHolder3> {

    override fun invoke(p1: LayoutInflater, p2: ViewGroup): ViewBindingHolder3 {
        // Inflating with a root attaches the layout to p2, so the children are searched for in p2
        // itself.
        p1.inflate(R.layout.empty_repeats_container, p2)
        // Each required child is checked in turn; the first one missing is reported
        var missingViewResourceId = R.id.iv_image
        if (ViewBindings.findChildViewById<ImageView>(p2, R.id.iv_image) != null) {
            missingViewResourceId = R.id.tv_describe
            if (ViewBindings.findChildViewById<TextView>(p2, R.id.tv_describe) != null) {
                missingViewResourceId = R.id.tv_title
                if (ViewBindings.findChildViewById<TextView>(p2, R.id.tv_title) != null) {
                    return ViewBindingHolder3(p2)
                }
            }
        }
        // The exception names the view by its full resource name rather than its numeric id.
        val missingViewResourceName = p2.resources.getResourceName(missingViewResourceId)
        throw NullPointerException("Missing required view with ID: $missingViewResourceName")
    }
}
