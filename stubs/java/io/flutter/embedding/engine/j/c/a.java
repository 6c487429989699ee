// Flutter host stand-in: ActivityAware.
package io.flutter.embedding.engine.j.c;

public interface a {
  void onAttachedToActivity(c_2 binding);

  void onDetachedFromActivityForConfigChanges();

  void onReattachedToActivityForConfigChanges(c_2 binding);

  void onDetachedFromActivity();
}
