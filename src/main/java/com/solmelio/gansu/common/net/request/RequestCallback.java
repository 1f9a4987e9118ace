/*
 * Receives the resolved URL and the exception's text once for each failed call.
 */
package com.solmelio.gansu.common.net.request;

/**
 * Handed in by the app; HttpRequest tells it of each request that fails.
 */
public interface RequestCallback {
    void onFailure(String url, String reason);
}
