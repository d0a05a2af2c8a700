package com.welvono.app

/** The test dialog sheet's model: its items are the rows of test_dialog; a picked one is the sheet's result. */
class TestDialogViewModel(private val resultObserver: ResultObserver) : BaseViewModel() {
    val items: List<Int> = listOf(0, 1, 2)

    suspend fun onItemSelected(item: Int) {
        resultObserver.submitResult(item)
    }
}
