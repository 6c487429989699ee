/*
 * Wraps the QuickLogin SDK for one-tap login with the device number. checkNetworkEnable creates
 * the QuickLogin instance for a business id and must run first. Until it has run,
 * prefetchMobileNumber and getLoginToken return without any reply. Each reply goes through
 * PluginSession as a map: checkNetworkEnable sends only "success", and the other two send
 * "success" and "message". getLoginToken shows the SDK's login page in dialog mode, sized from the
 * current screen.
 */
package com.zalsavan.ub.quicklogin;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;

import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.zalsavan.ub.plugin.PluginSession;

import java.util.HashMap;
import java.util.Map;

public class QuickLoginManager {
  /**
   * Set only by checkNetworkEnable, and replaced each time it runs.
   */
  private QuickLogin quickLogin;

  private UnifyUiConfig buildUiConfig(Activity activity) {
    // The dialog is 80% of the screen width and 45% of its height in dp; for example, a 400 by 800
    // dp screen gives 320 by 360.
    int width = (int) (ScreenUtils.getScreenWidthDp(activity) * 0.8);
    int height = (int) (ScreenUtils.getScreenHeightDp(activity) * 0.45);
    return new UnifyUiConfig
      .Builder()
      .setNavigationTitle("")
      .setNavigationTitleColor(Color.WHITE)
      .setNavigationBackgroundColor(Color.WHITE)
      .setNavigationIcon("close")
      .setNavigationBackIconWidth(25)
      .setNavigationBackIconHeight(25)
      .setHideNavigation(false)
      .setLogoIconName("logo")
      .setLogoWidth(60)
      .setLogoHeight(60)
      .setLogoXOffset(0)
      .setLogoTopYOffset(0)
      .setHideLogo(false)
      .setMaskNumberColor(Color.BLACK)
      .setMaskNumberSize(15)
      .setMaskNumberTypeface(Typeface.DEFAULT_BOLD)
      .setMaskNumberTopYOffset(80)
      .setMaskNumberXOffset(0)
      .setSloganSize(15)
      .setSloganColor(Color.GRAY)
      .setSloganTopYOffset(100)
      .setSloganXOffset(0)
      .setLoginBtnText("本机号码登录")
      .setLoginBtnTextColor(Color.WHITE)
      .setLoginBtnBackgroundRes("quick_login_btn")
      .setLoginBtnWidth(280)
      .setLoginBtnHeight(45)
      .setLoginBtnTextSize(15)
      .setLoginBtnXOffset(0)
      .setLoginBtnTopYOffset(150)
      .setPrivacyTextStart("  登录即同意")
      .setPrivacyTextEnd("且授权网易易盾获取本机号码")
      .setPrivacyTextColor(Color.GRAY)
      .setPrivacyProtocolColor(Color.BLUE)
      .setCheckBoxGravity(Gravity.TOP)
      .setHidePrivacyCheckBox(false)
      .setPrivacyMarginLeft(10)
      .setPrivacyMarginRight(10)
      .setPrivacyState(false)
      .setPrivacySize(12)
      .setPrivacyBottomYOffset(10)
      .setPrivacyTextGravityCenter(false)
      .setCheckedImageName("check")
      .setUnCheckedImageName("uncheck")
      .setProtocolPageNavBackIcon("back")
      .setProtocolPageNavBackIconWidth(8)
      .setProtocolPageNavBackIconHeight(15)
      .setProtocolPageNavColor(Color.WHITE)
      .setDialogMode(true, width, height, 0, 0, false)
      .build(activity.getApplicationContext());
  }

  public void checkNetworkEnable(Activity activity, String appId) {
    quickLogin = QuickLogin.getInstance(activity.getApplicationContext(), appId);
    // Return values 4 and 5 answer false and any other value answers true; for example, 1 gives
    // success true.
    final int netWorkType = quickLogin.checkNetWork(activity.getApplicationContext(), null);
    Map<String, Object> result = new HashMap<>();
    boolean success = (netWorkType != 5 && netWorkType != 4);
    result.put("success", success);
    // The reply is posted to the Activity's UI thread.
    activity.runOnUiThread(() -> {
      PluginSession.getInstance().sendResult(result);
    });
  }

  public void prefetchMobileNumber() {
    if (quickLogin == null) {
      return;
    }
    // A fresh map is made for each call and filled only when the SDK callback fires.
    Map<String, Object> result = new HashMap<>();
    quickLogin.prefetchMobileNumber(new QuickLoginPreMobileListener() {
      @Override
      public void onGetMobileNumberSuccess(String YD, String mobileNumber) {
        result.put("success", true);
        result.put("message", mobileNumber);
        PluginSession.getInstance().sendResult(result);
      }

      @Override
      public void onGetMobileNumberError(String YD, String msg) {
        result.put("success", false);
        // The SDK's own error text is dropped, and a fixed message is sent instead.
        result.put("message", "获取失败，请检测移动数据是否打开");
        PluginSession.getInstance().sendResult(result);
      }
    });
  }

  public void getLoginToken(Activity activity) {
    if (quickLogin == null) {
      return;
    }
    // The UI config is rebuilt for every token request, so it follows the current Activity's
    // screen size.
    quickLogin.setUnifyUiConfig(buildUiConfig(activity));
    Map<String, Object> result = new HashMap<>();
    quickLogin.onePass(new QuickLoginTokenListener() {
      @Override
      public void onGetTokenSuccess(String YD, String token) {
        result.put("success", true);
        result.put("message", token);
        PluginSession.getInstance().sendResult(result);
        // The login page is closed after success or error; the cancel path below does not call
        // quitActivity.
        quickLogin.quitActivity();
      }

      @Override
      public void onGetTokenError(String YD, String msg) {
        result.put("success", false);
        result.put("message", "获取失败，请检测移动数据是否打开");
        PluginSession.getInstance().sendResult(result);
        quickLogin.quitActivity();
      }

      @Override
      public void onCancelGetToken() {
        result.put("success", false);
        result.put("message", "用户取消登录");
        PluginSession.getInstance().sendResult(result);
      }
    });
  }


}
