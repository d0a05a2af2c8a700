package com.welvono.app

import androidx.annotation.StringRes
import com.welvono.platform.stdlib.ResourceResolver

/**
 * The address of a legal document that the profile menu opens: the terms of use or the privacy
 * policy.
 */
class LegalDocumentUseCase(
    private val resourceResolver: ResourceResolver,
    @StringRes private val linkRes: Int,
) {
    fun execute(): String = resourceResolver.getString(linkRes)
}
