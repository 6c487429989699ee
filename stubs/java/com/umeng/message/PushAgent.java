// Stand-in for Umeng push (not served): registering gives a device token, made once and kept in
// the app's SharedPreferences.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {
  private final Context context;

  private PushAgent(Context context) {
    this.context = context.getApplicationContext();
  }

  public static PushAgent getInstance(Context context) {
    return new PushAgent(context);
  }

  public void register(IUmengRegisterCallback callback) {
    SharedPreferences prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    String token = prefs.getString("device_token", null);
    if (token == null) {
      token = UUID.randomUUID().toString().replace("-", "");
      prefs.edit().putString("device_token", token).apply();
    }
    // onFailure is never called here; Umeng reports a failed registration through it.
    callback.onSuccess(token);
  }
}
