/*
 * Feeds chat calls to the host as text lines and compares what it prints, from login through
 * paging, unread counts, the delegate and rooms.
 */
package com.zalsavan.ub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class ChatTest extends HostCase {
  /**
   * Values are pasted into the JSON unescaped, so they must hold no quote or backslash.
   */
  private static String login(String user, String password) {
    return "registerHXSDK {\"userID\":\"" + user + "\",\"password\":\"" + password + "\"}";
  }

  /**
   * send("cal", "m1") gives the conExt nick "Ncal", which the getAllConversations check looks for;
   * ext is always "e".
   */
  private static String send(String to, String text) {
    return "sendChatMessage {\"conMsg\":{\"toID\":\"" + to + "\",\"data\":\"" + text + "\",\"ext\":\"e\"},"
        + "\"conExt\":{\"nick\":\"N" + to + "\"}}";
  }

  /** The texts of the messages that the output holds, in order. */
  private static List<String> texts(String out) {
    List<String> texts = new ArrayList<>();
    // The capture stops at the first quote, so a text holding an escaped quote would be cut short.
    for (Matcher m = Pattern.compile("\"message\":\"([^\"]*)\"").matcher(out); m.find(); ) {
      texts.add(m.group(1));
    }
    return texts;
  }

  @Test
  public void loginChecksThePasswordAndLogoutNeedsALogin() throws Exception {
    // The first logout succeeds, the second fails with no one logged in, and the wrong password is
    // refused.
    assertEquals("registerHXSDK -> true\nlogoutHXSDK -> true\nlogoutHXSDK -> false\n"
        + "registerHXSDK -> false\n", run(login("ann", "pw"), "logoutHXSDK", "logoutHXSDK", login("ann", "bad")));
    assertEquals("registerHXSDK -> false\n", run(login("ann", "")));
  }

  @Test
  public void sentMessagesArePagedOldestFirstWithTheConversationExt() throws Exception {
    run(login("ben", "pw"));
    String sent = run(send("cal", "m1"), send("cal", "m2"), send("cal", "m3"));
    assertTrue(sent, sent.matches("(sendChatMessage -> \"\\d+\"\n){3}"));
    // From -> "123" and a newline, the +4 skips the arrow, space and quote, and length-2 drops the
    // closing quote and newline, leaving 123, the id of m3.
    String last = sent.substring(sent.lastIndexOf("-> \"") + 4, sent.length() - 2);
    // An empty fromMsgID pages from the newest: pageSize 2 over m1..m3 gives m2, m3, oldest first.
    assertEquals(List.of("m2", "m3"), texts(run(
        "getConversationMessage {\"conversationID\":\"cal\",\"fromMsgID\":\"\",\"pageSize\":2}")));
    // Starting at m3's id gives only older messages, so pageSize 5 still yields just m1, m2.
    assertEquals(List.of("m1", "m2"), texts(run(
        "getConversationMessage {\"conversationID\":\"cal\",\"fromMsgID\":\"" + last + "\",\"pageSize\":5}")));
    String all = run("getAllConversations");
    assertTrue(all, all.contains("\"conExt\":{\"nick\":\"Ncal\"},\"conversationID\":\"cal\""));
    assertEquals(List.of("m3"), texts(all));
    EMClient.getInstance().chatManager().getConversation("cal").clearAllMessages();
    // After clearing through EMClient, the emptied conversation is no longer listed.
    assertEquals("getAllConversations -> []\n", run("getAllConversations"));
    assertEquals("[]", run("getConversationMessage {\"conversationID\":\"nobody\",\"fromMsgID\":\"\",\"pageSize\":2}")
        .split(" -> ")[1].trim());
  }

  @Test
  public void receivedMessagesStayUnreadUntilMarked() throws Exception {
    // dan sends eve two messages and fay one, then eve logs in, so eve's conversation with dan
    // holds two unread.
    run(login("dan", "pw"), send("eve", "a"), send("eve", "b"), send("fay", "c"), "logoutHXSDK", login("eve", "pw"));
    assertTrue(run("getAllConversations").contains("\"unReadCount\":2"));
    assertEquals("markConversationRead -> true\nmarkConversationRead -> false\n",
        run("markConversationRead {\"conversationID\":\"dan\"}", "markConversationRead {\"conversationID\":\"zed\"}"));
    assertTrue(run("getAllConversations").contains("\"unReadCount\":0"));
    run("logoutHXSDK", login("fay", "pw"), "markAllConversationRead");
    assertTrue(run("getAllConversations").contains("\"unReadCount\":0"));
    assertEquals("deleteConversation -> true\ndeleteConversation -> false\n",
        run("deleteConversation {\"conversationID\":\"dan\"}", "deleteConversation {\"conversationID\":\"dan\"}"));
  }

  @Test
  public void aMessageToOneselfReachesTheDelegateUntilRemoved() throws Exception {
    run(login("gil", "pw"));
    String out = run("addHXDelegate", send("gil", "hello me"));
    // The delegate's receiveHXMessage push prints right after the add answer, ahead of the send's
    // own answer.
    assertTrue(out, out.startsWith("addHXDelegate -> true\n<- receiveHXMessage {"));
    assertEquals(List.of("hello me"), texts(out));
    out = run("removeHXDelegate", send("gil", "again"));
    assertTrue(out, out.matches("removeHXDelegate -> true\nsendChatMessage -> \"\\d+\"\n"));
  }

  @Test
  public void loggedOutSendsAndJoinsFail() throws Exception {
    run(login("hal", "pw"), "logoutHXSDK");
    // Logged out, a send answers an empty id and joining a room answers false.
    assertEquals("sendChatMessage -> \"\"\njoinHXChatRoom -> false\n", run(send("ivy", "x"), "joinHXChatRoom {\"roomID\":\"r1\"}"));
    assertEquals("registerHXSDK -> true\njoinHXChatRoom -> true\nleaveHXChatRoom -> true\n",
        run(login("hal", "pw"), "joinHXChatRoom {\"roomID\":\"r1\"}", "leaveHXChatRoom {\"roomID\":\"r1\"}"));
  }
}
