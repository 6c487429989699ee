// Stand-in for NetEase liveness detection's listener.
package com.netease.nis.alivedetected;

public interface DetectedListener {
  void onPassed(boolean isPassed, String token);

  void onError(int code, String msg, String token);
}
