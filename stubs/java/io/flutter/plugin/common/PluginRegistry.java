// Flutter host stand-in: PluginRegistry's ActivityResultListener.
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {
  interface ActivityResultListener {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
  }
}
