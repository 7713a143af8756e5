/*
 * Registers one PdfTileModule built on the given context, which callers pick out with single(),
 * and no view managers, since the returned list is always empty.
 */
package net.lorlenor.pdftile

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/** The start: the app lists this package, and React Native asks it for the PdfTile module. */
class PdfTilePackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    listOf(PdfTileModule(reactContext))

  // PdfTile draws no views of its own.
  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
    emptyList()
}
