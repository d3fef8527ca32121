/*
 * Holds the given map itself; serializing succeeds only when the map object and all its values are
 * serializable.
 */
package com.miretia.agent.utils;

import java.io.Serializable;
import java.util.Map;

/** A map that can travel in an Intent's extras. */
public class SerializableMap implements Serializable {

    private final Map<String, Object> map;

    public SerializableMap(Map<String, Object> map) {
        this.map = map;
    }

    public Map<String, Object> getMap() {
        return map;
    }
}
