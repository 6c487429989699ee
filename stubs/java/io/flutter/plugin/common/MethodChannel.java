// Flutter host stand-in: MethodChannel with its MethodCallHandler and Result.
package io.flutter.plugin.common;

public class MethodChannel {
  public interface MethodCallHandler {
    void onMethodCall(MethodCall call, Result result);
  }

  public interface Result {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
  }

  private final BinaryMessenger messenger;
  private final String name;

  public MethodChannel(BinaryMessenger messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  public void invokeMethod(String method, Object arguments) {
    messenger.send(name, method, arguments);
  }

  /** As the engine does, a RuntimeException in the handler is answered as an error. */
  public void setMethodCallHandler(MethodCallHandler handler) {
    messenger.setMessageHandler(name, handler == null ? null : (call, result) -> {
      try {
        handler.onMethodCall(call, result);
      } catch (RuntimeException e) {
        // Flutter sends e.getMessage() with the stack trace as details; here the message is
        // e.toString() and details are null.
        result.error("error", e.toString(), null);
      }
    });
  }
}
