package uikit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.welvono.platform.uikit.databinding.TopSnackBarViewBinding

/** The top snackbar (top_snack_bar_layout): a frame holding the snackbar view with its title. */
open class TopSnackbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val binding: TopSnackBarViewBinding = TopSnackBarViewBinding.inflate(LayoutInflater.from(context), this, true)
}
