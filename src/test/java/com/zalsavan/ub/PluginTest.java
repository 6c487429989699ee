/*
 * Checks plug-in routing and the Alipay and WeChat paths through the host: unknown methods,
 * detaching, payment results, the Alipay install check and one WeChat request per job.
 */
package com.zalsavan.ub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class PluginTest extends HostCase {
  @Test
  public void unknownMethodIsNotImplemented() throws Exception {
    assertEquals("noSuchMethod -> notImplemented\n", run("noSuchMethod"));
  }

  @Test
  public void detachedEngineNoLongerRoutes() throws Exception {
    assertEquals("getClipData -> \"\"\n", run("getClipData"));
    // After the plug-in is detached, the same call answers notImplemented.
    host.detach();
    assertEquals("getClipData -> notImplemented\n", run("getClipData"));
  }

  @Test
  public void payByAliAnswersPaidOnlyWhenPaid() throws Exception {
    // The PayTask stub answers 6001 unless told otherwise, which counts as unpaid.
    assertEquals("payByAli -> false\n", run("payByAli {\"orderInfo\":\"a=1&b=2\"}"));
    PayTask.setPaidForTest(true);
    try {
      assertEquals("payByAli -> true\n", run("payByAli {\"orderInfo\":\"a=1&b=2\"}"));
    } finally {
      // The flag is static, so it is reset even on failure to keep later tests unpaid.
      PayTask.setPaidForTest(false);
    }
  }

  @Test
  public void isInstallAliLooksForAnActivity() throws Exception {
    assertEquals("isInstallAli -> false\n", run("isInstallAli"));
    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new ActivityInfo();
    info.activityInfo.packageName = "alipay";
    info.activityInfo.name = "alipay.Main";
    // Makes a view intent for the alipays URI resolve to an activity.
    shadowOf(host.activity.getPackageManager()).addResolveInfoForIntent(
        new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), info);
    assertEquals("isInstallAli -> true\n", run("isInstallAli"));
  }

  @Test
  public void weChatJobsEachSendOneRequest() throws Exception {
    // Cuts each call's wait to 200 ms; the printed outputs of these calls are not checked.
    host.replyMillis = 200;
    run("payByWeChat {\"appId\":\"wx1\",\"partnerId\":\"p1\",\"prepayId\":\"pp1\",\"nonceStr\":\"n1\","
        + "\"timeStamp\":\"1700000000\",\"sign\":\"s1\"}");
    assertEquals(1, refusedSends());
    run("openMiniProgram {\"appId\":\"wx1\",\"originalId\":\"gh_1\",\"path\":\"abc\"}");
    assertEquals(2, refusedSends());
  }

  private static long refusedSends() {
    // Counts across the whole test, so each job must add exactly one refused send.
    return ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("sendReq failed")).count();
  }
}
