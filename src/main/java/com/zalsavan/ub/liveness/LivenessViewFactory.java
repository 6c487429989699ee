/*
 * Builds one LivenessView per platform-view request from the "businessID" in the creation map, and
 * keeps the latest one for getView.
 */
package com.zalsavan.ub.liveness;

import android.content.Context;

import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

/**
 * Makes the verify views; the newest one is kept so MethodRouter can start and stop its check.
 */
public class LivenessViewFactory extends PlatformViewFactory {
  /**
   * Null until the first create, then always the newest view.
   */
  private LivenessView view;

  public LivenessViewFactory(StandardMessageCodec createArgsCodec) {
    super(createArgsCodec);
  }

  @Override
  public PlatformView create(Context context, int viewId, Object args) {
    Map<?, ?> params = (Map<?, ?>) args;
    // Null args give a null business id; args that are not a Map throw ClassCastException.
    view = new LivenessView(context, params == null ? null : (String) params.get("businessID"));
    return view;
  }

  public LivenessView getView() {
    return view;
  }
}
