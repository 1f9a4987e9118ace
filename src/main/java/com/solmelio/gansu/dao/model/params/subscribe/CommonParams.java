/*
 * Collects string fields in a HashMap; getMap hands out the live map, not a copy, and a repeated
 * key keeps the last value.
 */
package com.solmelio.gansu.dao.model.params.subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * A request's parameters; HttpRequest sends getMap().
 */
public class CommonParams {
    private final Map<String, String> map = new HashMap<>();

    public void put(String key, String value) {
        map.put(key, value);
    }

    public Map<String, String> getMap() {
        return map;
    }
}
