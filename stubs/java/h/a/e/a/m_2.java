// Flutter host stand-in: MethodChannel with its MethodCallHandler (c_2) and Result (d_2).
package h.a.e.a;

import io.flutter.plugin.common.BinaryMessenger;

public class m_2 {
  public interface c_2 {
    void onMethodCall(l_2 call, d_2 result);
  }

  public interface d_2 {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
  }

  private final BinaryMessenger messenger;
  private final String name;

  public m_2(BinaryMessenger messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  public void c(String method, Object arguments) {
    messenger.send(name, method, arguments);
  }

  /** As the engine does, a RuntimeException in the handler is answered as an error. */
  public void f(c_2 handler) {
    messenger.setMessageHandler(name, handler == null ? null : (call, result) -> {
      try {
        handler.onMethodCall(call, result);
      } catch (RuntimeException e) {
        result.error("error", e.toString(), null);
      }
    });
  }
}
