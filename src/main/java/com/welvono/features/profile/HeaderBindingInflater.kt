/*
 * Inflates the header layout straight into a parent supplied by the caller and gathers its child
 * views into a HeaderBinding. It is a function object, so it can be passed wherever a
 * (LayoutInflater, ViewGroup) -> HeaderBinding is expected, as HeaderComponent does through
 * inflate. The inflated views become children of the parent itself, so every lookup searches the
 * parent, and the parent becomes the binding's root. Each required view is looked up in turn, and
 * the first one that is absent stops the whole binding with a NullPointerException naming its
 * resource.
 */
package com.welvono.features.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.welvono.app.HeaderBinding
import com.welvono.chipz.R
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import uikit.ESNImageView

object HeaderBindingInflater : (LayoutInflater, ViewGroup) -> HeaderBinding {

    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup): HeaderBinding {
        if (viewGroup == null) {
            throw NullPointerException("parent")
        }
        // Passing the parent as root with no attachToRoot flag attaches the inflated views to it.
        // The returned view is not kept because the lookups below go through the parent.
        layoutInflater.inflate(R.layout.header, viewGroup)

        // The first view that cannot be found aborts the binding
        fun missing(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + viewGroup.resources.getResourceName(id))

        val avatar = ViewBindings.findChildViewById<ESNImageView>(viewGroup, R.id.avatar) ?: missing(R.id.avatar)
        val btnEditProfile = ViewBindings.findChildViewById<MaterialButton>(viewGroup, R.id.btn_edit_profile)
                ?: missing(R.id.btn_edit_profile)
        val btnSubscribe = ViewBindings.findChildViewById<ProfileSubscribeButton>(viewGroup, R.id.btn_subscribe)
                ?: missing(R.id.btn_subscribe)
        val description = ViewBindings.findChildViewById<TextView>(viewGroup, R.id.description) ?: missing(R.id.description)
        val firstSubscriberAvatarImageView =
                ViewBindings.findChildViewById<ESNImageView>(viewGroup, R.id.firstSubscriberAvatarImageView)
                        ?: missing(R.id.firstSubscriberAvatarImageView)
        val name = ViewBindings.findChildViewById<TextView>(viewGroup, R.id.name) ?: missing(R.id.name)
        val nickname = ViewBindings.findChildViewById<TextView>(viewGroup, R.id.nickname) ?: missing(R.id.nickname)
        val secondSubscriberAvatarImageView =
                ViewBindings.findChildViewById<ESNImageView>(viewGroup, R.id.secondSubscriberAvatarImageView)
                        ?: missing(R.id.secondSubscriberAvatarImageView)
        // The subscriber avatar frame only has to exist; its view is not handed to HeaderBinding.
        ViewBindings.findChildViewById<FrameLayout>(viewGroup, R.id.subscriberAvatarLayout)
                ?: missing(R.id.subscriberAvatarLayout)
        val subscriberNamesTextView = ViewBindings.findChildViewById<TextView>(viewGroup, R.id.subscriberNamesTextView)
                ?: missing(R.id.subscriberNamesTextView)
        val subscribers = ViewBindings.findChildViewById<TextView>(viewGroup, R.id.subscribers) ?: missing(R.id.subscribers)
        val subscriptions = ViewBindings.findChildViewById<TextView>(viewGroup, R.id.subscriptions)
                ?: missing(R.id.subscriptions)
        val topSubscribersLayout = ViewBindings.findChildViewById<ConstraintLayout>(viewGroup, R.id.topSubscribersLayout)
                ?: missing(R.id.topSubscribersLayout)

        // The arguments are positional, so their order must match the HeaderBinding constructor,
        // with the parent first as the root.
        return HeaderBinding(
                viewGroup,
            avatar,
            btnEditProfile,
            btnSubscribe,
            description,
                firstSubscriberAvatarImageView,
                name,
                nickname,
                secondSubscriberAvatarImageView,
                subscriberNamesTextView,
                subscribers,
                subscriptions,
            topSubscribersLayout
    )
    }
}
