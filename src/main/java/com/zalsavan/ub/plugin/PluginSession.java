package com.zalsavan.ub.plugin;

import androidx.annotation.Nullable;

import h.a.e.a.m_2;

import io.flutter.embedding.engine.j.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide holder of the engine, channel and one pending result.
 */
public class PluginSession {
  private m_2.d_2 result;
  private a.a_2 engine;
  private m_2 channel;

  static PluginSession instance;
  public static PluginSession getInstance() {
    if (instance != null) {
      return instance;
    }
    instance = new PluginSession();
    return instance;
  }

  /**
   * Dropped silently when no channel has been set.
   */
  public void invokeChannelMethod(String methodName, Object arguments) {
    if (channel != null) {
      channel.c(methodName, arguments);
    }
  }

  public a.a_2 getEngine() {
    return engine;
  }

  public void sendResult(@Nullable Object value) {
    // Does nothing when no result has been stored.
    if (result != null) {
      result.success(value);
    }
  }

  /** Answers the {success, message} map that the share and verify jobs reply with. */
  public void sendStatus(boolean success, String message) {
    Map<String, Object> status = new HashMap<>();
    status.put("success", success);
    status.put("message", message);
    sendResult(status);
  }

  public void setEngine(a.a_2 engine) {
    this.engine = engine;
  }

  public void setResult(m_2.d_2 result) {
    this.result = result;
  }

  public void setChannel(m_2 channel) {
    this.channel = channel;
  }
}
