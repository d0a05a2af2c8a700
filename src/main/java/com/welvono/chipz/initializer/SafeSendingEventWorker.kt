/*
 * Background work that runs both app initializers, injects its own fields from MainApp's
 * component, and then calls clickStreamSender.sendImmediately once a session token is present. A
 * missing token or any exception returns failure.
 */
package com.welvono.chipz.initializer

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.welvono.app.AppInitializer
import com.welvono.app.AppInitializer2
import com.welvono.app.ClickStreamSender
import com.welvono.app.Logger2
import com.welvono.app.MainApp
import com.welvono.app.SessionAccessToken
import javax.inject.Inject

class SafeSendingEventWorker(
    private val appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    @Inject
    lateinit var clickStreamSender: ClickStreamSender

    @Inject
    lateinit var sessionAccessToken: SessionAccessToken

    override suspend fun doWork(): Result {
        return try {
            Logger2.tag("SafeSendingEventWorker").debug("doWork")

            // Application을 초기화한다.
            val component = (appContext as MainApp).appComponent
            // Both initializers run on every doWork call before injection. The cast above throws
            // if the context is not MainApp, and the catch below turns that into failure.
            AppInitializer(component).init()
            AppInitializer2(component).initialize()

            // Worker에 종속성을 주입한다.
            component.inject(this)

            // A token already held by the injected SessionAccessToken is kept. Only an empty one
            // is replaced by the "token" input, and a missing input gives an empty string.
            if (sessionAccessToken.token.isEmpty()) {
                sessionAccessToken.token =
                    inputData.getString("token") ?: ""
            }

            // Still empty after the fallback means neither source had a token, so the work fails
            // without sending.
            if (sessionAccessToken.token.isEmpty()) {
                Logger2.tag("SafeSendingEventWorker").debug("token is empty")
                Result.failure()
            } else {
                clickStreamSender.sendImmediately()
                Result.success()
            }
        } catch (e: Exception) {
            Logger2.tag(this@SafeSendingEventWorker.javaClass.simpleName).error(e)
            Result.failure()
        }

    }
}
