package com.welvono.platform.stdlib.files

import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

/** The system crop screen for the image at [input]; the cropped image is written to [output]. */
fun prepareCropIntent(input: Uri, output: Uri): Intent =
    Intent("com.android.camera.action.CROP")
        .setDataAndType(input, "image/*")
        .putExtra("crop", "true")
        .putExtra(MediaStore.EXTRA_OUTPUT, output)
        .apply { clipData = ClipData.newRawUri(null, output) }
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
