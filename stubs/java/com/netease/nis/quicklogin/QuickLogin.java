// Stand-in for NetEase quick login (a sign-in service). The network type comes from
// ConnectivityManager; a number or token is given only with mobile data and a SIM number
// (TelephonyManager), as the operator's gateway would; callbacks come at once.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.UUID;

public class QuickLogin {
  private final Context context;
  private final String businessId;
  private UnifyUiConfig uiConfig;

  private QuickLogin(Context context, String businessId) {
    this.context = context;
    this.businessId = businessId;
  }

  public static QuickLogin getInstance(Context context, String businessId) {
    return new QuickLogin(context, businessId);
  }

  /** 1 mobile data, 2 Wi-Fi, 3 both, 4 none, 5 unknown. */
  public int checkNetWork(Context context, Object listener) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm == null) {
      return 5;
    }
    boolean mobile = false;
    boolean wifi = false;
    for (Network network : cm.getAllNetworks()) {
      NetworkCapabilities caps = cm.getNetworkCapabilities(network);
      mobile |= caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
      wifi |= caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
    return mobile && wifi ? 3 : mobile ? 1 : wifi ? 2 : 4;
  }

  /** The SIM's number when mobile data is on, else null. */
  private String simNumber() {
    int type = checkNetWork(context, null);
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    String number = tm == null ? null : tm.getLine1Number();
    return (type == 1 || type == 3) && number != null && number.length() >= 7 ? number : null;
  }

  public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
    String number = simNumber();
    String yd = UUID.randomUUID().toString();
    if (number == null) {
      listener.onGetMobileNumberError(yd, "no mobile data or no SIM number");
    } else {
      int n = number.length();
      listener.onGetMobileNumberSuccess(yd, number.substring(0, 3) + "****" + number.substring(n - 4));
    }
  }

  public void setUnifyUiConfig(UnifyUiConfig uiConfig) {
    this.uiConfig = uiConfig;
  }

  /**
   * No page is shown, so onCancelGetToken is never called here; NetEase calls it when the user
   * backs out of the login page.
   */
  public void onePass(QuickLoginTokenListener listener) {
    Log.i("QuickLogin", businessId + ": login dialog " + uiConfig.dialogWidth + "x" + uiConfig.dialogHeight + " dp");
    String yd = UUID.randomUUID().toString();
    if (simNumber() == null) {
      listener.onGetTokenError(yd, "no mobile data or no SIM number");
    } else {
      listener.onGetTokenSuccess(yd, UUID.randomUUID().toString().replace("-", ""));
    }
  }

  /** Closes the login page; this stand-in shows none. */
  public void quitActivity() {}
}
