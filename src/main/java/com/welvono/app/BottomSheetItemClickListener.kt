/*
 * Handles a tap on a bottom sheet row by selecting the item at the fixed position through the
 * dialog's view model, then dismissing the dialog.
 */
package com.welvono.app

import android.view.View
import androidx.lifecycle.viewModelScope
import com.welvono.modules.bottomsheet.core.ui.TestBottomSheetFragmentDialog
import kotlinx.coroutines.launch

class BottomSheetItemClickListener(private val dialog: TestBottomSheetFragmentDialog, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = dialog.viewModel
        val item = viewModel.items[position]
        // launch returns at once, so the dismissal does not wait for selection to finish.
        viewModel.viewModelScope.launch {
            viewModel.onItemSelected(item)
        }
        dialog.dismiss()
    }
}
