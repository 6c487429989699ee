// Flutter host stand-in: PlatformViewFactory.
package io.flutter.plugin.platform;

import android.content.Context;

import h.a.e.a.p;

public abstract class PlatformViewFactory {
  private final p createArgsCodec;

  protected PlatformViewFactory(p createArgsCodec) {
    this.createArgsCodec = createArgsCodec;
  }

  public final p getCreateArgsCodec() {
    return createArgsCodec;
  }

  public abstract PlatformView create(Context context, int viewId, Object args);
}
