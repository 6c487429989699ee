// Flutter host stand-in: the engine's own part. Under Robolectric it attaches UbFlutterPlugin as
// the Flutter engine and FlutterActivity would, then takes Dart's calls line by line (README).
package io.flutter.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import com.zalsavan.ub.plugin.UbFlutterPlugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformViewFactory;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class Host implements BinaryMessenger, PlatformViewRegistry {
  public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final UbFlutterPlugin plugin = new UbFlutterPlugin();
  private final FlutterPlugin.FlutterPluginBinding pluginBinding = new FlutterPlugin.FlutterPluginBinding(
      activity.getApplicationContext(), this, new FlutterPlugin.FlutterAssets() {}, this);
  private final ActivityPluginBinding activityBinding = new ActivityPluginBinding(activity);
  private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
  private final Map<String, PlatformViewFactory> factories = new HashMap<>();
  private final PrintStream out;
  private int viewId;
  /** How long a call waits for its answer. */
  public long replyMillis = 3000;

  public Host(PrintStream out) {
    this.out = out;
    // Robolectric's device has no ANDROID_ID; a phone has one for each app.
    Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID,
        Long.toHexString(new Random().nextLong()));
    plugin.onAttachedToEngine(pluginBinding);
    plugin.onAttachedToActivity(activityBinding);
  }

  @Override
  public void send(String channel, String method, Object arguments) {
    // Calls to Dart are printed with their encoded arguments rather than delivered, so nothing
    // ever answers them.
    out.println("<- " + method + " " + StandardMessageCodec.INSTANCE.encode(arguments));
  }

  @Override
  public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
    handlers.put(channel, handler);
  }

  @Override
  public boolean registerViewFactory(String viewType, PlatformViewFactory factory) {
    // A second factory for the same view type replaces the first here while still returning false;
    // Flutter's registry keeps the first.
    return factories.put(viewType, factory) == null;
  }

  /** One input line: a Dart call "METHOD {json}", or "#view", "#result" or "#install". */
  public void line(String line) throws Exception {
    int brace = line.indexOf('{');
    String json = brace < 0 ? null : line.substring(brace);
    String[] words = (brace < 0 ? line : line.substring(0, brace)).trim().split("\\s+");
    switch (words[0]) {
      case "#view":
        PlatformViewFactory factory = factories.get(words[1]);
        factory.create(activity, viewId, factory.getCreateArgsCodec().decode(json));
        out.println("#view " + words[1] + " -> view " + viewId++);
        break;
      case "#result":
        Intent data = null;
        if (json != null) {
          data = new Intent();
          Map<?, ?> extras = (Map<?, ?>) StandardMessageCodec.INSTANCE.decode(json);
          for (Map.Entry<?, ?> e : extras.entrySet()) {
            data.putExtra((String) e.getKey(), String.valueOf(e.getValue()));
          }
        }
        activityBinding.onActivityResult(Integer.parseInt(words[1]), Integer.parseInt(words[2]), data);
        idle();
        break;
      case "#install":
        PackageInfo info = new PackageInfo();
        info.packageName = words[1];
        shadowOf(activity.getPackageManager()).installPackage(info);
        break;
      default:
        call(words[0], StandardMessageCodec.INSTANCE.decode(json));
    }
  }

  /** Sends one call to the channel's handler and runs the main looper until it is answered. */
  public void call(String method, Object arguments) throws InterruptedException {
    boolean[] answered = {false};
    MethodChannel.Result result = new MethodChannel.Result() {
      private void answer(String text) {
        if (answered[0]) {
          throw new IllegalStateException("Reply already submitted");
        }
        answered[0] = true;
        out.println(method + " -> " + text);
      }

      @Override
      public void success(Object value) {
        answer(StandardMessageCodec.INSTANCE.encode(value));
      }

      @Override
      public void error(String code, String message, Object details) {
        answer("error " + code + " " + message);
      }

      @Override
      public void notImplemented() {
        answer("notImplemented");
      }
    };
    MethodChannel.MethodCallHandler handler = handlers.get("com.zalsavan.ub");
    if (handler == null) {
      // Dart gets a MissingPluginException, as for notImplemented.
      result.notImplemented();
    } else {
      handler.onMethodCall(new MethodCall(method, arguments), result);
    }
    // Where Flutter would leave an unanswered call pending in Dart indefinitely, this host stops
    // after replyMillis and prints no reply.
    for (long end = System.currentTimeMillis() + replyMillis; !answered[0] && System.currentTimeMillis() < end; ) {
      idle();
      Thread.sleep(5);
    }
    idle();
    if (!answered[0]) {
      out.println(method + " -> no reply");
    }
  }

  private void idle() {
    shadowOf(Looper.getMainLooper()).idle();
    ShadowActivity.IntentForResult started;
    // Activities the plug-in starts are printed and never launched, so their results arrive only
    // through a later #result line.
    while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
      Intent intent = started.intent;
      Map<String, Object> extras = new TreeMap<>();
      for (String key : intent.getExtras() == null ? Set.<String>of() : intent.getExtras().keySet()) {
        extras.put(key, intent.getExtras().get(key));
      }
      out.println("<- start " + intent.getAction() + " " + intent.getPackage()
          + " (request " + started.requestCode + ") " + StandardMessageCodec.INSTANCE.encode(extras));
    }
  }

  public void detach() {
    plugin.onDetachedFromActivity();
    plugin.onDetachedFromEngine(pluginBinding);
  }

  public static void main(String[] args) {
    Result result = new JUnitCore().run(Run.class);
    for (Failure failure : result.getFailures()) {
      System.err.println(failure.getTrace());
    }
    // Robolectric's and Umeng's threads would keep the JVM alive.
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @RunWith(RobolectricTestRunner.class)
  public static class Run {
    @Test
    public void run() throws Exception {
      ShadowLog.stream = System.err;
      Host host = new Host(System.out);
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
      for (String line; (line = in.readLine()) != null; ) {
        if (!line.trim().isEmpty()) {
          host.line(line);
        }
      }
      host.detach();
    }
  }
}
