// Flutter host stand-in: BinaryMessenger, carrying method calls between Dart and the plug-in.
package io.flutter.plugin.common;

/**
 * Flutter's BinaryMessenger carries encoded ByteBuffer messages; this one passes method names and
 * arguments unencoded.
 */
public interface BinaryMessenger {
  void send(String channel, String method, Object arguments);

  void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
