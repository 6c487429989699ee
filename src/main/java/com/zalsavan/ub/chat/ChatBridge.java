/*
 * Exposes chat operations to Flutter: each bridged method reads its arguments from a MethodCall,
 * drives the EMClient singleton's chat, chatroom or group managers, and replies through
 * PluginSession.sendResult. Calls that finish in an SDK callback (login, logout, joining a room,
 * sending) reply from that callback, posted to the activity's UI thread with runOnUiThread,
 * because Flutter expects method results on the main thread. Messages are flattened into maps
 * keyed fromID, messageID, chatType, timeStamp, ext and message, with chatType 0 for one-to-one, 1
 * for chat room and 2 otherwise. login is the only method that calls EMClient.init.
 */
package com.zalsavan.ub.chat;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.NonNull;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.zalsavan.ub.plugin.PluginSession;

import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ChatBridge {

  /**
   * Shared instance, created on the first getInstance call.
   */
  private static ChatBridge instance;
  /**
   * Created on the first registerMessageListener call and kept afterwards, so
   * removeMessageListener removes the same object that was added.
   */
  ChatMessageListener messageListener ;

  /**
   * Walks the running app processes and returns the name of the one whose pid matches, or null if
   * none does; login uses it to compare the current process with the package name.
   */
  private String getProcessName(Context cxt, int pid) {
    ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
    for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
      try {
        if (procInfo.pid == pid) {
          return procInfo.processName;
        }
      } catch (Exception e) { }
    }
    return null;
  }


  public static ChatBridge getInstance() {
    if (instance == null) {
      instance = new ChatBridge();
    }
    return instance;
  }

  /**
   * The listener is bound to the activity passed on the first call only; later calls add that same
   * listener object again.
   */
  public void registerMessageListener(Activity activity) {
    if(messageListener == null) {
      messageListener = new ChatMessageListener(activity);
    }
    EMClient.getInstance().chatManager().addMessageListener(messageListener);
    PluginSession.getInstance().sendResult(true);
  }

  public void deleteConversation(@NonNull MethodCall call) {

    String conversationId = call.argument("conversationID");
    // The SDK's boolean outcome is passed straight back as the result.
    boolean result =   EMClient.getInstance().chatManager().deleteConversation(conversationId, true);
    PluginSession.getInstance().sendResult(result);

  }


  /**
   * Replies with one map per stored conversation, each holding its id, unread count, last message
   * time, a latestMessage summary and conExt, the conversation's ext field parsed from JSON.
   */
  public void getConversations() {

    Map<String, EMConversation> allConversations = EMClient.getInstance().chatManager().getAllConversations();
    List<Map<String, Object>> conversations = new ArrayList<>();
    for(EMConversation conversation : allConversations.values()) {
      // Computed before the chat-room skip below, so the values that reach the output are only 0
      // or 2.
      int chatType = conversation.getType() == EMConversation.EMConversationType.Chat ? 0 :
          conversation.getType() == EMConversation.EMConversationType.ChatRoom ? 1 : 2 ;
      if (conversation.getType() == EMConversation.EMConversationType.ChatRoom)
        continue;
      String conversationId = conversation.conversationId();
      String jsonStr = conversation.getExtField();
      Map <String, String> ext = new HashMap<>();
      // An empty ext field leaves conExt empty; getString turns each value into text, so {"a":1}
      // gives a -> "1". If parsing throws part way, the keys read so far are kept.
      if(!jsonStr.isEmpty()) {
          try {
              JSONObject jsonObject = new JSONObject(jsonStr);
              Iterator<String> it = jsonObject.keys();
              while(it.hasNext()) {
                String key = it.next();
                ext.put(key, jsonObject.getString(key));
              }
          }
          catch(Exception e) { }
      }

      int unReadCount = conversation.getUnreadMsgCount();

      EMMessage lastMessage = conversation.getLastMessage();
      // A conversation with no messages is skipped.
      if (lastMessage == null)
        continue;
      // Non-text bodies, such as images, give an empty message string.
      String content = lastMessage.getBody() instanceof EMTextMessageBody
          ? ((EMTextMessageBody)lastMessage.getBody()).getMessage() : "";
      String fromID = lastMessage.getFrom();
      String messageID = lastMessage.getMsgId();
      Map <String, Object> latestMessage = new HashMap<>();

      // Null sender or id become "" so these keys never carry null to Dart.
      if(fromID == null) fromID = "";
      if(messageID == null) messageID = "";

      latestMessage.put("fromID", fromID);
      latestMessage.put("messageID",messageID);
      latestMessage.put("chatType",  chatType);
      latestMessage.put("ext", lastMessage.ext()== null? new HashMap<String, Object>(): lastMessage.ext());
      latestMessage.put( "message",  content);
      latestMessage.put( "timeStamp", lastMessage.getMsgTime());

      Map<String, Object> conItem = new HashMap<>();
      conItem.put("conversationID",conversationId);
      conItem.put("unReadCount", unReadCount);
      // The conversation's own timeStamp is its last message's time.
      conItem.put("timeStamp", lastMessage.getMsgTime());
      conItem.put("latestMessage", latestMessage);
      conItem.put("conExt",ext);

      conversations.add(conItem);

    }
    PluginSession.getInstance().sendResult(conversations);

  }



  /**
   * Replies with the page of stored messages that loadMoreMsgFromDB returns from fromMsgID with
   * pageSize entries; an unknown conversation replies with an empty list.
   */
  public void loadMessages(@NonNull MethodCall call) {

    String conversationId = call.argument("conversationID");
    String fromMsgID = call.argument("fromMsgID");
    // pageSize must be supplied, since a missing value cannot be unboxed into the int.
    int pageSize = call.argument("pageSize");

    List<Map<String, Object>> result = new ArrayList<>();
    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);


    if(conversation == null) {
      PluginSession.getInstance().sendResult(result);
      return;
    }
    // Loading a page marks the whole conversation read, not just the loaded messages.
    conversation.markAllMessagesAsRead();
    List<EMMessage> messages = conversation.loadMoreMsgFromDB(fromMsgID, pageSize);

    for(EMMessage message: messages) {
      Map<String, Object> messageObj = new HashMap<>();
      String content = message.getBody() instanceof EMTextMessageBody
          ? ((EMTextMessageBody)message.getBody()).getMessage() : "";
      EMMessage.ChatType chatType = message.getChatType();
      // Chat rooms are not filtered here, so all three values 0, 1 and 2 can appear.
      int chatTypeInt = chatType == EMMessage.ChatType.Chat ? 0 :
          chatType == EMMessage.ChatType.ChatRoom ? 1 : 2 ;
      Map<String, Object> extObj = new HashMap<>();
      // A message with an empty ext map keeps the freshly created empty map.
      if(!message.ext().isEmpty())
        extObj = message.ext();

      messageObj.put("fromID", message.getFrom());
      messageObj.put("messageID", message.getMsgId());
      messageObj.put("chatType", chatTypeInt);
      messageObj.put("timeStamp", message.getMsgTime());
      messageObj.put("ext",extObj);
      messageObj.put("message", content);

      result.add(messageObj);

    }
    PluginSession.getInstance().sendResult(result);


  }

  /**
   * Replies true or false once the SDK reports the join outcome.
   */
  public void joinChatRoom(Activity activity,@NonNull MethodCall call) {

    String roomId = call.argument("roomID");

    EMClient.getInstance().chatroomManager().joinChatRoom(roomId, new EMValueCallBack<EMChatRoom>() {


      @Override
      public void onSuccess(EMChatRoom emChatRoom) {
        activity.runOnUiThread(() -> PluginSession.getInstance().sendResult(true));

      }

      @Override
      public void onError(int error, String errorMsg) {
        activity.runOnUiThread(() -> PluginSession.getInstance().sendResult(false));
      }
    });
  }

  public void leaveChatRoom(@NonNull MethodCall call) {

    String roomId = call.argument("roomID");
    // Replies true without waiting for or checking any outcome of leaving.
    EMClient.getInstance().chatroomManager().leaveChatRoom(roomId);
    PluginSession.getInstance().sendResult(true);

  }

  public void logout(Activity activity) {

    // Replies true or false from the callback; progress updates are ignored.
    EMClient.getInstance().logout(true, new EMCallBack() {

      @Override
      public void onSuccess() {
        activity.runOnUiThread(() ->
            PluginSession.getInstance().sendResult(true));

      }

      @Override
      public void onError(int code, String error) {
        activity.runOnUiThread(() -> PluginSession.getInstance().sendResult(false));
      }

      @Override
      public void onProgress(int progress, String status) {

      }
    });


  }

  public void markAllConversationsAsRead() {
    EMClient.getInstance().chatManager().markAllConversationsAsRead();
    PluginSession.getInstance().sendResult(true);
  }

  /**
   * Replies true once every message of the conversation is marked read.
   */
  public void markConversationAsRead(@NonNull MethodCall call) {
    String conversationId = call.argument("conversationID");
    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
    // An unknown conversation answers false.
    if(conversation == null) {
      PluginSession.getInstance().sendResult(false);
      return;
    }
    conversation.markAllMessagesAsRead();
    PluginSession.getInstance().sendResult(true);
  }

  /**
   * Requires the call to run in the main app process, then initializes the client and logs in with
   * the userID and password arguments.
   */
  public void login(Activity activity, Context context, @NonNull MethodCall call) {

    String procname = this.getProcessName(context, android.os.Process.myPid());
    // A null name, or one differing from the package name beyond letter case, replies false before
    // EMClient is initialized.
    if( procname == null || procname.equalsIgnoreCase( context.getPackageName()) == false ) {
      PluginSession.getInstance().sendResult(false);
      return;
    }

    EMOptions options = new EMOptions();
    // Attachments are not transferred and thumbnails not downloaded automatically, while
    // auto-login stays on.
    options.setAutoTransferMessageAttachments(false);
    options.setAutoDownloadThumbnail(false);
    options.setAutoLogin(true);

    // use applicationContext to initialize EMClient
    EMClient.getInstance().init(context.getApplicationContext(), options);

    // Turn on debug mode to see Easemob‘s log messages in LogCat, set to false on release.
    EMClient.getInstance().setDebugMode(false);

    String userId = "";
    String userPassword = "";
    // Both credentials fall back to "" when not supplied, and an empty one answers false.
    if(call.hasArgument("userID") )
      userId = call.argument("userID");
    if(call.hasArgument("password") )
      userPassword = call.argument("password");
    if(userId == null || userId.isEmpty() || userPassword == null || userPassword.isEmpty() ) {
      PluginSession.getInstance().sendResult(false);
      return;
    }


    EMClient.getInstance().login(userId,userPassword, new EMCallBack() {@Override

      public void onSuccess() {
        // Groups and conversations are loaded into memory before replying true.
        EMClient.getInstance().groupManager().loadAllGroups();

        EMClient.getInstance().chatManager().loadAllConversations();
        activity.runOnUiThread(() -> PluginSession.getInstance().sendResult(true));

      }
      @Override
      public void onError(int code, String error) {
        activity.runOnUiThread(() -> PluginSession.getInstance().sendResult(false));

      }

      @Override
      public void onProgress(int progress, String status) { } });

  }

  /**
   * The field is not cleared, so a later registerMessageListener adds the same object again.
   */
  public void removeMessageListener() {

    EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    PluginSession.getInstance().sendResult(true);

  }

  /**
   * Sends a one-to-one text message built from conMsg's toID, data and ext, and replies with the
   * message id on success or "" on failure.
   */
  @SuppressWarnings("unchecked")
  public void sendMessage(Activity activity, @NonNull MethodCall call) {


    Map <String,Object> conMsg = call.argument("conMsg");
    Map <String,Object> conExt = call.argument("conExt");

    // conExt is serialized when the call arrives; on success it becomes the conversation's ext
    // field, which getConversations later parses back into conExt.
    JSONObject extJson = new JSONObject(conExt);

    String toID = (String) conMsg.get("toID");
    String data = (String) conMsg.get("data");
    String ext = (String)conMsg.get("ext");

    EMMessage message = EMMessage.createTxtSendMessage(data, toID);
    // The ext string is stored as a message attribute named "ext", so the receiver's ext map holds
    // it under that key.
    message.setAttribute("ext", ext);
    message.setChatType(EMMessage.ChatType.Chat);

    message.setMessageStatusCallback(new EMCallBack() {
      @Override
      public void onSuccess() {
        // Only after a successful send is the conversation's ext field set and the message
        // inserted.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toID);
        conversation.setExtField(extJson.toString());
        conversation.insertMessage(message);
        activity.runOnUiThread(() -> PluginSession.getInstance().sendResult(message.getMsgId()));

      }

      @Override
      public void onError(int code, String error) {
        activity.runOnUiThread(() -> PluginSession.getInstance().sendResult(""));
      }

      @Override
      public void onProgress(int progress, String status) { }

    });

    // The status callback is attached before sending so the outcome is always reported through it.
    EMClient.getInstance().chatManager().sendMessage(message);

  }

}
