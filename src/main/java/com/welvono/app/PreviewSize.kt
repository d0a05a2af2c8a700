/*
 * An open wrapper that holds a single android.util.Size for a preview.
 */
package com.welvono.app

import android.util.Size

open class PreviewSize(val size: Size)
