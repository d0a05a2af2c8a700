// Stand-in for Google Play Billing's PurchasesUpdatedListener (not on Maven Central): the callback
// that BillingUpdateListener implements.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
