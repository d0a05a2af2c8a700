/*
 * A callable that forwards each text value to the adapter's view model as a search update tagged
 * with its entry's key.
 */
package com.welvono.app

internal class KeyedTextSaver(
    private val owner: OfflineFormListAdapter,
    private val keyRef: ChipzUserList.Item.ChipzContentType.Entry
) : (String) -> Unit {
    override fun invoke(data: String) {
        owner.viewModel.handleAction(SearchUpdateAction(owner.viewModel, keyRef.key, data))
    }
}
