// Stand-in for NetEase liveness detection (a device): nothing here can see a face. Without a front
// camera startDetect reports an error; with one it looks for a moment, then reports not passed.
// Results come on the detector's own thread.
package com.netease.nis.alivedetected;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.UUID;

public class AliveDetector {
  private Context context;
  private DetectedListener listener;
  private Thread detecting;

  public static AliveDetector getInstance() {
    return new AliveDetector();
  }

  /**
   * preview and businessId are ignored; NetEase's detector shows the camera on the preview.
   */
  public void init(Context context, NISCameraPreview preview, String businessId) {
    this.context = context;
  }

  public void setDetectedListener(DetectedListener listener) {
    this.listener = listener;
  }

  public void startDetect() {
    stopDetect();
    DetectedListener to = listener;
    boolean camera = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    detecting = new Thread(() -> {
      String token = UUID.randomUUID().toString();
      try {
        Thread.sleep(camera ? 1000 : 0);
      } catch (InterruptedException e) {
        return;
      }
      if (camera) {
        to.onPassed(false, token);
      } else {
        to.onError(1, "no front camera", token);
      }
    }, "AliveDetector");
    detecting.start();
  }

  public void stopDetect() {
    if (detecting != null) {
      detecting.interrupt();
      detecting = null;
    }
  }

  public void destroy() {
    stopDetect();
    listener = null;
  }
}
