// Flutter host stand-in: PluginRegistry's ActivityResultListener (a).
package h.a.e.a;

import android.content.Intent;

public interface o {
  interface a {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
  }
}
