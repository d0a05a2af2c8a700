package com.welvono.app;

import java.util.Map;

public interface HeadersProvider {

    /**
     * Interface fields are static, so this client is built once when the interface is initialised
     * and is shared by all implementations.
     */
    ApiClient client = createClient();

    static ApiClient createClient() {
        final ApiClient.Builder builder = new ApiClient.Builder();

        return new ApiClient(builder.settings);
    }

    Map<String, String> getHeaders();
}
