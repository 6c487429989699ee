/*
 * Receives calls from Dart on the "com.zalsavan.ub" method channel and routes each one by its
 * trimmed method name to the right handler. Before dispatching, it stores the call's Result in the
 * PluginSession singleton. The chosen handler, or a callback it starts, can then reply through
 * PluginSession instead of holding the Result itself. Calls go to PluginActions, straight to the
 * ChatBridge singleton, or to the liveness view held by the factory that setupChannel registers.
 * Names that match no case get notImplemented.
 */
package com.zalsavan.ub.plugin;

import androidx.annotation.NonNull;

import com.zalsavan.ub.chat.ChatBridge;
import com.zalsavan.ub.liveness.LivenessView;
import com.zalsavan.ub.liveness.LivenessViewFactory;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;

public class MethodRouter implements MethodChannel.MethodCallHandler {
  private PluginActions actions = null;
  private MethodChannel channel = null;
  private LivenessViewFactory verifyFactory;

  /**
   * A null argument leaves the field at its null initializer, so the routed cases depend on a
   * non-null PluginActions being passed.
   */
  MethodRouter(PluginActions actions) {
    if (actions != null) {
      this.actions = actions;
    }
  }

  /**
   * Calling this a second time first detaches the earlier channel's handler, then builds a fresh
   * channel and a fresh view factory.
   */
  public void setupChannel(FlutterPlugin.FlutterPluginBinding binding) {
    if (channel != null) {
      teardownChannel();
    }
    channel = new MethodChannel(binding.getBinaryMessenger(), "com.zalsavan.ub");
    channel.setMethodCallHandler(this);
    // Publishing the channel lets native code send calls to Dart through
    // PluginSession.invokeChannelMethod.
    PluginSession.getInstance().setChannel(channel);
    verifyFactory = new LivenessViewFactory(StandardMessageCodec.INSTANCE);
    binding.getPlatformViewRegistry().registerViewFactory("com.zalsavan.ub/verify", verifyFactory);
  }

  /**
   * Only the handler and this field are cleared; PluginSession keeps its channel reference and the
   * view factory registration stays in place.
   */
  public void teardownChannel() {
    if (channel != null) {
      channel.setMethodCallHandler(null);
      channel = null;
    }
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    // A newer call replaces this stored Result, so a late reply from an earlier call's callback is
    // sent to the newest call.
    PluginSession.getInstance().setResult(result);
    // Trimming lets a name with stray spaces, such as " getClipData ", still match its case.
    switch (call.method.trim()) {
      case "getClipData":
        actions.getClipData();
        break;
      case "copyToClipData":
        actions.copyToClipData(call);
        break;
      case "getPackageInfo":
        actions.getPackageInfo();
        break;

      case "registerUMShare":
        actions.registerUMShare(call);
        break;
      case "registerUMPush":
        actions.registerUMPush();
        break;
      case "umIsInstall":
        actions.umIsInstall(call);
        break;
      case "umSendAuth":
        actions.umSendAuth(call);
        break;
      case "umSendShare":
        actions.umSendShare(call);
        break;
      case "getPrefetchPhone":
        actions.getPrefetchPhone();
        break;
      case "checkLoginEnable":
        actions.checkLoginEnable(call);
        break;
      case "getLoginToken":
        actions.getLoginToken();
        break;
      case "startVerifyCheck": {
        // The factory returns null until a verify platform view exists; in that case, and in the
        // stop case below, nothing runs and no reply is sent from here.
        LivenessView view = this.verifyFactory.getView();
        if (view != null) {
          view.startDetect();
        }
        break;
      }
      case "stopVerifyCheck": {
        LivenessView view = this.verifyFactory.getView();
        if (view != null) {
          view.stopDetect();
        }
        break;
      }

      case "registerHXSDK":
        actions.registerHXSDK(call);
        break;
      case "sendChatMessage":
        actions.sendChatMessage(call);
        break;
      case "removeHXDelegate":
        // These chat cases skip PluginActions because ChatBridge needs neither the Activity nor
        // the Context for them.
        ChatBridge.getInstance().removeMessageListener();
        break;
      case "joinHXChatRoom":
        actions.joinChatRoom(call);
        break;
      case "leaveHXChatRoom":
        ChatBridge.getInstance().leaveChatRoom(call);
        break;
      case "logoutHXSDK":
        actions.logoutHXSDK();
        break;
      case "addHXDelegate":
        actions.addChatDelegate();
        break;
      case "getConversationMessage":
        ChatBridge.getInstance().loadMessages(call);
        break;
      case "getAllConversations":
        ChatBridge.getInstance().getConversations();
        break;
      case "markConversationRead":
        ChatBridge.getInstance().markConversationAsRead(call);
        break;
      case "deleteConversation":
        actions.deleteConversation(call);
        break;
      case "markAllConversationRead":
        ChatBridge.getInstance().markAllConversationsAsRead();
        break;
      case "payByWeChat":
        actions.payByWeChat(call);
        break;
      case "openMiniProgram":
        actions.openMiniProgram(call);
        break;
      case "payByAli":
        actions.payByAli(call);
        break;
      case "isInstallAli":
        // This is the only case that gets the Result directly, and it answers synchronously.
        actions.isInstallAli(result);
        break;
      default:
        result.notImplemented();
        break;
    }
  }
}
