/*
 * Wraps the MSA identifier SDK: fetchIdentifiers starts it through MdidSdkHelper with this object
 * as listener, and OnSupport later receives the identifier supplier. From it, OnSupport passes one
 * identifier to the IdCallback given at construction.
 */
package com.zalsavan.ub.device;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class IdentifierLoader  implements IIdentifierListener {
  public IdentifierLoader(IdCallback callback) {this.callback = callback;}


  private int initWithHelper(Context context) { return MdidSdkHelper.InitSdk(context,true, this); }

  private int initWithSdk(Context context) { return new MdidSdk().InitSdk(context, this); }

  private IdCallback callback;

  @Override
  public void OnSupport(boolean b, IdSupplier ids) {
    // Without a supplier the callback is never called.
    if (ids == null) {
      return;
    }

    String oaid = ids.getOAID();
    String vaid = ids.getVAID();
    String aaid = ids.getAAID();

    // Falls back from oaid to vaid and then to aaid, so oaid "" with vaid "x" reports "x"; if all
    // three are empty, "" is passed on.
    if (oaid.isEmpty())  oaid = vaid;
    if (oaid.isEmpty())  oaid = aaid;

    if (this.callback != null) callback.onIdAvailable(oaid);

  }

  public void fetchIdentifiers(Context context) {
    int ret = initWithHelper(context); // 以新接口调用为例
    // The init return code is only logged and is not acted on.
    Log.d(this.getClass().getSimpleName(), "return value: " + String.valueOf(ret));
  }

  /**
   * 定义回调，返回oaid、vaid或aaid中第一个非空的标识
   */
  public interface IdCallback{
    void onIdAvailable(@NonNull String id);
  }
}
