/*
 * Implements the Play Billing purchases-updated callback with an empty body, so neither the
 * billing result nor the purchase list is read.
 */
package com.welvono.app;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public final class BillingUpdateListener implements PurchasesUpdatedListener {

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {

    }
}
