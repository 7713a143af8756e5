// Stand-in for React Native's bridge (see README).
package com.facebook.react.bridge;

import java.lang.annotation.*;

/**
 * Has no elements, unlike React Native's, which takes isBlockingSynchronousMethod.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactMethod {}
