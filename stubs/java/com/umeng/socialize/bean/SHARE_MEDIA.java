// Stand-in for Umeng share's platforms, each with the package of the app that serves it.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
  WEIXIN("com.tencent.mm"),
  WEIXIN_CIRCLE("com.tencent.mm"),
  QQ("com.tencent.mobileqq");

  public final String packageName;

  SHARE_MEDIA(String packageName) {
    this.packageName = packageName;
  }
}
