// Flutter host stand-in: FlutterPlugin (a), FlutterAssets (a_2) and FlutterPluginBinding (b_2).
package io.flutter.embedding.engine.j;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewRegistry;

public interface a {
  void onAttachedToEngine(b_2 binding);

  void onDetachedFromEngine(b_2 binding);

  interface a_2 {}

  class b_2 {
    private final Context context;
    private final BinaryMessenger messenger;
    private final a_2 assets;
    private final PlatformViewRegistry registry;

    public b_2(Context context, BinaryMessenger messenger, a_2 assets, PlatformViewRegistry registry) {
      this.context = context;
      this.messenger = messenger;
      this.assets = assets;
      this.registry = registry;
    }

    public Context a() {
      return context;
    }

    public BinaryMessenger b() {
      return messenger;
    }

    public a_2 c() {
      return assets;
    }

    public PlatformViewRegistry e() {
      return registry;
    }
  }
}
