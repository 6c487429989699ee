// Easemob SDK stand-in: EMMessage (text only).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
  public enum ChatType { Chat, GroupChat, ChatRoom }

  private static final AtomicLong ids = new AtomicLong();
  /**
   * Ids count up from 1 within the process, so they repeat after a restart, unlike Easemob's
   * generated ids.
   */
  private final String id = "" + ids.incrementAndGet(), from = EMClient.I.user;
  private final long time = System.currentTimeMillis();
  private final Map<String, Object> ext = new HashMap<>();
  private final Object body;
  final String to;
  private ChatType chatType = ChatType.Chat;
  volatile EMCallBack callback;

  private EMMessage(Object body, String to) {
    this.body = body;
    this.to = to;
  }

  public static EMMessage createTxtSendMessage(String text, String to) {
    return new EMMessage(new EMTextMessageBody(text), to);
  }

  public String getMsgId() { return id; }
  public String getFrom() { return from; }
  public long getMsgTime() { return time; }
  public Object getBody() { return body; }
  public Map<String, Object> ext() { return ext; }
  public void setAttribute(String key, String value) { ext.put(key, value); }
  public ChatType getChatType() { return chatType; }
  public void setChatType(ChatType type) { chatType = type; }
  public void setMessageStatusCallback(EMCallBack callback) { this.callback = callback; }
}
