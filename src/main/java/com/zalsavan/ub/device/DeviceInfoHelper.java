/*
 * Answers Flutter requests for clipboard text and app details, replying through
 * PluginSession.sendResult once on each path. collectDeviceInfo starts an IdentifierLoader whose
 * callback writes the reported identifier into the uuid field. If the field is still empty when
 * checked just after the lookup starts, UuidProvider's value is used instead. The uuid is then
 * sent along with the app's name, package, version and build number.
 */
package com.zalsavan.ub.device;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zalsavan.ub.plugin.PluginSession;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoHelper  {
  
  /**
   * Stays empty until the loader callback or UuidProvider fills it, and then keeps its value
   * across later calls on the same instance.
   */
  private String uuid = "";

  private void onUuidReady(String id) {
    uuid = id;
  }

  private IdentifierLoader.IdCallback callback =
      (String id) -> {
        onUuidReady(id);
      };

  public void copyToClipboard(Context context, String text) {
    
    // A null context replies false.
    if( context == null ) {PluginSession.getInstance().sendResult(false); return ; }
    ClipboardManager clipboard = (ClipboardManager)
        context.getSystemService(Context.CLIPBOARD_SERVICE);
    // The clip is given no label.
    ClipData clip = ClipData.newPlainText(null,  text);
    clipboard.setPrimaryClip(clip);
    PluginSession.getInstance().sendResult(true);

  }

  public void readClipboard(Context context) {

    if(context  == null) {PluginSession.getInstance().sendResult(""); return ; }

    ClipboardManager clipboard = (ClipboardManager)
        context.getSystemService(Context.CLIPBOARD_SERVICE);
    if(clipboard == null) {   PluginSession.getInstance().sendResult(""); return ;}
    ClipData clip = clipboard.getPrimaryClip();
    // Only the first item is read; a missing clip or one with no items replies "".
    if(clip != null && clip.getItemCount() > 0) {
      //自行选择获取哪个索引的ClipItem
      ClipData.Item item = clip.getItemAt(0);
      if(item == null) { PluginSession.getInstance().sendResult("");return ; }
      // 非文本内容（如URI）时getText()为null
      CharSequence text = item.getText();
      String result = text == null ? "" : text.toString();

      PluginSession.getInstance().sendResult(result);
      return;
    }
    else
      PluginSession.getInstance().sendResult("");

  }

  public void collectDeviceInfo(Context context) {


    if( context  == null) {PluginSession.getInstance().sendResult(null); return ;}
    try {

      UuidProvider uuidProvider = new UuidProvider();
      IdentifierLoader identifierLoader = new IdentifierLoader(callback);
      identifierLoader.fetchIdentifiers(context);
      // The loader's id is used only if its callback has already stored it by this point;
      // otherwise UuidProvider supplies the value.
      if(this.uuid.isEmpty()) {
        this.uuid  = uuidProvider.getUuid();
      }

      PackageManager packageManager = context.getPackageManager();
      PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      // On API 28 (P) and later, getLongVersionCode replaces the int versionCode, which holds only
      // the lower 32 bits.
      long versionCode = packageInfo.versionCode;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        versionCode = packageInfo.getLongVersionCode();
      }
      Map<String, String> data = new HashMap<String, String>();
      data.put("appName", packageInfo.applicationInfo.loadLabel(packageManager).toString());
      data.put("packageName", context.getPackageName());
      data.put("version", packageInfo.versionName);
      data.put("buildNumber", String.valueOf(versionCode));
      data.put("uuid", this.uuid);
      PluginSession.getInstance().sendResult(data);
    } catch (PackageManager.NameNotFoundException e) {
      // A package that cannot be found replies null instead of a map.
      PluginSession.getInstance().sendResult(null);
    }
  }
}
