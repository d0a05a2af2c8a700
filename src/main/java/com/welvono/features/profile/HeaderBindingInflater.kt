package com.welvono.features.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.welvono.app.HeaderBinding
import com.welvono.chipz.R
import com.welvono.app.findViewByIdRecursive
import com.google.android.material.button.MaterialButton
import uikit.ESNImageView

object HeaderBindingInflater : (LayoutInflater, ViewGroup) -> HeaderBinding {

    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup): HeaderBinding {
        if (viewGroup == null) {
            throw NullPointerException("parent")
        }
        // With a non-null root, inflate attaches the header views directly to viewGroup.
        layoutInflater.inflate(R.layout.header, viewGroup)

        // The first view that cannot be found aborts the binding
        fun missing(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + viewGroup.resources.getResourceName(id))

        // Each lookup searches viewGroup's whole tree, and the first absent ID throws with its
        // resource name.
        val avatar = findViewByIdRecursive<ESNImageView>(R.id.avatar, viewGroup) ?: missing(R.id.avatar)
        val btnEditProfile = findViewByIdRecursive<MaterialButton>(R.id.btn_edit_profile, viewGroup)
                ?: missing(R.id.btn_edit_profile)
        val btnSubscribe = findViewByIdRecursive<ProfileSubscribeButton>(R.id.btn_subscribe, viewGroup)
                ?: missing(R.id.btn_subscribe)
        val description = findViewByIdRecursive<TextView>(R.id.description, viewGroup) ?: missing(R.id.description)
        val firstSubscriberAvatarImageView =
                findViewByIdRecursive<ESNImageView>(R.id.firstSubscriberAvatarImageView, viewGroup)
                        ?: missing(R.id.firstSubscriberAvatarImageView)
        val name = findViewByIdRecursive<TextView>(R.id.name, viewGroup) ?: missing(R.id.name)
        val nickname = findViewByIdRecursive<TextView>(R.id.nickname, viewGroup) ?: missing(R.id.nickname)
        val secondSubscriberAvatarImageView =
                findViewByIdRecursive<ESNImageView>(R.id.secondSubscriberAvatarImageView, viewGroup)
                        ?: missing(R.id.secondSubscriberAvatarImageView)
        // subscriberAvatarLayout must exist in the layout, though it is not passed to
        // HeaderBinding.
        findViewByIdRecursive<FrameLayout>(R.id.subscriberAvatarLayout, viewGroup)
                ?: missing(R.id.subscriberAvatarLayout)
        val subscriberNamesTextView = findViewByIdRecursive<TextView>(R.id.subscriberNamesTextView, viewGroup)
                ?: missing(R.id.subscriberNamesTextView)
        val subscribers = findViewByIdRecursive<TextView>(R.id.subscribers, viewGroup) ?: missing(R.id.subscribers)
        val subscriptions = findViewByIdRecursive<TextView>(R.id.subscriptions, viewGroup)
                ?: missing(R.id.subscriptions)
        val topSubscribersLayout = findViewByIdRecursive<ConstraintLayout>(R.id.topSubscribersLayout, viewGroup)
                ?: missing(R.id.topSubscribersLayout)

        // Arguments are positional and must keep the order of HeaderBinding's constructor
        // parameters.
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
