/*
 * Holds state for the whole process in a singleton that is created lazily: the Flutter assets, the
 * method channel, and the single pending Result. MethodRouter stores each incoming call's Result
 * here before dispatching. Helpers then reply through sendResult or sendStatus, which do nothing
 * while no Result is stored. invokeChannelMethod sends native-to-Dart calls once a channel has
 * been set.
 */
package com.zalsavan.ub.plugin;

import androidx.annotation.Nullable;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide holder of the Flutter assets, channel and one pending result.
 */
public class PluginSession {
  private MethodChannel.Result result;
  private FlutterPlugin.FlutterAssets flutterAssets;
  private MethodChannel channel;

  /**
   * Created on the first getInstance call and reused after that.
   */
  static PluginSession instance;
  public static PluginSession getInstance() {
    if (instance != null) {
      return instance;
    }
    instance = new PluginSession();
    return instance;
  }

  public void invokeChannelMethod(String methodName, Object arguments) {
    if (channel != null) {
      channel.invokeMethod(methodName, arguments);
    }
  }

  public FlutterPlugin.FlutterAssets getFlutterAssets() {
    return flutterAssets;
  }

  public void sendResult(@Nullable Object value) {
    if (result != null) {
      result.success(value);
    }
  }

  /** Answers the {success, message} map that the share and verify jobs reply with. */
  public void sendStatus(boolean success, String message) {
    // For example, sendStatus(true, "ok") replies with the map {success: true, message: "ok"}.
    Map<String, Object> status = new HashMap<>();
    status.put("success", success);
    status.put("message", message);
    sendResult(status);
  }

  public void setFlutterAssets(FlutterPlugin.FlutterAssets flutterAssets) {
    this.flutterAssets = flutterAssets;
  }

  public void setResult(MethodChannel.Result result) {
    this.result = result;
  }

  public void setChannel(MethodChannel channel) {
    this.channel = channel;
  }
}
