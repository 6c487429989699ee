// Stand-in for the MSA device-id SDK's older entry point; see MdidSdkHelper.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdk {
  public int InitSdk(Context context, IIdentifierListener listener) {
    return MdidSdkHelper.InitSdk(context, false, listener);
  }
}
