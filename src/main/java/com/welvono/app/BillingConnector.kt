/*
 * Keeps two executors and three injected collaborators and hands them out through the overridden
 * getters. The listener stored by a(listener) decides what b() does. When a listener is set, b()
 * builds a BillingClient on the UI executor and starts its connection with a BillingStateListener.
 */
package com.welvono.app

import android.content.Context
import com.android.billingclient.api.BillingClient
import java.util.concurrent.Executor

class BillingConnector(
    private val context: Context,
    private val workerExecutor: Executor,
    private val uiExecutor: Executor,
    billingInfoStorage: com.yandex.metrica.impl.ob.n,
    private val billingInfoSender: com.yandex.metrica.impl.ob.m,
    billingInfoManager: com.yandex.metrica.impl.ob.f,
    updatePolicy: com.yandex.metrica.impl.ob.h
) : com.yandex.metrica.impl.ob.k, com.yandex.metrica.impl.ob.j {

    /**
     * The constructor value of type f is kept under type l, the type that e() returns.
     */
    private val billingInfoManager: com.yandex.metrica.impl.ob.l = billingInfoManager

    private val updatePolicy: com.yandex.metrica.impl.ob.o = updatePolicy

    override fun a(): Executor {
        return workerExecutor
    }

    /**
     * Stays null until a(listener) is called, and b() does nothing while it is null.
     */
    private var purchaseListener: com.yandex.metrica.impl.ob.i? = null

    @Synchronized
    override fun a(listener: com.yandex.metrica.impl.ob.i?) {
        purchaseListener = listener
    }

    override fun b() {
        purchaseListener?.let { listener ->
            uiExecutor.execute(object : SafeRunnable() {
                override fun execute() {
                    val billingClient = BillingClient.newBuilder(context)
                        .setListener(BillingUpdateListener())
                        .enablePendingPurchases()
                        .build()

                    // The connector itself is passed along, so the state listener can reach the
                    // executors and collaborators through the getters.
                    billingClient.startConnection(
                        BillingStateListener(listener, billingClient, this@BillingConnector)
                    )
                }
            })
        }
    }

    override fun c(): Executor {
        return uiExecutor
    }

    override fun d(): com.yandex.metrica.impl.ob.m {
        return billingInfoSender
    }

    override fun e(): com.yandex.metrica.impl.ob.l {
        return billingInfoManager
    }

    override fun f(): com.yandex.metrica.impl.ob.o {
        return updatePolicy
    }

}
