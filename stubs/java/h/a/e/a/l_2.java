// Flutter host stand-in: MethodCall.
package h.a.e.a;

import java.util.Map;

public class l_2 {
  public final String a;
  private final Object arguments;

  public l_2(String method, Object arguments) {
    this.a = method;
    this.arguments = arguments;
  }

  public Object a(String key) {
    return arguments == null ? null : ((Map<?, ?>) arguments).get(key);
  }

  public boolean c(String key) {
    return arguments != null && ((Map<?, ?>) arguments).containsKey(key);
  }
}
