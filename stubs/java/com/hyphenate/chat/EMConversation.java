// Easemob SDK stand-in: EMConversation, a one-to-one chat's messages in arrival order.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
  public enum EMConversationType { Chat, GroupChat, ChatRoom }

  private final String id;
  private final List<EMMessage> messages = new ArrayList<>();
  private int unread;
  private String ext = "";

  EMConversation(String id) { this.id = id; }

  public String conversationId() { return id; }
  /**
   * Always Chat here; Easemob reports group and room conversations as such.
   */
  public EMConversationType getType() { return EMConversationType.Chat; }
  public synchronized int getUnreadMsgCount() { return unread; }
  public synchronized void markAllMessagesAsRead() { unread = 0; }
  public synchronized void clearAllMessages() { messages.clear(); unread = 0; }
  public synchronized String getExtField() { return ext; }
  public synchronized void setExtField(String ext) { this.ext = ext == null ? "" : ext; }
  public synchronized EMMessage getLastMessage() {
    return messages.isEmpty() ? null : messages.get(messages.size() - 1);
  }
  public void insertMessage(EMMessage message) { add(message, false); }

  synchronized void add(EMMessage message, boolean unread) {
    if (indexOf(message.getMsgId()) >= 0) return;
    messages.add(message);
    if (unread) this.unread++;
  }

  // Up to n messages before fromId (the newest n if none, none if unknown), oldest first.
  public synchronized List<EMMessage> loadMoreMsgFromDB(String fromId, int n) {
    // Reads the in-memory list, not a database as Easemob does.
    int end = fromId == null || fromId.isEmpty() ? messages.size() : indexOf(fromId);
    return new ArrayList<>(messages.subList(Math.max(0, end - Math.max(n, 0)), Math.max(end, 0)));
  }

  private int indexOf(String msgId) {
    for (int i = 0; i < messages.size(); i++) {
      if (messages.get(i).getMsgId().equals(msgId)) return i;
    }
    return -1;
  }
}
