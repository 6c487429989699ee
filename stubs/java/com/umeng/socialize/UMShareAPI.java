// Stand-in for Umeng share's sign-in (not served): a platform's app is looked up in PackageManager;
// getPlatformInfo starts it for a result, and that result, back through onActivityResult,
// completes or cancels the sign-in.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
  static final int AUTH_REQUEST = 5001;
  private static UMShareAPI instance;
  private Context context;
  private SHARE_MEDIA authPlatform;
  private UMAuthListener authListener;

  public static synchronized UMShareAPI get(Context context) {
    if (instance == null) {
      instance = new UMShareAPI();
    }
    instance.context = context.getApplicationContext();
    return instance;
  }

  public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
    try {
      context.getPackageManager().getPackageInfo(platform.packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /** The platform's app, started with the configured app id, or null when it is missing. */
  static Intent open(Activity activity, SHARE_MEDIA platform, String action) {
    if (activity == null || !get(activity).isInstall(activity, platform)) {
      return null;
    }
    return new Intent(action).setPackage(platform.packageName)
        .putExtra("app_id", PlatformConfig.appId(platform)).putExtra("platform", platform.name());
  }

  public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
    Intent intent = open(activity, platform, "com.umeng.socialize.AUTH");
    if (intent == null) {
      listener.onError(platform, new IllegalStateException(platform.packageName + " is not installed"));
      return;
    }
    authPlatform = platform;
    authListener = listener;
    activity.startActivityForResult(intent, AUTH_REQUEST);
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    UMAuthListener listener = authListener;
    if (requestCode != AUTH_REQUEST || listener == null) {
      return;
    }
    authListener = null;
    if (resultCode != Activity.RESULT_OK) {
      listener.onCancel(authPlatform);
      return;
    }
    // Unlike Umeng, which gets user info through the platform's own SDK, this stub fills the map
    // from the returned intent's extras, each value turned into a string.
    Map<String, String> info = new HashMap<>();
    if (data != null && data.getExtras() != null) {
      for (String key : data.getExtras().keySet()) {
        info.put(key, String.valueOf(data.getExtras().get(key)));
      }
    }
    listener.onComplete(authPlatform, info);
  }
}
