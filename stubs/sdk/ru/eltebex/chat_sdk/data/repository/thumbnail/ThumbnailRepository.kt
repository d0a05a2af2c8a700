// Stand-in for the support chat SDK's thumbnail store (the SDK is not served by any registry); the
// app's files call none of its members.
package ru.eltebex.chat_sdk.data.repository.thumbnail

import android.content.Context

interface IThumbnailRepository

class ThumbnailRepository(private val appContext: Context) : IThumbnailRepository
