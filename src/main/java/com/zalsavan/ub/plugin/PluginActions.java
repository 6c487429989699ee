/*
 * Carries out the native actions that the router dispatches. It holds the application Context from
 * the engine binding and the current Activity, which the plugin lifecycle sets and clears. Most
 * methods forward to DeviceInfoHelper, UMShareManager, QuickLoginManager or ChatBridge, and those
 * reply through PluginSession. The WeChat methods build SDK requests here and send no reply
 * themselves. Alipay payment runs PayTask on a new thread and posts its result map to a Handler,
 * which answers true or false. The class also registers as an activity-result listener, so it can
 * pass those results to UMShareAPI.
 */
package com.zalsavan.ub.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alipay.sdk.app.PayTask;
import com.zalsavan.ub.UMShare.UMShareManager;
import com.zalsavan.ub.chat.ChatBridge;
import com.zalsavan.ub.device.DeviceInfoHelper;
import com.zalsavan.ub.quicklogin.QuickLoginManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;

public class PluginActions implements PluginRegistry.ActivityResultListener {
  /**
   * The Flutter assets are kept in PluginSession so other code can reach them without holding this
   * instance.
   */
  PluginActions(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    // The application Context is kept rather than an Activity, so this field stays valid across
    // Activity attach and detach.
    context = binding.getApplicationContext();
    PluginSession.getInstance().setFlutterAssets(binding.getFlutterAssets());
  }

  /**
   * Null until UbFlutterPlugin calls setActivity, and null again after a detach, so the
   * Activity-based methods below receive null while detached.
   */
  private Activity activity = null;
  private final Context context;

  /**
   * One shared instance serves clipboard reads and device info; copyToClipData creates its own
   * instance instead.
   */
  DeviceInfoHelper clipHelper = new DeviceInfoHelper();
  UMShareManager shareHelper = new UMShareManager();
  QuickLoginManager loginHelper = new QuickLoginManager();

  @SuppressLint("HandlerLeak")
  private Handler resultHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // runPay always sets what to 1, so only payment results reach the reply below.
      if (msg.what == 1) {
        Map<String,String> result = (Map<String,String>)msg.obj;
        // TextUtils.equals tolerates null, so a missing resultStatus answers false; for example
        // "9000" answers true and "6001" answers false.
        if(!TextUtils.equals(result.get("resultStatus"), "9000") ) {
          PluginSession.getInstance().sendResult(false);
        } else {
          PluginSession.getInstance().sendResult(true);
        }
      }
    }
  };

  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  public void registerUMPush() {
    shareHelper.initPush(activity);
  }

  public void getClipData() {
    clipHelper.readClipboard(context);
  }

  public void copyToClipData(@NonNull MethodCall call) {
    // A missing key answers false at once, while a key present with a null value is still passed
    // on to copyToClipboard.
    if (!call.hasArgument("content")) {
      PluginSession.getInstance().sendResult(false);
      return;
    }
    String content = call.argument("content");
    new DeviceInfoHelper().copyToClipboard(context, content);
  }

  public void getPackageInfo() {
    clipHelper.collectDeviceInfo(context);
  }

  public void registerUMShare(@Nullable MethodCall call) {
    shareHelper.initSdk(activity, call);
  }

  public void umIsInstall(@Nullable MethodCall call) {
    shareHelper.isPlatformAvailable(activity, context, call);
  }

  public void umSendAuth(@Nullable MethodCall call) {
    shareHelper.authorize(activity, context, call);
  }

  public void umSendShare(@Nullable MethodCall call) {
    shareHelper.share(activity, context, call);
  }

  public void getPrefetchPhone() {
    loginHelper.prefetchMobileNumber();
  }

  public void checkLoginEnable(@NonNull MethodCall call) {
    // The Dart argument named businessID becomes the appId given to QuickLogin.getInstance.
    String appId = call.argument("businessID");
    loginHelper.checkNetworkEnable(activity, appId);
  }


  public void getLoginToken() {
    loginHelper.getLoginToken(activity);
  }



  public void registerHXSDK(@Nullable MethodCall call) {
    ChatBridge.getInstance().login(activity, context, call);
  }

  public void sendChatMessage(@Nullable MethodCall call) {
    ChatBridge.getInstance().sendMessage(activity, call);
  }

  public void logoutHXSDK() {
    ChatBridge.getInstance().logout(activity);
  }

  public void joinChatRoom(@Nullable MethodCall call) {
    ChatBridge.getInstance().joinChatRoom(activity, call);
  }

  public void deleteConversation(@Nullable MethodCall call) {
    ChatBridge.getInstance().deleteConversation(call);
  }

  public void addChatDelegate() {
    ChatBridge.getInstance().registerMessageListener(activity);
  }


  public void openMiniProgram(@Nullable MethodCall call) {
    String appId = call.argument("appId");
    String originalId = call.argument("originalId");
    String resultUrl = call.argument("path");

    IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
    req.userName = originalId;
    // The path argument is appended as is; for example, "abc" gives
    // "/pages/payIndex/payIndex?rc_result=abc".
    req.path = "/pages/payIndex/payIndex?rc_result=" + resultUrl;
    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
    api.sendReq(req);
  }

  public void payByWeChat(@Nullable MethodCall call) {
    String appId = call.argument("appId");
    String partnerId = call.argument("partnerId");
    String prepayId = call.argument("prepayId");
    String nonceStr = call.argument("nonceStr");
    String timeStamp = call.argument("timeStamp");
    String sign = call.argument("sign");
    IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
    PayReq req = new PayReq();
    req.appId = appId;
    req.partnerId = partnerId;
    req.prepayId = prepayId;
    // packageValue is a fixed string; every other PayReq field is copied from a call argument of
    // the same name.
    req.packageValue = "Sign=WXPay";
    req.nonceStr = nonceStr;
    req.timeStamp = timeStamp;
    req.sign = sign;
    api.sendReq(req);
  }

  /**
   * 调用支付宝支付，并把支付结果交给resultHandler处理。
   */
  private void runPay(String orderInfo) {
    PayTask payTask = new PayTask(activity);
    // payV2 blocks until the payment flow returns its result map, which is why payByAli calls
    // runPay off the caller's thread.
    Map<String, String> result = payTask.payV2(orderInfo, true);
    Message msg = new Message();
    msg.what = 1;
    msg.obj = result;
    // Posting to resultHandler moves the reply from this worker thread to the Handler's thread.
    resultHandler.sendMessage(msg);
  }

  /**
   * 支付宝支付：在新线程中发起支付。
   */
  public void payByAli(@Nullable MethodCall call) {
    String orderInfo = call.argument("orderInfo");
    // Each call starts its own thread, and the order string is captured before that thread starts.
    new Thread(() -> runPay(orderInfo)).start();
  }

  public void isInstallAli(@NonNull MethodChannel.Result result) {
    Uri uri = Uri.parse("alipays://platformapi/startApp");
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    // The result is true exactly when some installed activity resolves a VIEW intent for this
    // alipays URI.
    ComponentName componentName = intent.resolveActivity(context.getPackageManager());
    result.success(componentName != null);
  }

  @Override
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    // Every activity result is passed on, and returning false leaves it unconsumed, so other
    // listeners still receive it.
    UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    return false;
  }
}
