// Stand-in for React Native's bridge (see README).
package com.facebook.react.uimanager;

/** Empty: there only for ReactPackage.createViewManagers' return type. */
public abstract class ViewManager<T, C> {}
