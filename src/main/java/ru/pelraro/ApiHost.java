/*
 * Contract for a request target: implementers supply the base address, two groups of query
 * parameters and the user agent.
 */
package ru.pelraro;

import android.net.Uri;

/**
 * A server the requests talk to: the address to build on, the query parameters every request
 * carries and the user agent. The requests read it under a second set of names (getUriBuilder,
 * getBaseUrlBuilder, addCommonParams); those lead to the same members.
 */
public interface ApiHost {

    Uri.Builder getUrlBuilder();

    void appendParams(Uri.Builder builder);

    void appendExtraParams(Uri.Builder builder);

    String getUserAgent();

    default Uri.Builder getUriBuilder() {
        return getUrlBuilder();
    }

    default Uri.Builder getBaseUrlBuilder() {
        return getUrlBuilder();
    }

    /**
     * The general parameters always go in before the extra ones, so their relative order in the
     * query is fixed.
     */
    default void addCommonParams(Uri.Builder builder) {
        appendParams(builder);
        appendExtraParams(builder);
    }
}
