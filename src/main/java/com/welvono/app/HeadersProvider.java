/*
 * Supplies request headers; all implementers share one OkHttpClient, built with builder defaults
 * when the interface initializes.
 */
package com.welvono.app;

import java.util.Map;

import okhttp3.OkHttpClient;

public interface HeadersProvider {

    OkHttpClient client = createClient();

    static OkHttpClient createClient() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        return new OkHttpClient(builder);
    }

    Map<String, String> getHeaders();
}
