// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing, not on Maven
// Central): only the type, which ChipzUtils takes as a constructor parameter; nothing here connects.
package com.android.billingclient.api;

public abstract class BillingClient {
}
