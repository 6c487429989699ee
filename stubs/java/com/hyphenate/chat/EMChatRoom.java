// Easemob SDK stand-in: EMChatRoom.
package com.hyphenate.chat;

public class EMChatRoom {
  private final String id;

  public EMChatRoom(String id) { this.id = id; }
}
