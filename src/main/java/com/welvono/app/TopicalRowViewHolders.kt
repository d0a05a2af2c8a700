package com.welvono.app

import com.welvono.platform.uikit.databinding.WidgetDividerItemBinding

/** The rows of the topical list that show no data: the divider between widgets, the spacer between sections, the loading row. */
class WidgetDividerViewHolder(binding: WidgetDividerItemBinding) : MainTopicalAdapter.SectionViewHolder(binding.root)

class DividerViewHolder(binding: SpaceViewBinding) : MainTopicalAdapter.SectionViewHolder(binding.root)

class LoadingViewHolder(binding: ProgressBinding) : MainTopicalAdapter.SectionViewHolder(binding.root)
