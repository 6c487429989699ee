/*
 * Drives the quick-login calls through the host, varying the SIM number, network and screen size
 * under Robolectric.
 */
package com.zalsavan.ub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

public class QuickLoginTest extends HostCase {
  /**
   * The answer both calls print on failure, newline included.
   */
  private static final String FAILED = "{\"success\":false,\"message\":\"获取失败，请检测移动数据是否打开\"}\n";

  @Test
  public void prefetchBeforeTheCheckIsNotAnswered() throws Exception {
    host.replyMillis = 200;
    // Without checkLoginEnable first, prefetch never answers within the 200 ms wait.
    assertEquals("getPrefetchPhone -> no reply\n", run("getPrefetchPhone"));
  }

  @Test
  public void withoutASimNumberBothFail() throws Exception {
    // The check passes, but with no SIM number prefetch and token both fail.
    assertEquals("checkLoginEnable -> {\"success\":true}\ngetPrefetchPhone -> " + FAILED + "getLoginToken -> " + FAILED,
        run("checkLoginEnable {\"businessID\":\"b1\"}", "getPrefetchPhone", "getLoginToken"));
  }

  @Test
  public void withMobileDataAndASimNumberBothSucceed() throws Exception {
    shadowOf((TelephonyManager) host.activity.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13812345678");
    String out = run("checkLoginEnable {\"businessID\":\"b1\"}", "getPrefetchPhone", "getLoginToken");
    // 13812345678 must come back masked as 138****5678, and the token as 32 word characters.
    assertTrue(out, out.matches("checkLoginEnable -> \\{\"success\":true}\ngetPrefetchPhone -> \\{\"success\":true,"
        + "\"message\":\"138\\*{4}5678\"}\ngetLoginToken -> \\{\"success\":true,\"message\":\"\\w{32}\"}\n"));
  }

  @Test
  public void noNetworkIsNotEnabled() throws Exception {
    // With no network the check answers success false.
    shadowOf((ConnectivityManager) host.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
    assertEquals("checkLoginEnable -> {\"success\":false}\n", run("checkLoginEnable {\"businessID\":\"b1\"}"));
  }

  @Test
  @Config(qualifiers = "w360dp-h640dp")
  public void theDialogIsSizedFromTheScreen() throws Exception {
    run("checkLoginEnable {\"businessID\":\"b1\"}", "getLoginToken");
    // 288 dp is four fifths of the 360 dp width the qualifiers give; the first QuickLogin log line
    // must end with that size.
    assertTrue(ShadowLog.getLogsForTag("QuickLogin").get(0).msg.endsWith("login dialog 288x288 dp"));
  }
}
