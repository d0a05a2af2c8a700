/*
 * On invoke, queues a StoreValueTask built from the parent's viewModel and key and this value.
 */
package com.welvono.app

class StoreEntryAction(
    private val parent: OfflineFormSelectorAdapter,
    private val value: String
): () -> Unit {
    override fun invoke() {
        with(parent) {
            viewModel.execute(StoreValueTask(viewModel, value, key))
        }
    }
}
