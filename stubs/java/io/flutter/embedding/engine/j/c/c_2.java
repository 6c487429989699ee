// Flutter host stand-in: ActivityPluginBinding, which hands activity results to its listeners.
package io.flutter.embedding.engine.j.c;

import android.app.Activity;
import android.content.Intent;

import h.a.e.a.o;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
  private final Activity activity;
  private final List<o.a> listeners = new ArrayList<>();

  public c_2(Activity activity) {
    this.activity = activity;
  }

  public Activity getActivity() {
    return activity;
  }

  public void a(o.a listener) {
    listeners.add(listener);
  }

  /** As FlutterActivity does: each listener in turn until one handles the result. */
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    for (o.a listener : new ArrayList<>(listeners)) {
      if (listener.onActivityResult(requestCode, resultCode, data)) {
        return true;
      }
    }
    return false;
  }
}
