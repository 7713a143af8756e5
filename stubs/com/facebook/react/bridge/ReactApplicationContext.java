// Stand-in for React Native's bridge (see README).
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

/** Wraps the app's Context, so that getContentResolver() is the app's. */
public class ReactApplicationContext extends ContextWrapper {
  public ReactApplicationContext(Context base) {
    super(base);
  }
}
