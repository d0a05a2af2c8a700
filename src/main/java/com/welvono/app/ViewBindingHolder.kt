/*
 * Wraps a SectionBinding's root view as a section view holder.
 */
package com.welvono.app

class ViewBindingHolder(binding: SectionBinding) : MainTopicalAdapter.SectionViewHolder(binding.root) {

}
