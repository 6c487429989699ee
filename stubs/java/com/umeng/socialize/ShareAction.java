// Stand-in for Umeng share's ShareAction (not served): the platform's app, when installed, is
// started with the page to share, and the share is reported done.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
  private final Activity activity;
  private SHARE_MEDIA platform;
  private UMWeb web;
  private UMShareListener listener;

  public ShareAction(Activity activity) {
    this.activity = activity;
  }

  public ShareAction setPlatform(SHARE_MEDIA platform) {
    this.platform = platform;
    return this;
  }

  public ShareAction withMedia(UMWeb web) {
    this.web = web;
    return this;
  }

  public ShareAction setCallback(UMShareListener listener) {
    this.listener = listener;
    return this;
  }

  public void share() {
    Intent intent = UMShareAPI.open(activity, platform, Intent.ACTION_SEND);
    if (intent == null) {
      listener.onError(platform, new IllegalStateException(platform.packageName + " is not installed"));
      return;
    }
    activity.startActivity(intent.putExtra("url", web.url).putExtra("title", web.title)
        .putExtra("text", web.description));
    // Reported at once after launch, whether or not the user shares; Umeng waits for the platform
    // app's answer.
    listener.onResult(platform);
  }
}
