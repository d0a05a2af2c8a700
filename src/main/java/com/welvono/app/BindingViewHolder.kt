/*
 * Makes a section view holder from a binding's root view.
 */
package com.welvono.app

internal class BindingViewHolder(binding: SectionItemBinding) :
    SectionAdapter.SectionViewHolder(binding.root)
