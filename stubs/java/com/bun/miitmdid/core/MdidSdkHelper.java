// Stand-in for the MSA device-id SDK (a device service): no vendor id service is here, so OAID and
// VAID are empty and AAID is Settings.Secure.ANDROID_ID; OnSupport gets them at once.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MdidSdkHelper {
  /**
   * logOn is ignored here, where the MSA SDK uses it to switch on its logging.
   */
  public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    String aaid = androidId == null ? "" : androidId;
    listener.OnSupport(false, new IdSupplier() {
      @Override
      public String getOAID() {
        return "";
      }

      @Override
      public String getVAID() {
        return "";
      }

      @Override
      public String getAAID() {
        return aaid;
      }
    });
    return 0;
  }
}
