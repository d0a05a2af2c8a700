/*
 * A reusable two-argument function object that builds a form button view holder from a view and an
 * integer, described as a constructor reference.
 */
package com.welvono.app

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl

object ViewHolderFactory5 :
    FunctionReferenceImpl(2, EltebexFormAdapter.ButtonViewHolder::class.java, "<init>", "<init>(Landroid/view/View;I)V", 0), Function2<View, Int, Any?> {
    override fun invoke(view: View, p2: Int): EltebexFormAdapter.ButtonViewHolder = EltebexFormAdapter.ButtonViewHolder(view, p2)
}
