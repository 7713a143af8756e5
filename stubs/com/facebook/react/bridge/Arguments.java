// Stand-in for React Native's bridge (see README).
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.HashMap;

/** Maps and arrays over plain Java collections, so that whoever receives them can read them back. */
public class Arguments {
  /**
   * This stub returns a HashMap-backed map, while React Native returns a WritableNativeMap backed
   * by native code.
   */
  public static WritableMap createMap() {
    return new JavaMap();
  }

  public static WritableArray createArray() {
    return new JavaArray();
  }

  private static class JavaMap extends HashMap<String, Object> implements WritableMap {
    @Override public boolean hasKey(String name) { return containsKey(name); }
    @Override public int getInt(String name) { return ((Number) get(name)).intValue(); }
    @Override public String getString(String name) { return (String) get(name); }
    @Override public void putInt(String key, int value) { put(key, value); }
    @Override public void putString(String key, String value) { put(key, value); }
    @Override public void putArray(String key, WritableArray value) { put(key, value); }
  }

  private static class JavaArray extends ArrayList<Object> implements WritableArray {
    @Override public void pushMap(WritableMap value) { add(value); }
  }
}
