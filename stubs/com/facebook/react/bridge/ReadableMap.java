// Stand-in for React Native's bridge (see README).
package com.facebook.react.bridge;

public interface ReadableMap {
  boolean hasKey(String name);
  int getInt(String name);
  /** Null for a missing key. */
  String getString(String name);
}
