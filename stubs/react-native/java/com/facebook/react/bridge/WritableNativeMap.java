/*
 * Stand-in for React Native's WritableNativeMap, which keeps its entries in native memory: here a
 * plain Java map, readable through toHashMap().
 */
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

public class WritableNativeMap implements WritableMap {

  private final Map<String, Object> entries = new HashMap<>();

  @Override
  public void putString(String key, String value) {
    entries.put(key, value);
  }

  @Override
  public void putMap(String key, WritableMap value) {
    entries.put(key, value);
  }

  /** The entries, with nested maps turned into HashMaps too. */
  public HashMap<String, Object> toHashMap() {
    HashMap<String, Object> copy = new HashMap<>();
    for (Map.Entry<String, Object> entry : entries.entrySet()) {
      Object value = entry.getValue();
      copy.put(entry.getKey(), value instanceof WritableNativeMap ? ((WritableNativeMap) value).toHashMap() : value);
    }
    return copy;
  }
}
