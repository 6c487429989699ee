/*
 * Checks Umeng setup, push, install checks, sign-in and sharing through the host, installing fake
 * apps with #install and answering started activities with #result.
 */
package com.zalsavan.ub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UMShareTest extends HostCase {
  private static final String REGISTER = "registerUMShare {\"appKey\":\"k1\",\"channel\":\"c1\",\"wxAppId\":\"wx1\","
      + "\"wxAppSecret\":\"s1\",\"qqAppId\":\"q1\",\"qqAppKey\":\"qk1\"}";
  /**
   * Platform 2 is QQ, so this share needs the QQ package installed.
   */
  private static final String SHARE = "umSendShare {\"platform\":2,\"url\":\"https://example.com/a\",\"title\":\"T\",\"text\":\"X\"}";

  @Test
  public void registerAnswersOnceAndPushKeepsItsToken() throws Exception {
    assertEquals("registerUMShare -> true\n", run(REGISTER));
    String push = run("registerUMPush");
    assertTrue(push, push.matches("registerUMPush -> \\{\"success\":true,\"message\":\"\\w+\"}\n"));
    // A second registration answers with the same token.
    assertEquals(push, run("registerUMPush"));
  }

  @Test
  public void platformIndexesMapToTheirApps() throws Exception {
    String[] asks = {"umIsInstall {\"platform\":0}", "umIsInstall {\"platform\":1}", "umIsInstall {\"platform\":2}"};
    assertEquals("umIsInstall -> false\n".repeat(3), run(asks));
    run("#install com.tencent.mm");
    // Installing the WeChat package turns on indexes 0 and 1 but leaves index 2, QQ, false.
    assertEquals("umIsInstall -> true\numIsInstall -> true\numIsInstall -> false\n", run(asks));
  }

  @Test
  public void authorizeCompletesOrCancelsWithTheActivityResult() throws Exception {
    run(REGISTER);
    assertEquals("umSendAuth -> {\"success\":false,\"message\":\"授权失败，请确认已安装该应用\"}\n", run("umSendAuth {\"platform\":2}"));
    host.replyMillis = 200;
    // With QQ installed, the request starts an activity for result 5001 carrying the qqAppId from
    // REGISTER and gives no answer within 200 ms; the #result line with -1, RESULT_OK, then
    // answers that pending call with the returned extras plus success.
    assertEquals("<- start com.umeng.socialize.AUTH com.tencent.mobileqq (request 5001) {\"app_id\":\"q1\",\"platform\":\"QQ\"}\n"
        + "umSendAuth -> no reply\numSendAuth -> {\"name\":\"N\",\"uid\":\"u1\",\"success\":true}\n",
        run("#install com.tencent.mobileqq", "umSendAuth {\"platform\":2}", "#result 5001 -1 {\"uid\":\"u1\",\"name\":\"N\"}"));
    // Result code 0, RESULT_CANCELED, answers the cancel message.
    assertTrue(run("umSendAuth {\"platform\":2}", "#result 5001 0")
        .endsWith("umSendAuth -> {\"success\":false,\"message\":\"用户取消授权\"}\n"));
  }

  @Test
  public void shareStartsTheInstalledApp() throws Exception {
    run(REGISTER);
    assertEquals("umSendShare -> {\"success\":false,\"message\":\"分享失败，请确认已安装该应用\"}\n", run(SHARE));
    String out = run("#install com.tencent.mobileqq", SHARE);
    // The success answer prints before the SEND activity start, whose request -1 is what a plain
    // startActivity records.
    assertTrue(out, out.startsWith("umSendShare -> {\"success\":true,\"message\":\"分享成功\"}\n<- start android.intent.action.SEND "
        + "com.tencent.mobileqq (request -1) {\"app_id\":\"q1\",\"platform\":\"QQ\",\"text\":\"X\",\"title\":\"T\",\"url\":\"https:"));
  }
}
