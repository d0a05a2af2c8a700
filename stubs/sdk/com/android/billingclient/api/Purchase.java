// Stand-in for Google Play Billing's Purchase (not on Maven Central): the type that
// PurchasesUpdatedListener receives; no purchase is ever made, so none is built.
package com.android.billingclient.api;

public final class Purchase {
}
