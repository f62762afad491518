// Stand-in for React Native's WritableNativeMap: a plain Java map in place of the native one.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;

/**
 * React Native's is native-backed, not a Java map.
 */
public class WritableNativeMap extends LinkedHashMap<String, Object> implements WritableMap {
  @Override
  public void putString(String key, String value) {
    put(key, value);
  }
}
