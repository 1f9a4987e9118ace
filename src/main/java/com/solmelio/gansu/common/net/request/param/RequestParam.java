/*
 * Immutable pair; HttpRequest finds it by name, "file" or "callback", and casts the value, so its
 * type must match what that name expects.
 */
package com.solmelio.gansu.common.net.request.param;

/**
 * A named value, e.g. a file to upload or the listener of a download.
 */
public class RequestParam {
    private final String name;
    private final Object value;

    public RequestParam(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
