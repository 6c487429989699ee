/*
 * Bridges Dart's Umeng calls to the SDKs and answers each one through the PluginSession singleton.
 * initSdk answers at once, while push, sign-in and share answer later from an SDK listener. The
 * "platform" index goes through platform() for every call that targets a platform. authorize and
 * share send the WeChat and QQ keys that initSdk gave PlatformConfig, so initSdk runs first.
 */
package com.zalsavan.ub.UMShare;

import android.app.Activity;
import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.zalsavan.ub.plugin.PluginSession;

import io.flutter.plugin.common.MethodCall;

import java.util.HashMap;
import java.util.Map;

/**
 * Umeng share, sign-in and push. Answers go back through PluginSession.sendResult; the
 * "platform" argument is 0 WeChat, 1 WeChat moments, 2 QQ.
 */
public class UMShareManager {
  /**
   * Reordering this array changes what every Dart index means; UMShareTest expects 0 and 1 to
   * answer for the WeChat package and 2 for QQ.
   */
  private static final SHARE_MEDIA[] PLATFORMS = {
      SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ};

  private static SHARE_MEDIA platform(MethodCall call) {
    // A missing "platform" fails unboxing with a NullPointerException, and a number outside 0 to 2
    // throws ArrayIndexOutOfBoundsException before any SDK call.
    return PLATFORMS[(Integer) call.argument("platform")];
  }

  public void initSdk(Activity activity, MethodCall call) {
    String appKey = call.argument("appKey");
    String channel = call.argument("channel");
    UMConfigure.preInit(activity, appKey, channel);
    // The empty last argument is the push secret; preInit and init get the same key and channel.
    UMConfigure.init(activity, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
    PlatformConfig.setWeixin(call.argument("wxAppId"), call.argument("wxAppSecret"));
    PlatformConfig.setQQZone(call.argument("qqAppId"), call.argument("qqAppKey"));
    // Answers true as soon as the calls above return; nothing here reports whether the keys work.
    PluginSession.getInstance().sendResult(true);
  }

  public void initPush(Activity activity) {
    PushAgent.getInstance(activity).register(new IUmengRegisterCallback() {
      @Override
      public void onSuccess(String deviceToken) {
        PluginSession.getInstance().sendStatus(true, deviceToken);
      }

      @Override
      public void onFailure(String code, String description) {
        PluginSession.getInstance().sendStatus(false, "推送注册失败：" + description);
      }
    });
  }

  public void isPlatformAvailable(Activity activity, Context context, MethodCall call) {
    PluginSession.getInstance().sendResult(UMShareAPI.get(context).isInstall(activity, platform(call)));
  }

  public void authorize(Activity activity, Context context, MethodCall call) {
    UMShareAPI.get(context).getPlatformInfo(activity, platform(call), new UMAuthListener() {
      @Override
      public void onComplete(SHARE_MEDIA platform, Map<String, String> data) {
        // Copies the platform's user fields and then adds success, so a field named success from
        // the platform would be overwritten.
        Map<String, Object> result = new HashMap<>(data);
        result.put("success", true);
        PluginSession.getInstance().sendResult(result);
      }

      @Override
      public void onError(SHARE_MEDIA platform, Throwable t) {
        // Every sign-in failure gives this one message, and the Throwable is dropped.
        PluginSession.getInstance().sendStatus(false, "授权失败，请确认已安装该应用");
      }

      @Override
      public void onCancel(SHARE_MEDIA platform) {
        PluginSession.getInstance().sendStatus(false, "用户取消授权");
      }
    });
  }

  public void share(Activity activity, Context context, MethodCall call) {
    UMWeb web = new UMWeb(call.argument("url"));
    web.setTitle(call.argument("title"));
    web.setDescription(call.argument("text"));
    new ShareAction(activity).setPlatform(platform(call)).withMedia(web).setCallback(new UMShareListener() {
      @Override
      public void onResult(SHARE_MEDIA platform) {
        PluginSession.getInstance().sendStatus(true, "分享成功");
      }

      @Override
      public void onError(SHARE_MEDIA platform, Throwable t) {
        PluginSession.getInstance().sendStatus(false, "分享失败，请确认已安装该应用");
      }
    }).share();
  }
}
