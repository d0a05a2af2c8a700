// Stand-in for the support chat SDK's shared graph (the SDK is not served by any registry): what
// the chat and preparation components take from it, and the module that builds the database.
package ru.eltebex.chat_sdk.di.common

import android.content.ContentResolver
import android.content.Context
import androidx.room.Room
import com.google.gson.Gson
import com.welvono.app.MultipartConverter
import com.welvono.app.OkHttpClientFactory
import com.welvono.app.ServiceLocator
import ru.eltebex.chat_sdk.data.repository._extra.ChatDatabase
import ru.eltebex.chat_sdk.data.repository.api.IApiRepository
import ru.eltebex.chat_sdk.data.repository.configuration.IUserInfoRepository
import ru.eltebex.chat_sdk.entity.EltebexChatConfiguration

interface CommonChatDeps {
    fun getMultipartConverter(): MultipartConverter
    fun getContentResolver(): ContentResolver
    fun getGson(): Gson
    fun getOkHttpClientFactory(): OkHttpClientFactory
    fun getChatDatabase(): ChatDatabase
    fun getUserInfoRepository(): IUserInfoRepository
    fun getChatConfiguration(): EltebexChatConfiguration
    fun getAppContext(): Context
    fun getApiRepository(): IApiRepository
    fun getApiFactory(): ServiceLocator
}

class CommonChatModuleProvides {
    fun chatDatabase(appContext: Context): ChatDatabase =
        Room.databaseBuilder(appContext, ChatDatabase::class.java, "eltebex_chat").build()
}
