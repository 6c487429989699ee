// Stand-in for Umeng share's platform keys.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class PlatformConfig {
  private static String weixinId;
  private static String qqId;

  /**
   * appSecret is dropped, as is setQQZone's appKey; only app ids are kept.
   */
  public static void setWeixin(String appId, String appSecret) {
    weixinId = appId;
  }

  public static void setQQZone(String appId, String appKey) {
    qqId = appId;
  }

  static String appId(SHARE_MEDIA platform) {
    return platform == SHARE_MEDIA.QQ ? qqId : weixinId;
  }
}
