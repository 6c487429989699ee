/*
 * Receives incoming chat messages from the SDK and forwards each one to Flutter as a
 * receiveHXMessage channel call, using the same map keys that ChatBridge replies with. The
 * activity given at construction serves only to post these calls to the UI thread, and the other
 * listener callbacks do nothing.
 */
package com.zalsavan.ub.chat;

import android.app.Activity;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.zalsavan.ub.plugin.PluginSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatMessageListener implements EMMessageListener {

  private Activity activity;

  ChatMessageListener(Activity activity) {
    this.activity = activity;
  }
  @Override
  public void onMessageReceived(List<EMMessage> messages) {
    // 收到消息
    for (EMMessage message : messages) {
      
      String content = message.getBody() instanceof EMTextMessageBody
          ? ((EMTextMessageBody) message.getBody()).getMessage() : "";

      // 0 for one-to-one, 1 for chat room and 2 for any other type, as in ChatBridge.loadMessages.
      int chatType = message.getChatType() == EMMessage.ChatType.Chat ? 0 :
          message.getChatType() == EMMessage.ChatType.ChatRoom ? 1 : 2 ;


      Map<String, Object> ext = new HashMap<>();
      // A null ext becomes an empty map and null text becomes "", so the map never carries null
      // for these keys.
      if(message.ext() != null) ext = message.ext()  ;
      if(content == null) content = "";
      Map <String, Object> params = new HashMap<>() ;
      params.put("fromID", message.getFrom());
      params.put("messageID", message.getMsgId());
      params.put("timeStamp", message.getMsgTime());
      params.put("chatType", chatType);
      params.put("ext", ext);
      params.put("message", content);
      // One channel call per message; params is created fresh in each iteration, so each posted
      // lambda sends its own message's values.
      activity.runOnUiThread(() -> PluginSession.getInstance().invokeChannelMethod("receiveHXMessage",  params));


    }
  }

  @Override
  public void onCmdMessageReceived(List<EMMessage> messages) {
    // 收到透传消息
  }

  @Override
  public void onMessageRead(List<EMMessage> messages) {
    // 收到已读回执
  }

  @Override
  public void onMessageDelivered(List<EMMessage> message) {
    // 收到已送达回执
  }

  @Override
  public void onMessageRecalled(List<EMMessage> messages) {
    // 消息被撤回
  }

  @Override
  public void onMessageChanged(EMMessage message, Object change) {
    // 消息状态变动
  }
}
