// Easemob SDK stand-in: EMOptions.
package com.hyphenate.chat;

public class EMOptions {
  /**
   * Stored but read nowhere, so autoLogin here does not log in on init as Easemob's does.
   */
  boolean autoTransferAttachments, autoDownloadThumbnail, autoLogin;

  public void setAutoTransferMessageAttachments(boolean on) { autoTransferAttachments = on; }
  public void setAutoDownloadThumbnail(boolean on) { autoDownloadThumbnail = on; }
  public void setAutoLogin(boolean on) { autoLogin = on; }
}
