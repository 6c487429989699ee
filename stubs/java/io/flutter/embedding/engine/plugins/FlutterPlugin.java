// Flutter host stand-in: FlutterPlugin with its FlutterAssets and FlutterPluginBinding.
package io.flutter.embedding.engine.plugins;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewRegistry;

public interface FlutterPlugin {
  void onAttachedToEngine(FlutterPluginBinding binding);

  void onDetachedFromEngine(FlutterPluginBinding binding);

  /**
   * Flutter's FlutterAssets declares asset path lookups; this one declares none.
   */
  interface FlutterAssets {}

  class FlutterPluginBinding {
    private final Context context;
    private final BinaryMessenger messenger;
    private final FlutterAssets assets;
    private final PlatformViewRegistry registry;

    public FlutterPluginBinding(Context context, BinaryMessenger messenger, FlutterAssets assets,
        PlatformViewRegistry registry) {
      this.context = context;
      this.messenger = messenger;
      this.assets = assets;
      this.registry = registry;
    }

    public Context getApplicationContext() {
      return context;
    }

    public BinaryMessenger getBinaryMessenger() {
      return messenger;
    }

    public FlutterAssets getFlutterAssets() {
      return assets;
    }

    public PlatformViewRegistry getPlatformViewRegistry() {
      return registry;
    }
  }
}
