// Stand-in for the Alipay SDK's PayTask (billing): every payment answers unpaid (6001, cancelled);
// only a test's own call to setPaidForTest makes it answer paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
  private static boolean paid;

  public PayTask(Activity activity) {}

  public static void setPaidForTest(boolean paidForTest) {
    paid = paidForTest;
  }

  /**
   * Ignores orderInfo and showLoading; Alipay's payV2 pays the given order.
   */
  public Map<String, String> payV2(String orderInfo, boolean showLoading) {
    Map<String, String> result = new HashMap<>();
    result.put("resultStatus", paid ? "9000" : "6001");
    result.put("result", "");
    result.put("memo", paid ? "" : "用户中途取消");
    return result;
  }
}
