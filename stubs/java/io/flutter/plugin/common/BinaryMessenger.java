// Flutter host stand-in: BinaryMessenger, carrying method calls between Dart and the plug-in.
package io.flutter.plugin.common;

import h.a.e.a.m_2;

public interface BinaryMessenger {
  void send(String channel, String method, Object arguments);

  void setMessageHandler(String channel, m_2.c_2 handler);
}
