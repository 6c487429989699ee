// Stand-in for the Easemob chat SDK (com.hyphenate): keeps the chat service in memory for this process.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class EMClient {
  static final EMClient I = new EMClient();
  // The SDK thread: every callback runs on it, and only it changes the user.
  private static final ScheduledExecutorService sdk = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread t = new Thread(r, "EMClient");
    t.setDaemon(true);
    return t;
  });

  // Guarded by I.
  private final Map<String, String> passwords = new HashMap<>();
  private final Map<String, LinkedHashMap<String, EMConversation>> chats = new HashMap<>();
  private final Set<String> rooms = new HashSet<>();
  private EMOptions options;
  volatile String user;
  private final CopyOnWriteArrayList<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

  public static EMClient getInstance() { return I; }
  public synchronized void init(Context context, EMOptions options) { this.options = options; }
  /**
   * Does nothing here; Easemob's setDebugMode turns the SDK's debug logging on or off.
   */
  public void setDebugMode(boolean on) { }
  public EMChatManager chatManager() { return new EMChatManager(); }
  public EMChatRoomManager chatroomManager() { return new EMChatRoomManager(); }
  public EMGroupManager groupManager() { return new EMGroupManager(); }

  /**
   * Easemob rejects an id that was never registered; here any new id succeeds.
   */
  public void login(String id, String pw, EMCallBack cb) {
    run(() -> {
      if (options == null) return "init first";
      if (id == null || id.isEmpty() || pw == null || pw.isEmpty()) return "empty id or password";
      // An id's first login sets its password.
      if (!passwords.computeIfAbsent(id, k -> pw).equals(pw)) return "wrong password";
      user = id;
      return null;
    }, e -> report(cb, e));
  }

  public void logout(boolean unbindToken, EMCallBack cb) {
    run(() -> {
      if (user == null) return "not logged in";
      user = null;
      rooms.clear();
      return null;
    }, e -> report(cb, e));
  }

  // Runs work under the lock on the SDK thread, then hands its error (null if none) to done.
  private static void run(Supplier<String> work, Consumer<String> done) {
    send(0, work, done);
  }

  // As run, after the given delay: a message takes a moment on the network.
  private static void send(long delayMillis, Supplier<String> work, Consumer<String> done) {
    sdk.schedule(() -> {
      String error;
      synchronized (I) { error = work.get(); }
      done.accept(error);
    }, delayMillis, TimeUnit.MILLISECONDS);
  }

  /**
   * Every failure carries code 1 here, where Easemob passes a code naming the error.
   */
  private static void report(EMCallBack cb, String error) {
    if (cb == null) return;
    if (error == null) cb.onSuccess();
    else cb.onError(1, error);
  }

  // owner's conversations; a new empty map for null (logged out).
  private Map<String, EMConversation> chats(String owner) {
    return owner == null ? new LinkedHashMap<>()
        : chats.computeIfAbsent(owner, k -> new LinkedHashMap<>());
  }

  public static class EMChatManager {
    public void addMessageListener(EMMessageListener l) { I.listeners.addIfAbsent(l); }
    public void removeMessageListener(EMMessageListener l) { I.listeners.remove(l); }
    /**
     * Does nothing: conversations live only in memory here, while Easemob loads them from its
     * local database.
     */
    public void loadAllConversations() { }

    public EMConversation getConversation(String id) {
      synchronized (I) { return I.chats(I.user).get(id); }
    }

    // A copy: callers may iterate it while messages arrive.
    public Map<String, EMConversation> getAllConversations() {
      synchronized (I) { return new LinkedHashMap<>(I.chats(I.user)); }
    }

    /**
     * withMessages is ignored; the conversation and its messages are simply dropped from memory.
     */
    public boolean deleteConversation(String id, boolean withMessages) {
      synchronized (I) { return I.chats(I.user).remove(id) != null; }
    }

    public void markAllConversationsAsRead() {
      synchronized (I) { I.chats(I.user).values().forEach(EMConversation::markAllMessagesAsRead); }
    }

    // The status callback set before the message is handed over is the one told.
    public void sendMessage(EMMessage message) {
      String to = message.to;
      EMCallBack callback = message.callback;
      send(50, () -> {
        String me = I.user;
        if (me == null || to == null || to.isEmpty()) return "not logged in or no recipient";
        I.chats(me).computeIfAbsent(to, EMConversation::new).add(message, false);
        if (!me.equals(to)) I.chats(to).computeIfAbsent(me, EMConversation::new).add(message, true);
        return null;
      }, e -> {
        // A message to oneself is also received.
        if (e == null && to.equals(I.user)) {
          I.listeners.forEach(l -> l.onMessageReceived(List.of(message)));
        }
        report(callback, e);
      });
    }
  }

  public static class EMChatRoomManager {
    public void joinChatRoom(String id, EMValueCallBack<EMChatRoom> cb) {
      run(() -> {
        if (I.user == null || id == null || id.isEmpty()) return "not logged in or no room id";
        I.rooms.add(id);
        return null;
      }, e -> {
        if (e == null) cb.onSuccess(new EMChatRoom(id));
        else cb.onError(1, e);
      });
    }

    public void leaveChatRoom(String id) {
      synchronized (I) { I.rooms.remove(id); }
    }
  }

  public static class EMGroupManager {
    public void loadAllGroups() { }
  }
}
