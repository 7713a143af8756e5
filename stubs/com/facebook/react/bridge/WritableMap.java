// Stand-in for React Native's bridge (see README).
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
  void putInt(String key, int value);
  void putString(String key, String value);
  void putArray(String key, WritableArray value);
}
