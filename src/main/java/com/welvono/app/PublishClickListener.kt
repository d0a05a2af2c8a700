package com.welvono.app

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.welvono.features.publish.presentation.PublishFragment
import kotlinx.coroutines.launch

class PublishClickListener(
    private val fragment: PublishFragment,
    private val action: Int
) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        // Codes: 0 goes back, 1 starts publishClickCoroutine, 2 opens the thread subjects, any other shows
        // suggestions.
        when(action) {
            0 -> fragment.mainNavigator.navigateBack()
            // Tied to the view lifecycle, so the coroutine is cancelled when the fragment's view
            // is destroyed.
            1 -> fragment.viewLifecycleOwner.lifecycleScope.launch { publishClickCoroutine(fragment) }
            2 -> fragment.mainNavigator.openTags()
            else -> {
                // Suggestions are only shown once some text has been typed
                if(fragment.binding.descriptionEditText.text.isNotEmpty()) {
                    fragment.binding.descriptionEditText.showDropDown()
                }
            }
        }
    }
}
