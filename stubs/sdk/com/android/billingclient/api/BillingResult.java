// Stand-in for Google Play Billing's BillingResult (not on Maven Central): the type that
// PurchasesUpdatedListener receives.
package com.android.billingclient.api;

public final class BillingResult {
}
